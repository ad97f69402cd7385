<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>人事事件类型</h3>
<table border="1">
<tr><th>代码</th><td><c:out value="${v.eventType}" /></td></tr>
<tr><th>机构类型</th><td><c:out value="${v.organType}" /></td></tr>
<tr><th>名称</th><td><c:out value="${v.typeName}" /></td></tr>
<tr><th>系统类型</th><td>${v.isSys}</td></tr>
</table>
<p><a href="hreventtype.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.eventType)}&organTypeParent=${fn:escapeXml(organTypeParent)}">修改</a>
<a href="hreventtypequery.cmd?organType=${fn:escapeXml(v.organType)}">返回列表</a></p>
</body>
</html>
