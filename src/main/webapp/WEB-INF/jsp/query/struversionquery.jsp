<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<h3>组织结构版本</h3>
<p><a href="struversion.cmd?method=forinsert">新增版本（记下当前结构）</a></p>
<form method="post" action="struversion.cmd?method=delete">
<table border="1">
<tr><th></th><th>版本</th><th>日期</th><th>用户</th><th>SCN</th><th>说明</th><th></th></tr>
<c:forEach var="d" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${fn:escapeXml(d.version)}"></td>
<td><a href="struversion.cmd?method=detail&primaryKey=${fn:escapeXml(d.version)}"><c:out value="${d.version}" /></a></td>
<td>${d.versionDate}</td><td><c:out value="${d.versionUser}" /></td><td>${d.endScn}</td><td><c:out value="${d.versionNote}" /></td>
<td><a href="stru.cmd?method=getHistRoot&version=${fn:escapeXml(d.version)}">当时的组织结构</a></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body>
</html>
