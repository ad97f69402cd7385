<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysView.exportmenu: the menu is exported as the XML that newmenumenuxml.cmd delivers --%>
<a href="newmenumenuxml.cmd">导出菜单(XML)</a>
</body></html>
