<%@ include file="../head.jspf" %>
<%-- templatesView.applyTemplate / applyTemplateByOrganType: the template's roles are created in the chosen corporations --%>
<h3>应用角色模板 ${templateId}</h3>
<form action="templates.cmd?method=${param.method == 'applyTemplateByOrganType' ? 'applyRolesByOrganType' : 'applyRoles'}" method="post">
<input type="hidden" name="templateId" value="${templateId}">
<table border="1">
<tr><th></th><th>角色编号</th><th>角色名称</th><th>角色别名</th></tr>
<c:forEach var="r" items="${requestScope['flexgrid.data']}">
<tr><td><input type="checkbox" name="primaryKey" value="${r.roleId}" checked></td><td>${r.roleId}</td><td><c:out value="${r.roleName}" /></td><td><c:out value="${r.roleAlias}" /></td></tr>
</c:forEach>
</table>
公司(组织编号，逗号分隔) <input name="corporationId"> <input type="submit" value="应用">
</form>
</body></html>
