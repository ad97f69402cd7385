<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<h3>机构参数定义</h3>
<form method="get" action="organparmstquery.cmd">参数名 <input name="parmsName" value="${fn:escapeXml(param.parmsName)}"> <input type="submit" value="查询"></form>
<p><a href="organparmst.cmd?method=forinsert">新增</a></p>
<form method="post" action="organparmst.cmd?method=delete">
<table border="1">
<tr><th></th><th>参数名</th><th>缺省值</th><th>来源（0 文本 1 枚举 2 数据表）</th><th>说明</th></tr>
<c:forEach var="d" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${fn:escapeXml(d.parmsName)}"></td>
<td><a href="organparmst.cmd?method=detail&primaryKey=${fn:escapeXml(d.parmsName)}"><c:out value="${d.parmsName}" /></a></td>
<td><c:out value="${d.parmsValue}" /></td><td>${d.dataRes}</td><td><c:out value="${d.note}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
<c:set var="pageNo" value="${empty param.pageNo ? 1 : param.pageNo}" />
<c:set var="more" value="parmsName=${fn:escapeXml(param.parmsName)}&pageSize=${fn:escapeXml(param.pageSize)}" />
<p>共 ${v.count} 条
<c:if test="${pageNo > 1}"><a href="organparmstquery.cmd?${more}&pageNo=${pageNo - 1}">上一页</a></c:if>
<c:if test="${pageNo * (empty param.pageSize ? 20 : param.pageSize) < v.count}"><a href="organparmstquery.cmd?${more}&pageNo=${pageNo + 1}">下一页</a></c:if></p>
</body>
</html>
