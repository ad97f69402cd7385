<%@ include file="../head.jspf" %>
<%-- the grant matrix of a module for a role (functionView.function_resource, function.cmd?method=query) or a template
	role (function_resource_TRole, method=queryTRoles): one row per function of the module's leaf modules, one check box
	per resource type, named by the type and valued by the function; the ticked boxes become the role's resources of the
	module (roleresource.cmd / troleopts.cmd) --%>
<c:set var="save" value="${param.method == 'queryTRoles' ? 'troleopts.cmd?method=updateTRoleResource' : 'roleresource.cmd?method=updateRoleResource'}" />
<h3>角色 <c:out value="${param.roleId}" /> 的功能授权</h3>
<form action="${save}" method="post">
<input type="hidden" name="roleId" value="${param.roleId}"><input type="hidden" name="moduleId" value="${param.moduleId}">
<table border="1">
<tr><th>模块</th><th>功能</th><c:forEach var="t" items="${resTypeList}"><th><c:out value="${t.resTypeName}" /></th></c:forEach></tr>
<c:forEach var="f" items="${requestScope['flexgrid.data']}">
<tr><td><c:out value="${f.modulePath}" /></td><td><c:out value="${f.functionName}" /></td>
<c:forEach var="t" items="${resTypeList}"><c:set var="on" value="${t.resTypeId}value" /><c:set var="none" value="${t.resTypeId}isDisnable" /><c:set var="part" value="${t.resTypeId}isGray" />
<td><c:choose><c:when test="${f[none] == '1'}">-</c:when>
<c:otherwise><input type="checkbox" name="${t.resTypeId}" value="${f.functionId}"<c:if test="${f[on] == '1'}"> checked</c:if>><c:if test="${f[on] == '1' and f[part] == '1'}">部分</c:if></c:otherwise></c:choose></td>
</c:forEach></tr>
</c:forEach>
</table>
<input type="submit" value="保存">
</form>
</body></html>
