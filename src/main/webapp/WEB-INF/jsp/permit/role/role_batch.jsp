<%@ include file="../head.jspf" %>
<%-- RoleView.batchGrant: the users who hold the role; the saved list replaces them --%>
<h3>分配用户: <c:out value="${v.roleAlias}" /></h3>
<form action="role.cmd?method=batchGrant" method="post">
<input type="hidden" name="roleId" value="${v.roleId}">
用户编号(逗号分隔) <input name="userid" size="80" value="<c:forEach var="u" items="${userlist}" varStatus="s">${s.first ? '' : ','}${u.userId}</c:forEach>">
<input type="submit" value="保存">
</form>
</body></html>
