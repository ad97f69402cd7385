<%@ include file="../head.jspf" %>
<%-- datarestypeView.checkTable: the values of a data-resource type --%>
<table border="1">
<tr><th>编号</th><th><c:out value="${colName}" /></th></tr>
<c:forEach var="d" items="${requestScope['flexgrid.data']}"><tr><td><c:out value="${d.objectId}" /></td><td><c:out value="${d.objectName}" /></td></tr></c:forEach>
</table>
</body></html>
