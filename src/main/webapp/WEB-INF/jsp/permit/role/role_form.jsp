<%@ include file="../head.jspf" %>
<%-- RoleView.forinsert / forupdate / exactforupdate: granted roles are the roles this role inherits --%>
<h3>角色</h3>
<form action="role.cmd?method=${param.method == 'forinsert' ? 'insert' : 'update'}" method="post" onsubmit="return joinChecked(this, 'role', 'grantedRolesIdList')">
<input type="hidden" name="refreshId" value="${refreshId}"><input type="hidden" name="grantedRolesIdList">
<table>
<tr><td>角色编号</td><td><c:choose><c:when test="${param.method == 'forinsert'}">(自动编号)</c:when>
<c:otherwise><input type="hidden" name="roleId" value="${v.roleId}">${v.roleId}</c:otherwise></c:choose></td></tr>
<tr><td>角色名称</td><td><input name="roleName" value="${fn:escapeXml(v.roleName)}"></td></tr>
<tr><td>角色别名</td><td><input name="roleAlias" value="${fn:escapeXml(v.roleAlias)}"></td></tr>
<tr><td>系统角色</td><td><select name="isSys"><option value="0">否</option><option value="1" ${v.isSys == '1' ? 'selected' : ''}>是</option></select></td></tr>
<tr><td>继承的角色</td><td>
<c:forEach var="r" items="${v.grantedRoles}"><input type="checkbox" name="role" value="${r.roleId}" checked><c:out value="${r.roleAlias}" /> </c:forEach>
<c:forEach var="r" items="${v.availableRoles}"><input type="checkbox" name="role" value="${r.roleId}"><c:out value="${r.roleAlias}" /> </c:forEach></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
