<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- functionView.forinsert / forupdate: a new function (empty functionId) is inserted in its module, an existing
	one updated; its resources are kept (they are maintained through resources.cmd) --%>
<form action="function.cmd?method=${empty v.functionId ? 'insert' : 'update'}" method="post">
<input type="hidden" name="moduleId" value="${empty v.moduleId ? objectId : v.moduleId}"><input type="hidden" name="seq" value="${v.seq}">
编号: <input name="functionId" value="${v.functionId}" ${empty v.functionId ? '' : 'readonly'}><br>
代码: <input name="functionCode" value="${fn:escapeXml(v.functionCode)}"><br>
名称: <input name="functionName" value="${fn:escapeXml(v.functionName)}"><br>
系统功能: <select name="isSys"><option value="0">否</option><option value="1" ${v.isSys == '1' ? 'selected' : ''}>是</option></select><br>
<input type="submit" value="保存">
<c:if test="${empty v.functionId}"><input type="submit" value="保存并继续" formaction="function.cmd?method=insertContinue"></c:if>
</form>
</body></html>
