<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menusysView.menutypedel (FLAG) and menustruView.menustrudel (flag): the outcome of a delete --%>
<p><c:out value="${FLAG}${flag}" /></p>
</body></html>
