<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<%-- query.querynopage (a country's top level) and query.subquerynopage (below superCode) of cantquery.cmd --%>
<c:set var="where" value="country=${fn:escapeXml(country)}&superCode=${fn:escapeXml(superCode)}" />
<h3>行政区划 <c:out value="${superCode}" /></h3>
<p><a href="cant.cmd?method=forinsert&${where}">新增下级</a>
<c:if test="${superCode != country}"><a href="cantquery.cmd?country=${fn:escapeXml(country)}&superCode=${fn:escapeXml(parentCode)}">上级</a></c:if></p>
<form method="post" action="cant.cmd?method=delete&${where}">
<table border="1">
<tr><th></th><th>代码</th><th>名称</th><th>简称</th><th>类型</th><th>启用</th><th></th></tr>
<c:forEach var="d" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${d.cantCode}"></td>
<td><a href="cant.cmd?method=detail&primaryKey=${d.cantCode}&${where}">${d.cantCode}</a></td>
<td><c:out value="${d.cantName}" /></td><td><c:out value="${d.shortName}" /></td><td>${d.cantType}</td><td>${d.inUse}</td>
<td><a href="cantquery.cmd?country=${fn:escapeXml(country)}&superCode=${d.cantCode}">下级</a></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body>
</html>
