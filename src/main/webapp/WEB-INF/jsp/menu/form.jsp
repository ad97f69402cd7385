<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- jsp.form: a menu item (id -1 for a new one under parent); type 0/3 URL, 1 resource id, 2 query name --%>
<form action="menu.cmd?method=save" method="post">
<input type="hidden" name="id" value="${v.id}"><input type="hidden" name="parent" value="${v.parent}">
上级: <c:out value="${v.parentText}" /><br>
名称: <input name="text" value="${fn:escapeXml(v.text)}"> 提示: <input name="title" value="${fn:escapeXml(v.title)}"><br>
类型: <select name="type"><c:forEach var="t" items="0,1,2,3"><option value="${t}" ${v.type == t ? 'selected' : ''}>${t}</option></c:forEach></select>
链接: <input name="function" value="${fn:escapeXml(v.function)}" size="50"><br>
功能编号: <input name="functionId" value="${v.functionId}"> 目标窗口: <input name="target" value="${v.target}">
选项: <input name="options" value="${fn:escapeXml(v.options)}"><br>
<input type="submit" value="保存">
</form>
</body></html>
