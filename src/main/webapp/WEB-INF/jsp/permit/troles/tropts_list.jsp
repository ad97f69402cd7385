<%@ include file="../head.jspf" %>
<%-- troleOptsView.query: the resources of a template role --%>
<h3>模板角色 ${tRoleId} 的资源</h3>
<a href="troleopts.cmd?method=forinsert&tRoleId=${tRoleId}&templateId=${templateId}">增加</a>
<form action="troleopts.cmd?method=delete" method="post">
<input type="hidden" name="tRoleId" value="${tRoleId}"><input type="hidden" name="templateId" value="${templateId}">
<table border="1">
<tr><th></th><th>资源编号</th><th>资源名称</th><th>资源别名</th></tr>
<c:forEach var="o" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${o.roleId}:${o.resourceId}"></td><td>${o.resourceId}</td><td><c:out value="${o.resourceName}" /></td><td><c:out value="${o.resourceAlias}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body></html>
