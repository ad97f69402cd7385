<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- delete the online history of a time range (onlinehistview.deletebetween) --%>
<h3>删除在线历史</h3>
<form action="onlinehist.cmd?method=deleteBetween" method="post">
从 <input name="begindate" value="${begindate}"> 至 <input name="enddate" value="${enddate}">（yyyyMMdd HH:mm）
<input type="submit" value="删除">
</form>
</body></html>
