<%@ include file="../head.jspf" %>
<%-- trolesView.detail / exactdetail --%>
<h3>模板角色 ${v.roleId}</h3>
<table border="1">
<tr><td>模板</td><td>${v.templateId}</td></tr>
<tr><td>角色名称</td><td><c:out value="${v.roleName}" /></td></tr>
<tr><td>角色别名</td><td><c:out value="${v.roleAlias}" /></td></tr>
<tr><td>系统角色</td><td>${v.isSys}</td></tr>
<tr><td>用户数限制</td><td>${v.usersLimit}</td></tr>
</table>
<a href="troles.cmd?method=forupdate&primaryKey=${v.roleId}">修改</a>
<a href="trolesoptsquery.cmd?tRoleId=${v.roleId}&templateId=${v.templateId}">资源</a>
<a href="trolesquery.cmd?templateId=${v.templateId}">模板的角色</a>
<a href="troleopts.cmd?method=getRoot&roleId=${v.roleId}">功能树</a>
<a href="function.cmd?method=getContextRoot&parentId=root&roleId=${v.roleId}&hasResource=1&isModule=0&isTRoles=1">按功能树授权</a>
<a href="function.cmd?method=getContextRoot&parentId=root&roleId=${v.roleId}&hasResource=0&isModule=1&isTRoles=1">按模块授权</a>
<form action="troles.cmd?method=grantPermission" method="post"><input type="hidden" name="roleId" value="${v.roleId}">
功能编号(逗号分隔) <input name="functions"> <input type="submit" value="授予功能"></form>
<form action="troles.cmd?method=revokePermission" method="post"><input type="hidden" name="roleId" value="${v.roleId}">
模块、功能或资源(编号,M / 编号,F / 编号,R) <input name="objectId"> <input type="submit" value="收回"></form>
</body></html>
