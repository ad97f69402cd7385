<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>操作失败</title></head>
<body>
<p class="error">操作失败<c:if test="${not empty requestScope.exception}">: <c:out value="${requestScope.exception.message}" /></c:if></p>
<%@ include file="messages.jspf" %>
</body>
</html>
