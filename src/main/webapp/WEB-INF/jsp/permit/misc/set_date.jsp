<%@ include file="../head.jspf" %>
<%-- set.go: the work date of the session --%>
<form action="setLoginDate.cmd?method=set" method="post">
登录日期(yyyyMMdd) <input name="loginDate" value="${loginDate}"> <input type="submit" value="设置">
</form>
</body></html>
