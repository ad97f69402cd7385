<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysitemView.forinsert / forupdate: a menu item of the catalogue (the id of a new one is drawn from MENU_ID);
	type 0/3 URL, 1 resource id, 2 query name; appId: the registered application it opens in --%>
<form action="menusysitem.cmd?method=${empty v.menuId ? 'insert' : 'update'}" method="post">
<input type="hidden" name="menuId" value="${v.menuId}">
名称: <input name="text" value="${fn:escapeXml(v.text)}"> 提示: <input name="title" value="${fn:escapeXml(v.title)}"><br>
类型: <select name="type"><c:forEach var="t" items="0,1,2,3"><option value="${t}" ${v.type == t ? 'selected' : ''}>${t}</option></c:forEach></select>
链接: <input name="value" value="${fn:escapeXml(v.value)}" size="50"><br>
目标窗口: <input name="target" value="${v.target}"> 选项: <input name="options" value="${fn:escapeXml(v.options)}"><br>
功能编号: <input name="functionId" value="${v.functionId}"> 应用编号: <input name="appId" value="${v.appId}"> <c:out value="${v.appName}" /><br>
<input type="submit" value="保存">
<c:if test="${empty v.menuId}"><input type="submit" value="保存并继续" formaction="menusysitem.cmd?method=insertContinue"></c:if>
</form>
</body></html>
