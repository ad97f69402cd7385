<%@ include file="../head.jspf" %>
<%-- lists of users (UserView.root, CorporationUserRoot / Node, RoleView.usercheckroot / userchecknode / checkTable):
	the root entry expands through the command's node method --%>
<c:set var="cmd" value="${requestScope['waf.command']}" />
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
<c:if test="${param.method == 'getroot'}"><c:set var="corp" value="${sessionScope.UserLoginInfo.loginCorporation.struId}" />
<a href="userquery.cmd?struId=${corp}">查询 / 增加 / 导出 / 导入用户</a> <a href="user.cmd?method=forResetCorpPassword">重置本公司用户密码</a></c:if>
</body></html>
