<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>机构参数</h3>
<table border="1">
<tr><th>机构</th><td><c:out value="${v.organId}" /></td></tr>
<tr><th>参数名</th><td><c:out value="${v.parmsName}" /></td></tr>
<tr><th>值</th><td><c:out value="${v.parmsValue}" /></td></tr>
<tr><th>说明</th><td><c:out value="${v.note}" /></td></tr>
</table>
<p><a href="organparms.cmd?method=forupdate&organId=${fn:escapeXml(v.organId)}&primaryKey=${fn:escapeXml(v.parmsName)}">修改</a>
<a href="organparmsquery.cmd?organId=${fn:escapeXml(v.organId)}">返回列表</a></p>
</body>
</html>
