<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- ModuleView.forinsert / forupdate: a new module (empty moduleId) is inserted, an existing one updated --%>
<form action="module.cmd?method=${empty v.moduleId ? 'insert' : 'update'}" method="post">
<input type="hidden" name="parentModuleId" value="${v.parentModuleId}"><input type="hidden" name="parentModuleName" value="${fn:escapeXml(v.parentModuleName)}"><input type="hidden" name="seq" value="${v.seq}">
<input type="hidden" name="refreshId" value="${refreshId}">
上级模块: <c:out value="${v.parentModuleName}" /><br>
编号: <input name="moduleId" value="${v.moduleId}" ${empty v.moduleId ? '' : 'readonly'}><br>
名称: <input name="moduleName" value="${fn:escapeXml(v.moduleName)}"><br>
下级: <select name="isLeaf"><option value="0">模块</option><option value="1" ${v.isLeaf == '1' ? 'selected' : ''}>功能</option></select><br>
<input type="submit" value="保存">
<c:if test="${empty v.moduleId}"><input type="submit" value="保存并继续" formaction="module.cmd?method=insertContinue"></c:if>
</form>
</body></html>
