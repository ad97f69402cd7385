<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the users online (onlinequery.cmd, onlinequerying.success); checked ones are forced out --%>
<h3>在线用户</h3>
<form action="onlinequery.cmd" method="post">
用户 <input name="userId" value="${fn:escapeXml(param.userId)}"> 姓名 <input name="userName" value="${fn:escapeXml(param.userName)}">
<%@ include file="/WEB-INF/jsp/monitor/pager.jspf" %> <input type="submit" value="查询">
</form>
<form action="online.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>用户</th><th>单位</th><th>登录时间</th><th>客户端</th></tr>
<c:forEach var="o" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${o.sessionId}"></td>
<td><a href="online.cmd?method=detail&primaryKey=${o.sessionId}"><c:out value="${o.userId} ${o.userName}" /></a></td>
<td><c:out value="${o.corporationName}" /></td><td><c:out value="${o.loginTime}" /></td><td><c:out value="${o.remoteaddr}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="强制下线">
</form>
</body></html>
