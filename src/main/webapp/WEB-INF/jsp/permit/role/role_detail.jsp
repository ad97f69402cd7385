<%@ include file="../head.jspf" %>
<%-- RoleView.detail / exactdetail --%>
<h3>角色 <c:out value="${v.roleId}" /></h3>
<table border="1">
<tr><td>角色名称</td><td><c:out value="${v.roleName}" /></td></tr>
<tr><td>角色别名</td><td><c:out value="${v.roleAlias}" /></td></tr>
<tr><td>系统角色</td><td>${v.isSys}</td></tr>
<tr><td>继承的角色</td><td><c:forEach var="r" items="${v.grantedRoles}"><c:out value="${r.roleAlias}" /> </c:forEach></td></tr>
</table>
<a href="role.cmd?method=forupdate&roleId=${v.roleId}">修改</a>
<a href="role.cmd?method=delete&roleId=${v.roleId}">删除</a>
<a href="roleresource.cmd?method=getRoot&roleId=${v.roleId}">授予资源</a>
<a href="function.cmd?method=getContextRoot&parentId=root&roleId=${v.roleId}&hasResource=1&isModule=0">按功能树授权</a>
<a href="function.cmd?method=getContextRoot&parentId=root&roleId=${v.roleId}&hasResource=0&isModule=1">按模块授权</a>
<a href="role.cmd?method=forbatchGrant&roleId=${v.roleId}">分配用户</a>
<a href="role.cmd?method=getUserListOfRoleRoot&roleId=${v.roleId}">拥有该角色的用户</a>
<h4>按功能授权 / 收回</h4>
<form action="role.cmd?method=grantPermission" method="post"><input type="hidden" name="roleId" value="${v.roleId}">
功能编号(逗号分隔) <input name="functions"> <input type="submit" value="授予功能"></form>
<form action="role.cmd?method=grantPermission1" method="post"><input type="hidden" name="roleId" value="${v.roleId}">
资源编号(逗号分隔) <input name="resources1"> <input type="submit" value="授予资源"></form>
<form action="role.cmd?method=grantPermissionByModule" method="post"><input type="hidden" name="roleId" value="${v.roleId}">
模块编号(逗号分隔) <input name="module"> <input type="submit" value="授予模块"></form>
<form action="role.cmd?method=revokePermission" method="post"><input type="hidden" name="roleId" value="${v.roleId}">
模块、功能或资源(编号,M / 编号,F / 编号,R) <input name="objectId"> <input type="submit" value="收回"></form>
</body></html>
