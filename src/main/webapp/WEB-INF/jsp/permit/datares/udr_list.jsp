<%@ include file="../head.jspf" %>
<%-- query.nopageinit (userdatareferencequery.cmd) and query.userselfdatarefquery: a user's data permissions.
	The command writes refId (with its hidden field) and, when update=true, the isDefault choice as HTML. --%>
<script>
/* the isDefault cells the command writes: a text showing 是/否 that turns into its choice when clicked */
function doTextFocusInGrid(t) { t.style.display = 'none'; t.nextSibling.style.display = ''; t.nextSibling.firstChild.focus(); }
function doSelBlurInGrid(s) { var d = s.parentNode; d.style.display = 'none'; d.previousSibling.style.display = ''; d.previousSibling.value = s.options[s.selectedIndex].text; }
function myIsDefault() {}
/* update saves the choices and writes no page (it returns null): post them in the background, then show the list again */
function saveDefaults(f) {
	fetch(f.action, { method: 'POST', body: new URLSearchParams(new FormData(f)) }).then(function () {
		location.href = 'userdatareferencequery.cmd?update=true&userId=' + encodeURIComponent(f.elements.userId.value);
	});
	return false;
}
</script>
<%-- one's own list (userselfdatareferencequery.cmd) only shows --%>
<c:set var="self" value="${requestScope['waf.command'] == 'userselfdatareferencequery'}" />
<h3>用户 ${userId} 的数据权限</h3>
<form action="userdatareference.cmd?method=update" method="post" onsubmit="return saveDefaults(this)">
<input type="hidden" name="userId" value="${userId}">
<table border="1">
<tr><th>编号</th><th>类型</th><th>名称</th><th>缺省</th><th></th></tr>
<c:forEach var="d" items="${v.datas}">
<c:set var="refId" value="${fn:substringBefore(fn:substringAfter(d.refId, 'value=\\''), '\\'')}" />
<tr><td>${d.refId}</td><td><c:out value="${d.typeName}" /></td><td><c:out value="${d.dataResourceName}" /></td>
<td>${d.isDefault}</td><td><c:if test="${not self}"><a href="userdatareference.cmd?method=delete&refId=${refId}&userId=${userId}">删除</a></c:if></td></tr>
</c:forEach>
</table>
<c:if test="${param.update == 'true'}"><input type="submit" value="保存缺省"></c:if>
</form>
<c:if test="${not self}"><a href="user.cmd?method=selectUserDataResRef&userId=${userId}">增加</a></c:if>
</body></html>
