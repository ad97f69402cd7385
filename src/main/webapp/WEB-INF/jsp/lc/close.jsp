<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>工作台</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><c:out value="${requestScope.ALERTMESSAGE}"/></p>
</body></html>
