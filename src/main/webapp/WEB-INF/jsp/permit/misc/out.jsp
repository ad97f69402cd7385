<%@ include file="../head.jspf" %>
<%-- out.success: the BSP context of the session (testbspcontext.cmd) --%>
<table border="1">
<tr><td>用户</td><td><c:out value="${bspInfo.userId}" /> <c:out value="${bspInfo.userName}" /></td></tr>
<tr><td>公司 / 登录公司</td><td><c:out value="${bspInfo.corporation.struId}" /> / <c:out value="${bspInfo.loginCorporation.struId}" /></td></tr>
<tr><td>组织</td><td><c:out value="${bspInfo.struId}" /> <c:out value="${bspInfo.struName}" /></td></tr>
<tr><td>登录日期</td><td><c:out value="${bspInfo.loginDate}" /></td></tr>
<tr><td>安全级别</td><td>${bspInfo.securityLevel}</td></tr>
</table>
</body></html>
