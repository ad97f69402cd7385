<%@ include file="../head.jspf" %>
<%-- trolesView.query / success: the roles of a role template --%>
<h3>角色模板 <c:out value="${templateName}" /> 的角色</h3>
<a href="troles.cmd?method=forinsert&templateId=${templateId}">增加</a>
<a href="troles.cmd?method=getSelRoleRoot&templateId=${templateId}">从已有角色选择</a>
<form action="troles.cmd?method=delete" method="post">
<input type="hidden" name="templateId" value="${templateId}">
<table border="1">
<tr><th></th><th>角色编号</th><th>名称</th><th>别名</th><th></th></tr>
<c:forEach var="r" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${r.roleId}"></td>
<td><a href="troles.cmd?method=detail&primaryKey=${r.roleId}">${r.roleId}</a></td><td><c:out value="${r.roleName}" /></td><td><c:out value="${r.roleAlias}" /></td>
<td><a href="trolesoptsquery.cmd?tRoleId=${r.roleId}&templateId=${templateId}">资源</a> <a href="troleopts.cmd?method=getRoot&roleId=${r.roleId}">功能树</a></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body></html>
