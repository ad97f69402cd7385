<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- resourcesView.forinsert / forupdate: a resource of the function functionId; urlNames holds its URLs (";") --%>
<form action="resources.cmd?method=${empty v.resourceId ? 'insert' : 'update'}" method="post">
<input type="hidden" name="functionId" value="${v.functionId}"><input type="hidden" name="seq" value="${v.seq}">
<input type="hidden" name="objectId" value="${v.functionId}">
编号: <input name="resourceId" value="${v.resourceId}" ${empty v.resourceId ? '' : 'readonly'}><br>
名称: <input name="resourceName" value="${fn:escapeXml(v.resourceName)}"><br>
别名: <input name="resourceAlias" value="${fn:escapeXml(v.resourceAlias)}"><br>
URL: <textarea name="urlNames" rows="3" cols="60"><c:out value="${v.urlNames}" /></textarea><br>
安全级别: <input name="securityLevel" value="${empty v.securityLevel ? '0' : v.securityLevel}" size="2"><br>
资源类型: <select name="resTypeId"><option value="1">查询</option><option value="2" ${v.resTypeId == '2' ? 'selected' : ''}>维护</option></select><br>
默认: <select name="isDefault"><option value="0">否</option><option value="1" ${v.isDefault == '1' ? 'selected' : ''}>是</option></select>
审计: <select name="isAudit"><option value="0">否</option><option value="1" ${v.isAudit == '1' ? 'selected' : ''}>是</option></select><br>
<input type="submit" value="保存">
<c:if test="${empty v.resourceId}"><input type="submit" value="保存并继续" formaction="resources.cmd?method=insertContinue"></c:if>
</form>
</body></html>
