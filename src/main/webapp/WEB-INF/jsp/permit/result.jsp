<%@ include file="head.jspf" %>
<%-- the outcome of an action: FLAG (delete refused), result, message; back to the page the action came from --%>
<c:if test="${not empty FLAG}"><p>操作失败: <c:out value="${FLAG}" /></p></c:if>
<c:if test="${not empty result}"><p><c:out value="${result}" /></p></c:if>
<c:if test="${empty FLAG and empty result and empty requestScope['jframe.message'].messages}"><p>操作成功</p></c:if>
<c:if test="${not empty header.referer}"><a href="${fn:escapeXml(header.referer)}">返回</a></c:if>
</body></html>
