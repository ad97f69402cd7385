<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- struView.fordelete: the member is revoked with an HR event --%>
<h3>撤销组织成员</h3>
<form method="post" action="stru.cmd?method=delete">
<input type="hidden" name="primaryKey" value="${fn:escapeXml(param.primaryKey)}">
<p>人事事件 <select name="hrEventType"><option value=""></option>
<c:forEach var="t" items="${hrEventTypeOptions}"><option value="${t.eventType}"><c:out value="${t.typeName}" /></option></c:forEach>
</select> 说明 <input name="hrEventMemo"></p>
<input type="submit" value="撤销">
</form>
</body>
</html>
