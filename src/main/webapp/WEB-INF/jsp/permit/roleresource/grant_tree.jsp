<%@ include file="../head.jspf" %>
<%-- the role-grant trees of function.cmd (functionView.checkcontextroot / checkcontextnode, and checkcontextroot1 /
	checkcontextnode1 limited to what the user userId holds): functree of objectId id,M / id,F / id,R, CheckData on what
	the role lacks. The ticked modules (isModule=1), functions, or resources of a function go to the grant method of
	role.cmd, or of troles.cmd for a template role (isTRoles=1) --%>
<c:set var="node" value="${fn:replace(param.method, 'Root', 'Node')}" />
<c:set var="keep" value="roleId=${param.roleId}&userId=${param.userId}&hasResource=${param.hasResource}&isModule=${param.isModule}&isTRoles=${param.isTRoles}" />
<c:set var="own" value="${fn:endsWith(param.method, '1')}" />
<c:choose>
<c:when test="${param.isModule == '1'}"><c:set var="field" value="module" /><c:set var="grant" value="${own ? 'grantPermissionByUserModule' : 'grantPermissionByModule'}" /></c:when>
<c:when test="${fn:endsWith(param.parentId, ',F')}"><c:set var="field" value="resources1" /><c:set var="grant" value="grantPermission1" /></c:when>
<c:otherwise><c:set var="field" value="functions" /><c:set var="grant" value="${own ? 'grantPermission2' : 'grantPermission'}" /></c:otherwise>
</c:choose>
<form action="${param.isTRoles == '1' ? 'troles' : 'role'}.cmd?method=${grant}" method="post" onsubmit="return joinChecked(this, 'selected', '${field}')">
<input type="hidden" name="roleId" value="${param.roleId}"><input type="hidden" name="${field}">
<ul>
<c:forEach var="n" items="${functree}">
<li><c:if test="${not empty n.CheckData}"><input type="checkbox" name="selected" value="${n.CheckData}"><c:set var="any" value="1" /></c:if>
<c:choose><c:when test="${not empty n.isTreeLeaf}"><a href="function.cmd?method=${node}&parentId=${n.objectId}&${keep}"><c:out value="${n.objectName}" /></a></c:when>
<c:otherwise><c:out value="${n.objectName}" /></c:otherwise></c:choose></li>
</c:forEach>
</ul>
<c:if test="${not empty any}"><input type="submit" value="授权"></c:if>
</form>
</body></html>
