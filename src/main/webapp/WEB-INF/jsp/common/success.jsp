<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>操作成功</title></head>
<body>
<%@ include file="messages.jspf" %>
<c:if test="${empty requestScope['jframe.message'].messages}"><p>操作成功</p></c:if>
</body>
</html>
