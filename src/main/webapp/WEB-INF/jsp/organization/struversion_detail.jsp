<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>组织结构版本</h3>
<table border="1">
<tr><th>版本</th><td><c:out value="${v.version}" /></td></tr>
<tr><th>日期</th><td>${v.versionDate}</td></tr>
<tr><th>用户</th><td><c:out value="${v.versionUser}" /></td></tr>
<tr><th>SCN</th><td>${v.endScn}</td></tr>
<tr><th>说明</th><td><c:out value="${v.versionNote}" /></td></tr>
</table>
<p><a href="struversion.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.version)}">修改</a>
<a href="stru.cmd?method=getHistRoot&version=${fn:escapeXml(v.version)}">当时的组织结构</a>
<a href="struversionquery.cmd">返回列表</a></p>
</body>
</html>
