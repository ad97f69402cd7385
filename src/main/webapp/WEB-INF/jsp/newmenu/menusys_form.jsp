<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysView.form: a node of a system menu with its item, saved by menusyssave.cmd (menuSysId -1: a new node
	under parentId in the menu type menuTypeId) --%>
<form action="menusyssave.cmd" method="post">
<input type="hidden" name="menuSysId" value="${v.menuSysId}"><input type="hidden" name="menuId" value="${v.menuId}">
<input type="hidden" name="parentId" value="${v.parentId}"><input type="hidden" name="seq" value="${v.seq}">
<input type="hidden" name="isLeaf" value="${v.isLeaf}"><input type="hidden" name="menuTypeId" value="${empty v.typeId ? param.menuTypeId : v.typeId}">
上级: <c:out value="${parentMenuAlias}" /><br>
别名: <input name="menuAlias" value="${fn:escapeXml(v.menuAlias)}"> 名称: <input name="text" value="${fn:escapeXml(v.text)}">
提示: <input name="title" value="${fn:escapeXml(v.title)}"><br>
类型: <select name="type"><c:forEach var="t" items="0,1,2,3"><option value="${t}" ${v.type == t ? 'selected' : ''}>${t}</option></c:forEach></select>
链接: <input name="value" value="${fn:escapeXml(v.value)}" size="50"><br>
目标窗口: <input name="target" value="${v.target}"> 选项: <input name="options" value="${fn:escapeXml(v.options)}">
功能编号: <input name="functionId" value="${v.functionId}"> 应用编号: <input name="appId" value="${v.appId}"> <c:out value="${v.appName}" /><br>
<input type="submit" value="保存">
</form>
</body></html>
