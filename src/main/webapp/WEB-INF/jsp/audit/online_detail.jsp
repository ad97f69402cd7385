<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- one online session, current or past (onlineView.detail, onlinehistview.detail) --%>
<h3>在线记录</h3>
<table border="1">
<tr><td>会话</td><td><c:out value="${v.sessionId}" /></td></tr>
<tr><td>用户</td><td><c:out value="${v.userId} ${v.userName}" /></td></tr>
<tr><td>单位</td><td><c:out value="${v.corporationId} ${v.corporationName}" /></td></tr>
<tr><td>登录时间</td><td><c:out value="${v.loginTime}" /></td></tr>
<tr><td>退出时间</td><td><c:out value="${v.logoffTime}" /></td></tr>
<tr><td>客户端</td><td><c:out value="${v.remoteaddr} ${v.remotehost}:${v.remoteport}" /></td></tr>
</table>
<a href="securitylog.cmd?method=querySessionTerminal&sessionId=${fn:escapeXml(v.sessionId)}">会话轨迹</a>
</body></html>
