<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- an organisation's menu (functree: MenuStruView) of the organisation struId. getMenuStruRootHelp / NodeHelp:
	the new parent of the node except (moveTo); otherwise maintenance: personal items (newmenu) and items of the
	catalogue (menusysitemhelp.cmd, then select) --%>
<c:set var="s" value="${empty struId ? param.struId : struId}" />
<c:set var="move" value="${fn:endsWith(param.method, 'Help')}" />
<c:if test="${empty functree}"><p>该机构没有菜单</p></c:if>
<ul>
<c:forEach var="n" items="${functree}">
<li><a href="menustru.cmd?method=${move ? 'getMenuStruNodeHelp' : 'getMenuStruNode'}&menuStruId=${n.menuStruId}&struId=${s}&except=${param.except}"><c:out value="${n.menuAlias}" /></a>
<c:choose><c:when test="${move}"><a href="menustru.cmd?method=moveTo&menuStruId=${param.except}&parentId=${n.menuStruId}">移到此处</a></c:when>
<c:otherwise><a href="menustru.cmd?method=detail&menuStruId=${n.menuStruId}">修改</a>
<a href="menustru.cmd?method=newmenu&menuStruId=${n.menuStruId}">增加个性化菜单</a>
<a href="menusysitemhelp.cmd?struId=${s}&parentId=${n.menuStruId}">选入菜单项</a>
<c:if test="${n.parentId != '-1'}"><a href="menustru.cmd?method=moveUp&menuStruId=${n.menuStruId}">上移</a>
<a href="menustru.cmd?method=moveDown&menuStruId=${n.menuStruId}">下移</a>
<a href="menustru.cmd?method=getMenuStruRootHelp&struId=${s}&except=${n.menuStruId}">移到</a>
<a href="menustru.cmd?method=delete&menuStruId=${n.menuStruId}">删除</a></c:if></c:otherwise></c:choose></li>
</c:forEach>
</ul>
<c:if test="${not move and not empty functree}"><a href="newmenumenu.cmd?method=forCloneMenu&struId=${s}">克隆菜单</a></c:if>
</body></html>
