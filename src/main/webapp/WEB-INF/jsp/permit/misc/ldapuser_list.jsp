<%@ include file="../head.jspf" %>
<%-- ldapuserView.query: users read from LDAP, not yet copied to the system's users --%>
<h3>LDAP用户</h3>
<form action="ldapuser.cmd?method=synchronizeLdap" method="post"><input type="submit" value="从LDAP读取用户"></form>
<form action="ldapuser.cmd?method=synchronizeUser" method="post">
<table border="1">
<tr><th></th><th>用户编号</th><th>姓名</th><th>电子邮件</th><th>手机</th></tr>
<c:forEach var="u" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${u.userId}"></td><td><c:out value="${u.userId}" /></td><td><c:out value="${u.userName}" /></td><td><c:out value="${u.EMail}" /></td><td><c:out value="${u.mobile}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="同步到系统用户">
</form>
</body></html>
