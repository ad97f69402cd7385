<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- one security log entry (securityLogView.detail) --%>
<h3>安全日志</h3>
<table border="1">
<tr><td>编号</td><td><c:out value="${v.logId}" /></td></tr>
<tr><td>时间</td><td><c:out value="${v.logTime}" /></td></tr>
<tr><td>类型</td><td><c:out value="${v.logType} ${v.logTypeName}" /></td></tr>
<tr><td>用户</td><td><c:out value="${v.userId} ${v.userName}" />（级别${v.userLevel}）</td></tr>
<tr><td>单位</td><td><c:out value="${v.corporationId} ${v.corporationName}" /></td></tr>
<tr><td>会话</td><td><a href="securitylog.cmd?method=querySessionTerminal&sessionId=${fn:escapeXml(v.sessionId)}"><c:out value="${v.sessionId}" /></a></td></tr>
<tr><td>客户端</td><td><c:out value="${v.remoteaddr} ${v.remotehost}:${v.remoteport}" /></td></tr>
<tr><td>服务端</td><td><c:out value="${v.localaddr} ${v.localhost}:${v.localport}" /></td></tr>
<tr><td>资源</td><td><c:out value="${v.resourceId} ${v.resourceAlias}" />（级别${v.securityLevel}）</td></tr>
<tr><td>内容</td><td><c:out value="${v.logContent}" /></td></tr>
</table>
<a href="querysecuritylog.cmd">返回</a>
</body></html>
