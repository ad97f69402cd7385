<%@ include file="../head.jspf" %>
<%-- changecorporation.change and changecorporationforward.forTree --%>
<c:choose><c:when test="${not empty nodePath}"><p>路径: <c:out value="${nodePath}" /></p></c:when>
<c:otherwise><p>当前登录公司: <c:out value="${sessionScope.CORPORATIONNAME}" /></p></c:otherwise></c:choose>
<a href="availablecorporatonquery.cmd">选择公司</a>
</body></html>
