<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- a system menu tree (MenuSysView; the help nodes are maps menuSysId / menuAlias / radioData).
	getMenuSysRoot / Node: maintenance; getMenuSysRootHelp / NodeHelp: picking items into the menu toTypeId under
	parentId (select); getRoot / getNode: the new parent of the item exceptId (moveTo) --%>
<c:set var="m" value="${param.method}" />
<c:set var="help" value="${fn:endsWith(m, 'Help')}" />
<c:set var="move" value="${m == 'getRoot' or m == 'getNode'}" />
<c:set var="keep" value="isCheckBox=${param.isCheckBox}&isAll=${param.isAll}&toTypeId=${param.toTypeId}&parentId=${param.parentId}&exceptId=${param.exceptId}" />
<form action="menusys.cmd?method=select" method="post" onsubmit="var s = [], b = this.elements['pick'];
	for (var i = 0; b && i < (b.length || 1); i++) { var e = b.length ? b[i] : b; if (e.checked) s.push(e.value); }
	this.elements['menuSysIds'].value = s.join(',');
	fetch(this.action, {method: 'post', body: new URLSearchParams(new FormData(this))}).then(function () {
		location.href = 'menusys.cmd?method=getMenuSysNode&menuSysId=${param.parentId}'; }); return false;">
<input type="hidden" name="menuSysIds"><input type="hidden" name="menuTypeId" value="${param.toTypeId}"><input type="hidden" name="parentId" value="${param.parentId}">
<ul>
<c:forEach var="n" items="${move ? tree : menuSys_tree}">
<li><c:if test="${help and (m == 'getMenuSysRootHelp' or not empty n.radioData)}"><input type="${param.isCheckBox == '0' ? 'radio' : 'checkbox'}" name="pick" value="${n.menuSysId}"></c:if>
<a href="menusys.cmd?method=${move ? 'getNode' : help ? 'getMenuSysNodeHelp' : 'getMenuSysNode'}&menuSysId=${n.menuSysId}&${keep}"><c:out value="${n.menuAlias}" /></a>
<c:choose><c:when test="${move}"><a href="menusys.cmd?method=moveTo&menuSysId=${param.exceptId}&newParentMenuSysId=${n.menuSysId}">移到此处</a></c:when>
<c:when test="${not help}"><a href="menusys.cmd?method=detail&menuSysId=${n.menuSysId}">修改</a>
<a href="menusys.cmd?method=forinsert&parentMenuSysId=${n.menuSysId}&menuTypeId=${n.typeId}">增加下级</a>
<a href="menusys.cmd?method=getMenuSysRootHelp&menuTypeId=${n.typeId}&isCheckBox=1&isAll=1&toTypeId=${n.typeId}&parentId=${n.menuSysId}">选入菜单项</a>
<c:if test="${n.parentId != '-1'}"><a href="menusys.cmd?method=moveUp&menuSysId=${n.menuSysId}">上移</a> <a href="menusys.cmd?method=moveDown&menuSysId=${n.menuSysId}">下移</a>
<a href="menusys.cmd?method=getRoot&exceptId=${n.menuSysId}">移到</a> <a href="menusys.cmd?method=delete&menuSysId=${n.menuSysId}">删除</a></c:if></c:when></c:choose></li>
</c:forEach>
</ul>
<c:if test="${help}"><input type="submit" value="选入"></c:if>
</form>
</body></html>
