<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the command log (querycmdlog.cmd, querycmdlog.cmdLogSuccess) and its purge --%>
<h3>命令日志</h3>
<a href="cmdbeanquery.cmd">按命令统计</a> <a href="cmdlog.cmd?method=setLogThread">监控设置</a> <a href="activeconnquery.cmd">活动连接</a>
<form action="querycmdlog.cmd" method="post">
时间 <input name="startTimeSearch" value="${fn:escapeXml(param.startTimeSearch)}">至<input name="endTimeSearch" value="${fn:escapeXml(param.endTimeSearch)}">(yyyy-MM-dd HH:mm:ss)<br>
命令 <input name="beanIdSearch" value="${fn:escapeXml(param.beanIdSearch)}"> 方法 <input name="methodSearch" value="${fn:escapeXml(param.methodSearch)}">
类 <input name="beanClassSearch" value="${fn:escapeXml(param.beanClassSearch)}"> 连接数大于 <input name="connNumberSearch" size="3" value="${fn:escapeXml(param.connNumberSearch)}">
<%@ include file="/WEB-INF/jsp/monitor/pager.jspf" %>
<input type="submit" value="查询"> <input type="submit" value="删除该时间段的日志" formaction="cmdlog.cmd?method=delete">
</form>
<table border="1">
<tr><th>命令</th><th>方法</th><th>类</th><th>开始</th><th>耗时(毫秒)</th><th>连接数</th><th>安全日志</th></tr>
<c:forEach var="l" items="${v.datas}">
<tr><td><a href="cmdlog.cmd?method=detail&primaryKey=${l.logId}"><c:out value="${l.beanId}" /></a></td><td><c:out value="${l.method}" /></td>
<td><c:out value="${l.beanClass}" /></td><td><c:out value="${l.startTime}" /></td><td><c:out value="${l.runTime}" /></td>
<td>${l.connNumber}</td><td><c:out value="${l.resourceAlias}" /></td></tr>
</c:forEach>
</table>
</body></html>
