<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the online history (onlinehistquery.cmd, querying.success) and its purge --%>
<h3>在线历史</h3>
<form action="onlinehistquery.cmd" method="post">
用户 <input name="userId" value="${fn:escapeXml(param.userId)}"> 姓名 <input name="userName" value="${fn:escapeXml(param.userName)}">
登录时间 <input name="beginTime" value="${fn:escapeXml(param.beginTime)}">至<input name="endTime" value="${fn:escapeXml(param.endTime)}">(yyyyMMdd HH:mm)
<%@ include file="/WEB-INF/jsp/monitor/pager.jspf" %> <input type="submit" value="查询">
</form>
删除：<a href="onlinehist.cmd?method=fordeleteday">当天</a> <a href="onlinehist.cmd?method=fordeleteweek">本周</a>
<a href="onlinehist.cmd?method=fordeletemonth">本月</a> <a href="onlinehist.cmd?method=fordeletebetween">时间段</a>
<form action="onlinehist.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>用户</th><th>单位</th><th>登录时间</th><th>退出时间</th><th>客户端</th></tr>
<c:forEach var="o" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${o.sessionId}"></td>
<td><a href="onlinehist.cmd?method=detail&primaryKey=${o.sessionId}"><c:out value="${o.userId} ${o.userName}" /></a></td>
<td><c:out value="${o.corporationName}" /></td><td><c:out value="${o.loginTime}" /></td><td><c:out value="${o.logoffTime}" /></td><td><c:out value="${o.remoteaddr}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body></html>
