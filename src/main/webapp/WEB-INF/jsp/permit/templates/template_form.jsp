<%@ include file="../head.jspf" %>
<%-- templatesView.forinsert / forupdate --%>
<h3>角色模板</h3>
<form action="templates.cmd?method=${param.method == 'forupdate' ? 'update' : 'insert'}" method="post">
<input type="hidden" name="refreshId" value="${refreshId}">
编号 <c:choose><c:when test="${param.method == 'forupdate'}"><input type="hidden" name="templateId" value="${v.templateId}">${v.templateId}</c:when>
<c:otherwise>(自动编号)</c:otherwise></c:choose>
名称 <input name="templateName" value="${fn:escapeXml(v.templateName)}">
<input type="submit" value="保存">
</form>
</body></html>
