<%@ include file="../head.jspf" %>
<%-- lists of users (UserView.root, CorporationUserRoot / Node, RoleView.usercheckroot / userchecknode / checkTable):
	the root entry expands through the command's node method --%>
<c:set var="cmd" value="${requestScope['javax.servlet.forward.servlet_path']}" />
<c:set var="cmd" value="${fn:substringBefore(fn:substring(cmd, fn:indexOf(cmd, '/') + 1, fn:length(cmd)), '.cmd')}" />
<c:set var="node" value="${fn:replace(param.method, 'Root', 'Node')}" />
<c:set var="items" value="${empty requestScope.user_tree ? requestScope['flexgrid.data'] : requestScope.user_tree}" />
<ul>
<c:forEach var="u" items="${items}">
<c:choose>
<c:when test="${not empty u.corporationName and empty u.userId}"><li><a href="${cmd}.cmd?method=${node}&rootId=${u.corporationId}&isCheckBox=${param.isCheckBox}"><c:out value="${u.corporationName}" /></a></li></c:when>
<c:when test="${u.userId == '00'}"><li><a href="${cmd}.cmd?method=${node}&roleId=${roleId}"><c:out value="${u.userName}" /></a></li></c:when>
<c:otherwise><li><input type="checkbox" name="userId" value="${u.userId}"> <a href="user.cmd?method=detail&userId=${u.userId}"><c:out value="${u.userId}" /></a> <c:out value="${u.userName}" /></li></c:otherwise>
</c:choose>
</c:forEach>
</ul>
</body></html>
