<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- menuView.forchangemenu (own menu) / forchangestrumenu (the menu of userId): the system (S) and organisation (P)
	menu types the user may use --%>
<p>当前菜单: <c:out value="${menuName}" /></p>
<form action="newmenumenu.cmd?method=${empty userId ? 'changMenu' : 'changStruMenu'}" method="post">
<input type="hidden" name="userId" value="${userId}">
<c:forEach var="t" items="${requestScope['flexgrid.data']}">
<label><input type="radio" name="typeId" value="${t.isSys}${t.typeId}" ${t.isChecked == '1' ? 'checked' : ''}><c:out value="${t.typeName}" /></label><br>
</c:forEach>
<input type="submit" value="切换">
</form>
</body></html>
