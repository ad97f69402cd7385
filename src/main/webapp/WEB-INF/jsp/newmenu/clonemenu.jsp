<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menuView.forclonemenu: the menu types (system S, or of a superior organisation P) the menu of struId is cloned from --%>
<form action="newmenumenu.cmd?method=cloneMenu" method="post">
<input type="hidden" name="struId" value="${fn:escapeXml(param.struId)}">
<c:forEach var="t" items="${requestScope['flexgrid.data']}">
<label><input type="radio" name="typeId" value="${t.isSys}${t.typeId}"><c:out value="${t.typeName}" /></label><br>
</c:forEach>
<input type="submit" value="克隆">
</form>
</body></html>
