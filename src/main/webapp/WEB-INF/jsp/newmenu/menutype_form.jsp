<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysView.foraddmenutype / menutypeupdate: a system menu type --%>
<c:set var="add" value="${param.method == 'forAddMenuType'}" />
<form action="menusys.cmd?method=${add ? 'addMenuType' : 'updateMenuType'}" method="post">
编号: <input name="typeId" value="${v.typeId}" ${add ? '' : 'readonly'}> 名称: <input name="typeName" value="${fn:escapeXml(v.typeName)}">
<c:if test="${not add}">默认: <select name="isCurrent"><option value="0">否</option><option value="1" ${v.isCurrent == '1' ? 'selected' : ''}>是</option></select></c:if>
<input type="submit" value="保存">
</form>
</body></html>
