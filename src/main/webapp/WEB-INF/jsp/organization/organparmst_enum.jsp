<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%@ include file="pick.jspf" %>
<%-- organparmstView.enumvaluequery: the values of the definition's enumeration --%>
<h3>枚举值：<c:out value="${param.parmsName}" /></h3>
<table border="1">
<tr><th></th><th>值</th><th>名称</th></tr>
<c:forEach var="e" items="${enumValeCollection}">
<tr><td><input type="radio" name="parmsValueEnum" value="${fn:escapeXml(e.enumNameKey)}" onclick="pick('parmsValueEnum', this)"></td>
<td><c:out value="${e.enumNameKey}" /></td><td><c:out value="${e.enumNameValue}" /></td></tr>
</c:forEach>
</table>
</body>
</html>
