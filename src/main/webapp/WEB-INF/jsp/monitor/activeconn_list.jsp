<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the open database connections of commands (activeconnquery.cmd, queryactiveconn.success); checked ones are closed --%>
<h3>活动数据库连接</h3>
<form action="activeconnkill.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>编号</th><th>命令</th><th>地址</th><th>用户</th><th>开始</th><th>已用(毫秒)</th></tr>
<c:forEach var="a" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${a.id}"></td><td>${a.id}</td><td><c:out value="${a.commandName}" /></td>
<td><c:out value="${a.url}" /></td><td><c:out value="${a.userId} ${a.employeeName}" /></td><td><c:out value="${a.startTime}" /></td><td>${a.aliveTime}</td></tr>
</c:forEach>
</table>
<input type="submit" value="关闭连接">
</form>
</body></html>
