<%@ include file="../head.jspf" %>
<%-- trolesView.forinsert / forupdate / exactforupdate --%>
<h3>模板角色</h3>
<form action="troles.cmd?method=${param.method == 'forinsert' or param.method == 'insertContinue' ? 'insert' : 'update'}" method="post">
<input type="hidden" name="refreshId" value="${refreshId}">
<table>
<tr><td>角色编号</td><td><c:choose><c:when test="${empty v.roleId}">(自动编号)</c:when>
<c:otherwise><input type="hidden" name="roleId" value="${v.roleId}">${v.roleId}</c:otherwise></c:choose></td></tr>
<tr><td>模板</td><td><input name="templateId" value="${empty v.templateId ? param.templateId : v.templateId}"></td></tr>
<tr><td>角色名称</td><td><input name="roleName" value="${fn:escapeXml(v.roleName)}"></td></tr>
<tr><td>角色别名</td><td><input name="roleAlias" value="${fn:escapeXml(v.roleAlias)}"></td></tr>
<tr><td>系统角色</td><td><select name="isSys"><option value="0">否</option><option value="1" ${v.isSys == '1' ? 'selected' : ''}>是</option></select></td></tr>
<tr><td>用户数限制</td><td><input name="usersLimit" value="${v.usersLimit}"></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
