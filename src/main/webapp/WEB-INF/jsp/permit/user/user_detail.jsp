<%@ include file="../head.jspf" %>
<%-- UserView.detail / detailForTable / userdetail --%>
<h3>用户 <c:out value="${v.userId}" /></h3>
<table border="1">
<tr><td>姓名</td><td><c:out value="${v.userName}" /></td></tr>
<tr><td>公司 / 部门</td><td><c:out value="${v.corporationName}" /> / <c:out value="${v.departmentName}" /></td></tr>
<tr><td>员工编号</td><td><c:out value="${v.employeeId}" /></td></tr>
<tr><td>账号状态</td><td><c:out value="${v.accountStatus}" /></td></tr>
<tr><td>安全级别 / 最大会话数</td><td>${v.securityLevel} / ${v.maxSessions}</td></tr>
<tr><td>电子邮件 / MSN / QQ / 手机</td><td><c:out value="${v.email}" /> / <c:out value="${v.msn}" /> / <c:out value="${v.qq}" /> / <c:out value="${v.mobile}" /></td></tr>
<tr><td>角色</td><td><c:forEach var="r" items="${v.grantedRoles}"><c:out value="${r.roleAlias}" /> </c:forEach></td></tr>
<tr><td>兼职人员</td><td><c:forEach var="a" items="${v.agentUsers}"><c:out value="${a.userName}" /> </c:forEach></td></tr>
<tr><td>被兼职人员</td><td><c:forEach var="a" items="${v.beAgentUsers}"><c:out value="${a.userName}" /> </c:forEach></td></tr>
</table>
<c:choose><c:when test="${param.method == 'userdetail' or param.method == 'updateuser'}"><a href="user.cmd?method=forupdateuser">修改</a></c:when>
<c:otherwise><a href="user.cmd?method=forupdate&userId=${v.userId}">修改</a> <a href="user.cmd?method=delete&userId=${v.userId}">删除</a>
<a href="userdatareferencequery.cmd?update=true&userId=${v.userId}">数据权限</a>
<a href="user.cmd?method=selectUserDataResRef&userId=${v.userId}&struId=${v.departmentId}">增加数据权限</a></c:otherwise></c:choose>
</body></html>
