<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<h3>国家</h3>
<p><a href="country.cmd?method=forinsert">新增</a></p>
<form method="post" action="country.cmd?method=delete">
<table border="1">
<tr><th></th><th>代码</th><th>名称</th><th>简称</th><th>启用</th></tr>
<c:forEach var="d" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${d.countryCode}"></td>
<td><a href="country.cmd?method=detail&primaryKey=${d.countryCode}">${d.countryCode}</a></td>
<td><c:out value="${d.countryName}" /></td><td><c:out value="${d.shortName}" /></td><td>${d.inUse}</td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
<p><a href="cantquery.cmd">行政区划</a></p>
</body>
</html>
