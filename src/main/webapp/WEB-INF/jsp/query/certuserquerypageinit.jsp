<%@ include file="/WEB-INF/jsp/permit/head.jspf" %>
<%-- certuserquerypageinit.cmd (speQuery.queryPageInit): certificate DN to user --%>
<h3>证书用户</h3>
<a href="certuser.cmd?method=forinsert">增加</a>
<form action="certuser.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>证书主题(DN)</th><th>用户</th></tr>
<c:forEach var="u" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${fn:escapeXml(u.dn)}"></td>
<td><a href="certuser.cmd?method=detail&primaryKey=${fn:escapeXml(u.dn)}"><c:out value="${u.dn}" /></a></td><td><c:out value="${u.userId}" /></td></tr>
</c:forEach>
</table>
共${v.count}条 <input type="submit" value="删除">
</form>
<c:if test="${v.firstRow + v.maxRows < v.count}"><a href="certuserquerypageinit.cmd?pageNo=${(empty param.pageNo ? 1 : param.pageNo) + 1}">下一页</a></c:if>
</body></html>
