<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menu pickers of menuhelp.cmd (tree: MenuView or maps id / text / radioData). root / children (except = the
	item being moved): "移到此处" moves it there; getRoot / getNode: radio buttons for items with a link --%>
<c:set var="node" value="${param.method == 'getRoot' or param.method == 'getNode' ? 'getNode' : 'children'}" />
<ul>
<c:forEach var="m" items="${tree}">
<li><c:if test="${param.method == 'getNode' and not empty m.radioData}"><input type="radio" name="ID" value="${m.radioData}"></c:if>
<a href="menuhelp.cmd?method=${node}&ID=${m.id}&except=${param.except}&multiply=${param.multiply}"><c:out value="${m.text}" /></a>
<c:if test="${not empty param.except}"><a href="menu.cmd?method=moveTo&ID=${param.except}&PARENT_ID=${m.id}">移到此处</a></c:if></li>
</c:forEach>
</ul>
</body></html>
