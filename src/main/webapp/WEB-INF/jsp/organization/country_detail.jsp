<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>国家</h3>
<table border="1">
<tr><th>代码</th><td><c:out value="${v.countryCode}" /></td></tr>
<tr><th>名称</th><td><c:out value="${v.countryName}" /></td></tr>
<tr><th>简称</th><td><c:out value="${v.shortName}" /></td></tr>
<tr><th>启用</th><td>${v.inUse}</td></tr>
</table>
<p><a href="country.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.countryCode)}">修改</a>
<a href="cantquery.cmd?country=${fn:escapeXml(v.countryCode)}">行政区划</a>
<a href="countryquery.cmd">返回列表</a></p>
</body>
</html>
