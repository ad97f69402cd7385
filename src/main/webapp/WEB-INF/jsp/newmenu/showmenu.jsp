<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menuView.showmenu: the chosen menu type is the session's (MENU_TYPE); its items come from newmenumenuxml.cmd --%>
<c:choose><c:when test="${not empty ALERTMESSAGE}"><p><c:out value="${ALERTMESSAGE}" /></p></c:when>
<c:otherwise><p>菜单已切换为 <c:out value="${typeId}" />: <a href="newmenumenuxml.cmd">菜单</a></p></c:otherwise></c:choose>
</body></html>
