<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysView.menutypedetail: the saved menu type --%>
<p>编号: <c:out value="${v.typeId}" /> 名称: <c:out value="${v.typeName}" /> 默认: <c:out value="${v.isCurrent}" /></p>
<a href="menusys.cmd?method=getMenuSysRoot&menuTypeId=${v.typeId}">菜单</a> <a href="menusys.cmd?method=getMenuTypeNode">菜单类型</a>
</body></html>
