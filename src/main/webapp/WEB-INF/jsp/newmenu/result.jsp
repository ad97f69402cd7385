<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysView.menutypedel (FLAG) and menustruView.menustrudel (flag): the outcome of a delete --%>
<p><c:out value="${FLAG}${flag}" /></p>
<c:choose><c:when test="${not empty FLAG}"><a href="menusys.cmd?method=getMenuTypeNode">菜单类型</a></c:when>
<c:otherwise><a href="menustru.cmd?method=getroot">机构菜单</a></c:otherwise></c:choose>
</body></html>
