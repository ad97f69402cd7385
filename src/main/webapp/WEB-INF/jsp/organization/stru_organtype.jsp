<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- struView.forselectorgantype: the organ types the structure rules allow below the member --%>
<h3>新增下级：选择组织类型</h3>
<form method="post" action="struinsert.cmd?method=forInsertProxy">
<input type="hidden" name="primaryKey" value="${fn:escapeXml(primaryKey)}">
<input type="hidden" name="STRU_TYPE" value="${fn:escapeXml(param.STRU_TYPE)}">
<c:forEach var="t" items="${organTypeList}">
<p><input type="radio" name="organType" value="${fn:escapeXml(t.targetRef)}"> <c:out value="${t.targetRef} ${t.targetName}" /></p>
</c:forEach>
<input type="submit" value="下一步">
</form>
</body>
</html>
