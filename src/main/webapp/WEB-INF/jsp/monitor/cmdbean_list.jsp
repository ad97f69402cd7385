<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- statistics per command and method (cmdbeanquery.cmd, querycmdbean.beanInfoSuccess) --%>
<h3>命令统计</h3>
<form action="cmdbeanquery.cmd" method="post">
时间 <input name="startTimeSearch" value="${fn:escapeXml(param.startTimeSearch)}">至<input name="endTimeSearch" value="${fn:escapeXml(param.endTimeSearch)}">(yyyy-MM-dd HH:mm:ss)<br>
命令 <input name="beanIdSearch" value="${fn:escapeXml(param.beanIdSearch)}"> 方法 <input name="methodSearch" value="${fn:escapeXml(param.methodSearch)}">
类 <input name="beanClassSearch" value="${fn:escapeXml(param.beanClassSearch)}">
<%@ include file="/WEB-INF/jsp/monitor/pager.jspf" %> <input type="submit" value="查询">
</form>
<table border="1">
<tr><th>命令</th><th>方法</th><th>类</th><th>次数</th><th>总耗时</th><th>平均</th><th>最长</th><th>最短</th><th>平均连接数</th></tr>
<c:forEach var="b" items="${v.datas}">
<tr><td><c:out value="${b.beanId}" /></td><td><c:out value="${b.method}" /></td><td><c:out value="${b.beanClass}" /></td><td>${b.excuteTimes}</td>
<td>${b.totalTime}</td><td>${b.avgTime}</td><td>${b.maxTime}</td><td>${b.minTime}</td><td>${b.avgConnNumber}</td></tr>
</c:forEach>
</table>
</body></html>
