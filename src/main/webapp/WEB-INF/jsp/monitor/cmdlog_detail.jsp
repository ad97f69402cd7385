<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- one command log with the statistics of its command and method (cmdLogView.detail) --%>
<h3>命令日志</h3>
<table border="1">
<tr><td>命令</td><td><c:out value="${v.beanId}" />?method=<c:out value="${v.method}" />（<c:out value="${v.beanClass}" />）</td></tr>
<tr><td>时间</td><td><c:out value="${v.startTime}" /> 至 <c:out value="${v.endTime}" />，<c:out value="${v.runTime}" />毫秒，${v.connNumber}个连接</td></tr>
<tr><td>安全日志</td><td><c:out value="${v.securityLogId} ${v.resourceAlias}" /></td></tr>
<tr><td>统计</td><td>${v.excuteTimes}次，总${v.totalTime}，平均${v.avgTime}，最长${v.maxTime}，最短${v.minTime}毫秒，平均${v.avgConnNumber}个连接</td></tr>
</table>
</body></html>
