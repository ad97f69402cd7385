<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- organisation menus (menustruView.primaryroot / primarynode, functree: StruView): an organisation opens its
	sub-organisations; "(暂无)" marks one without a menu of its own --%>
<ul>
<c:forEach var="s" items="${functree}">
<li><a href="menustru.cmd?method=getnode&parentId=${s.struId}"><c:out value="${s.organName}" /></a>
<a href="menustru.cmd?method=getMenuStruRoot&struId=${s.struId}">菜单</a>
<a href="menustru.cmd?method=delMenuStru&struId=${s.struId}">删除菜单</a></li>
</c:forEach>
</ul>
<a href="menustru.cmd?method=getStruUserRoot">用户菜单</a>
</body></html>
