<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- every log line of one session (securityLogView.querySessionTerminal) --%>
<h3>会话 <c:out value="${sessionId}" /> 的轨迹</h3>
<table border="1">
<tr><th>时间</th><th>类型</th><th>用户</th><th>资源</th><th>内容</th></tr>
<c:forEach var="l" items="${requestScope['flexgrid.data']}">
<tr><td><c:out value="${l.logTime}" /></td><td><c:out value="${l.logTypeName}" /></td><td><c:out value="${l.userId}" /></td>
<td><c:out value="${l.resourceAlias}" /></td><td><c:out value="${l.logContent}" /></td></tr>
</c:forEach>
</table>
</body></html>
