<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- small answers: the auto-receive settings, the new-mail count, a group's addresses --%>
<html><head><title>邮件</title></head><body>
<c:if test="${not empty requestScope.serverType}"><p>自动收信: ${requestScope.isAuto}，间隔: ${requestScope.interval}分钟，协议: ${requestScope.serverType == '2' ? 'IMAP' : 'POP3'}，进入先收信: ${requestScope.isCheckFirst}</p></c:if>
<c:if test="${not empty requestScope.msgCount}"><p>新邮件: ${requestScope.msgCount}封</p></c:if>
<c:if test="${not empty requestScope.emailAddresses}"><p><c:out value="${requestScope.emailAddresses}"/></p></c:if>
</body></html>
