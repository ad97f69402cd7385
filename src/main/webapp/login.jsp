<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>BSP 登录</title></head>
<body>
<h1>BSP</h1>
<c:if test="${not empty sessionScope.AUTHENTICATION_EXCEPTION}">
	<p class="error">${sessionScope.AUTHENTICATION_EXCEPTION.message}</p>
</c:if>
<c:if test="${not empty sessionScope.SESSION_FAILED_EXCEPTION}">
	<p class="error">${sessionScope.SESSION_FAILED_EXCEPTION.message}</p>
</c:if>
<c:remove var="AUTHENTICATION_EXCEPTION" scope="session" />
<c:remove var="SESSION_FAILED_EXCEPTION" scope="session" />
<form method="post" action="${pageContext.request.contextPath}/j_bsp_security_check">
	<p>用户名 <input type="text" name="j_username"></p>
	<p>密码 <input type="password" name="j_password"></p>
	<p><input type="submit" value="登录"></p>
</form>
<%-- certificate login: CertHandler puts a new challenge into session "data"; the client signs it with the
	certificate's key (SHA1withRSA) and posts the certificate and the signature, both Base64 --%>
<jsp:useBean id="certHandler" class="net.privatra.bsp.permit.login.handler.spport.CertHandler" />
${certHandler.hand(pageContext.request, pageContext.response)}
<form method="post" action="${pageContext.request.contextPath}/j_bsp_security_check/cert">
	<p>待签名数据 <input type="text" value="${sessionScope.data}" readonly></p>
	<p>证书 <textarea name="cert"></textarea></p>
	<p>签名 <textarea name="signature"></textarea></p>
	<p><input type="submit" value="证书登录"></p>
</form>
</body>
</html>
