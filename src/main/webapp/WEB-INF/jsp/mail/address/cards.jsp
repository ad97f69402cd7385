<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>联系人</title></head><body>
<ul>
<c:forEach var="a" items="${requestScope.tree}">
<li><a href="mailaddress.cmd?method=detail&primaryKey=${a.addressId}"><c:out value="${a.addressName}"/></a> <c:out value="${a.addressEmail}"/>
${a.addressType == '0' ? '(分组)' : ''} <a href="mailresource.cmd?method=forinsertAddrss&name=<c:out value='${a.addressName}'/>&mail=${a.addressType == '0' ? a.addressId : a.addressEmail}">写信</a></li>
</c:forEach>
</ul>
</body></html>
