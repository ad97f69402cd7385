<%@ include file="../head.jspf" %>
<%-- templatesView.forinsert_info / forupdate_info: the other templates, to check a name against --%>
<h3>已有的角色模板</h3>
<ul><c:forEach var="t" items="${list}"><li>${t.templateId} <c:out value="${t.templateName}" /></li></c:forEach></ul>
</body></html>
