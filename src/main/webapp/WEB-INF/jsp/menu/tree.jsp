<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- the classic menu tree (jsp.main / jsp.children, tree: MenuView): an item opens its children --%>
<ul>
<c:forEach var="m" items="${tree}">
<li><a href="menu.cmd?method=children&ID=${m.id}"><c:out value="${m.text}" /></a>
<a href="menu.cmd?method=detail&ID=${m.id}">修改</a> <a href="menu.cmd?method=newmenu&ID=${m.id}">增加下级</a>
<c:if test="${m.id != 0}"><a href="menu.cmd?method=moveUp&ID=${m.id}">上移</a> <a href="menu.cmd?method=moveDown&ID=${m.id}">下移</a>
<a href="menuhelp.cmd?method=root&except=${m.id}">移到</a> <a href="menu.cmd?method=delete&ID=${m.id}">删除</a></c:if></li>
</c:forEach>
</ul>
<a href="refreshmenu.cmd">刷新菜单</a>
</body></html>
