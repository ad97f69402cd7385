<%@ include file="../head.jspf" %>
<%-- UserView.forResetUserPassword / forLoginResetUserPassword (one's own password) and forResetCorpPassword
	(every user of the login corporation, confirmed by the administrator's password) --%>
<c:set var="next" value="${fn:substringAfter(param.method, 'for')}" />
<c:set var="next" value="${fn:toLowerCase(fn:substring(next, 0, 1))}${fn:substring(next, 1, fn:length(next))}" />
<h3>${next == 'resetCorpPassword' ? '重置本公司用户密码' : '修改密码'}</h3>
<form action="user.cmd?method=${next}" method="post">
<table>
<c:choose><c:when test="${next == 'resetCorpPassword'}"><tr><td>管理员密码</td><td><input type="password" name="adminPassword"></td></tr></c:when>
<c:otherwise><tr><td>原密码</td><td><input type="password" name="oldPassword"></td></tr></c:otherwise></c:choose>
<tr><td>新密码</td><td><input type="password" name="pswd1"></td></tr>
<tr><td>确认新密码</td><td><input type="password" name="pswd2"></td></tr>
</table>
<input type="submit" value="确定">
</form>
</body></html>
