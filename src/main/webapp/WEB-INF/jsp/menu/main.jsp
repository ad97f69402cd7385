<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The main page after login (menu.success): the user, the login corporation, the menu and logout.
	The menu is the user's XML menu (menuxml.cmd), shown as nested lists; its items open in the frame "main". --%>
<html>
<head><title>BSP</title></head>
<body>
<p>${sessionScope.UserLoginInfo.userName}（${sessionScope.UserLoginInfo.userId}），${sessionScope.CORPORATIONNAME}
	<a href="${pageContext.request.contextPath}/logout.cmd?method=logout">注销</a></p>
<table width="100%"><tr>
<td valign="top" width="220"><div id="menu"></div></td>
<%-- the login set these when the password has to be changed first (first login, or past its life time) --%>
<td valign="top"><iframe name="main" width="100%" height="600"<c:if test="${sessionScope.BSP_FIRSTLOGIN_CHANGE_PASS == '1' or sessionScope.BSP_NEED_RESET_PASSWORD == '1'}"> src="user.cmd?method=forLoginResetUserPassword"</c:if>></iframe></td>
</tr></table>
<script>
function list(items) {
	var ul = document.createElement('ul');
	for (var i = 0; i < items.length; i++) {
		if (items[i].getAttribute('display') == 'false') continue;
		var li = document.createElement('li'), url = items[i].getAttribute('url');
		var a = document.createElement(url ? 'a' : 'span');
		a.textContent = items[i].getAttribute('text');
		if (url) {
			a.href = url;
			a.target = items[i].getAttribute('target') || 'main';
		}
		li.appendChild(a);
		var children = [];
		for (var c = items[i].firstChild; c; c = c.nextSibling) {
			if (c.nodeName == 'item') children.push(c);
		}
		if (children.length) li.appendChild(list(children));
		ul.appendChild(li);
	}
	return ul;
}
fetch('menuxml.cmd').then(function (r) { return r.text(); }).then(function (t) {
	var xml = new DOMParser().parseFromString(t, 'text/xml').documentElement;
	var items = [];
	for (var c = xml.firstChild; c; c = c.nextSibling) {
		if (c.nodeName == 'item') items.push(c);
	}
	document.getElementById('menu').appendChild(list(items));
});
</script>
</body>
</html>
