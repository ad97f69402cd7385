<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>行政区划</h3>
<table border="1">
<tr><th>代码</th><td><c:out value="${v.cantCode}" /></td></tr>
<tr><th>名称</th><td><c:out value="${v.cantName}" /></td></tr>
<tr><th>简称</th><td><c:out value="${v.shortName}" /></td></tr>
<tr><th>区划类型</th><td><c:out value="${v.cantType}" /></td></tr>
<tr><th>上级</th><td><c:out value="${v.superCode}" /></td></tr>
<tr><th>国家</th><td><c:out value="${v.countryCode}" /></td></tr>
<tr><th>说明</th><td><c:out value="${v.cantNote}" /></td></tr>
<tr><th>启用</th><td>${v.inUse}</td></tr>
</table>
<p><a href="cant.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.cantCode)}&country=${fn:escapeXml(v.countryCode)}">修改</a>
<a href="cantquery.cmd?country=${fn:escapeXml(v.countryCode)}&superCode=${fn:escapeXml(v.superCode)}">返回列表</a></p>
</body>
</html>
