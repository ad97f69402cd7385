<%@ include file="/WEB-INF/jsp/permit/head.jspf" %>
<%-- certuserquerypageinit.cmd (speQuery.queryPageInit): certificate DN to user --%>
<h3>证书用户</h3>
<a href="certuser.cmd?method=forinsert">增加</a>
<form action="certuser.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>证书主题(DN)</th><th>用户</th></tr>
<c:forEach var="u" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${fn:escapeXml(u.dn)}"></td>
<td><c:url var="d" value="certuser.cmd"><c:param name="method" value="detail" /><c:param name="primaryKey" value="${u.dn}" /></c:url><a href="${fn:escapeXml(d)}"><c:out value="${u.dn}" /></a></td><td><c:out value="${u.userId}" /></td></tr>
</c:forEach>
</table>
共${v.count}条 <input type="submit" value="删除">
</form>
<%-- paging: pageNo (from 1) and pageSize (20) --%>
<c:set var="pageNo" value="${empty param.pageNo ? 1 : param.pageNo}" /><c:set var="pageSize" value="${empty param.pageSize ? 20 : param.pageSize}" />
<c:if test="${pageNo > 1}"><a href="certuserquerypageinit.cmd?pageNo=${pageNo - 1}&pageSize=${pageSize}">上一页</a></c:if>
<c:if test="${pageNo * pageSize < v.count}"><a href="certuserquerypageinit.cmd?pageNo=${pageNo + 1}&pageSize=${pageSize}">下一页</a></c:if>
</body></html>
