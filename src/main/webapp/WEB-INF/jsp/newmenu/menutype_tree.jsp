<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- system menu types: getMenuTypeRoot gives the entry "系统菜单" (typeId 00), getMenuTypeNode and forInsertMenuType
	the types (MenuTypeView); a type opens its menu tree --%>
<ul>
<c:forEach var="t" items="${empty menuType_tree ? menuTypeList : menuType_tree}">
<li><c:choose><c:when test="${param.method == 'getMenuTypeRoot'}"><a href="menusys.cmd?method=getMenuTypeNode"><c:out value="${t.typeName}" /></a>
<a href="menusys.cmd?method=forAddMenuType">增加菜单类型</a></c:when>
<c:otherwise><a href="menusys.cmd?method=getMenuSysRoot&menuTypeId=${t.typeId}"><c:out value="${t.typeName}" /></a>
<a href="menusys.cmd?method=forUpdateMenuType&typeId=${t.typeId}">修改</a> <a href="menusys.cmd?method=delMenuType&typeId=${t.typeId}">删除</a>
<a href="menusys.cmd?method=setCurrent&menuTypeId=${t.typeId}">设为默认</a> <a href="newmenurefreshmenu.cmd?typeId=S${t.typeId}">刷新</a></c:otherwise></c:choose></li>
</c:forEach>
</ul>
</body></html>
