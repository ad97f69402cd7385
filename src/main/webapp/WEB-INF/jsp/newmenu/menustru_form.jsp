<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menustruView.form: a node of an organisation's menu, saved by menustrusave.cmd (menuStruId -1: a new personal
	item, isSys P, under parentId) --%>
<form action="menustrusave.cmd" method="post">
<input type="hidden" name="menuStruId" value="${v.menuStruId}"><input type="hidden" name="menuId" value="${v.menuId}">
<input type="hidden" name="parentId" value="${v.parentId}"><input type="hidden" name="struTypeId" value="${v.struTypeId}">
<input type="hidden" name="isSys" value="${empty v.isSys ? 'P' : v.isSys}"><input type="hidden" name="seq" value="${v.seq}">
<input type="hidden" name="isLeaf" value="${v.isLeaf}">
上级: <c:out value="${v.parentMenuAlias}" /><br>
别名: <input name="menuAlias" value="${fn:escapeXml(v.menuAlias)}"> 名称: <input name="text" value="${fn:escapeXml(v.text)}">
提示: <input name="title" value="${fn:escapeXml(v.title)}"><br>
类型: <select name="type"><c:forEach var="t" items="0,1,2,3"><option value="${t}" ${v.type == t ? 'selected' : ''}>${t}</option></c:forEach></select>
链接: <input name="value" value="${fn:escapeXml(v.value)}" size="50"><br>
目标窗口: <input name="target" value="${v.target}"> 选项: <input name="options" value="${fn:escapeXml(v.options)}">
功能编号: <input name="functionId" value="${v.functionId}"> 应用编号: <input name="appId" value="${v.appId}"> <c:out value="${v.appName}" /><br>
<input type="submit" value="保存">
</form>
</body></html>
