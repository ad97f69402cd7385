<%@ include file="../head.jspf" %>
<%-- role lists (role_tree, sel_role_tree: roleId / roleAlias): the root entry 00 expands through the node method;
	role.cmd?method=getnode links to the roles, the pickers give check boxes or radio buttons --%>
<%-- a refused delete (FLAG) comes back to the list --%>
<c:if test="${not empty FLAG}"><p>操作失败: <c:out value="${FLAG}" /></p></c:if>
<c:set var="cmd" value="${requestScope['waf.command']}" />
<c:set var="node" value="${fn:replace(fn:replace(param.method, 'Root', 'Node'), 'root', 'node')}" />
<c:set var="items" value="${empty requestScope.role_tree ? requestScope.sel_role_tree : requestScope.role_tree}" />
<form action="troles.cmd?method=insertFromSel" method="post" onsubmit="return joinChecked(this, 'role', 'RolesId')">
<input type="hidden" name="templateId" value="${empty templateId ? param.templateId : templateId}"><input type="hidden" name="RolesId">
<ul>
<c:forEach var="r" items="${items}">
<li><c:choose>
<c:when test="${r.roleId == '00'}"><a href="${cmd}.cmd?method=${node}&templateId=${templateId}"><c:out value="${r.roleAlias}" /></a></c:when>
<c:when test="${param.method == 'getnode'}"><a href="role.cmd?method=detail&roleId=${r.roleId}"><c:out value="${r.roleAlias}" /></a></c:when>
<c:when test="${param.method == 'choicenode'}"><input type="radio" name="role" value="${r.roleId}"><c:out value="${r.roleAlias}" /></c:when>
<c:otherwise><input type="checkbox" name="role" value="${r.roleId}"><c:out value="${r.roleAlias}" /></c:otherwise>
</c:choose></li>
</c:forEach>
</ul>
<c:if test="${param.method == 'getSelRoleNode'}"><input type="submit" value="加入角色模板"></c:if>
</form>
<c:if test="${param.method == 'getroot' or param.method == 'getnode'}"><a href="role.cmd?method=forinsert">增加角色</a></c:if>
</body></html>
