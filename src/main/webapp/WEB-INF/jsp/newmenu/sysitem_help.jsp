<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysitemView.help: picking one menu item (radio menuId) --%>
<c:set var="cmd" value="menusysitemhelp" /><c:set var="pick" value="radio" />
<%@ include file="sysitem_list.jspf" %>
</body></html>
