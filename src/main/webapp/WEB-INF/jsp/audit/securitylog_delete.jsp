<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- delete the security log of a date range (securityLogView.forDelete) --%>
<h3>删除安全日志</h3>
<form action="securitylog.cmd?method=delete" method="post">
从 <input name="fromDay" size="8"> 至 <input name="toDay" size="8">（yyyyMMdd，含两端）
<input type="submit" value="删除">
</form>
</body></html>
