<%@ include file="../head.jspf" %>
<%-- modules, functions and resources of a role (functree: objectId = id,M / id,F / id,R): roleResourceView.* and
	troleOptsView.root / node; a module opens the function / resource grant matrix of function.cmd --%>
<c:set var="cmd" value="${requestScope['waf.command']}" />
<c:set var="node" value="${fn:replace(param.method, 'Root', 'Node')}" />
<c:set var="matrix" value="${cmd == 'troleopts' ? 'queryTRoles' : 'query'}" />
<ul>
<c:forEach var="n" items="${functree}">
<c:set var="id" value="${fn:contains(n.objectId, ',') ? fn:substringBefore(n.objectId, ',') : n.objectId}" />
<li><c:if test="${not empty n.CheckData}"><input type="checkbox" name="resourceId" value="${n.CheckData}"></c:if>
<c:choose><c:when test="${fn:endsWith(n.objectId, ',R')}"><c:out value="${n.objectName}" /></c:when>
<c:otherwise><a href="${cmd}.cmd?method=${node}&objectId=${n.objectId}&roleId=${param.roleId}"><c:out value="${n.objectName}" /></a>
<c:if test="${not fn:endsWith(n.objectId, ',F') and not empty param.roleId}"><a href="function.cmd?method=${matrix}&roleId=${param.roleId}&moduleId=${id}">授权</a></c:if></c:otherwise></c:choose></li>
</c:forEach>
</ul>
<c:if test="${empty param.roleId and (param.method == 'getRoot' or param.method == 'getNode')}"><p>授权前先<a href="role.cmd?method=getnode">选择角色</a>（角色的“授予资源”）。</p></c:if>
</body></html>
