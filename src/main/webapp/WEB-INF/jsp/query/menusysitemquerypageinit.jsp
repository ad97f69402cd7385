<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysitemquerypageinit.cmd (speQuery.queryPageInit): the menu item catalogue --%>
<c:set var="cmd" value="menusysitemquerypageinit" /><c:set var="pick" value="checkbox" />
<%@ include file="/WEB-INF/jsp/newmenu/sysitem_list.jspf" %>
</body></html>
