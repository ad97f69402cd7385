<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>未读邮件</title></head><body>
<ul>
<c:forEach var="m" items="${requestScope['html.data'].datas}">
<li><a href="mailresource.cmd?method=detail&primaryKey=${m.resourceId}&mailType=0"><c:out value="${m.subject}"/></a> <c:out value="${m.sendTime}"/></li>
</c:forEach>
</ul>
</body></html>
