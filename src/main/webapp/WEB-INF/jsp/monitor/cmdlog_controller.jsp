<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the monitoring switches (cmdlog.cmd?method=setLogThread, cmdLogView.controller); the settings are shown as messages --%>
<h3>监控设置</h3>
<form action="cmdlog.cmd?method=setLogThread" method="post">
写入间隔 <input name="writeTime" size="6">毫秒（0为默认5000，小于0关闭监控） <input type="submit" value="设置">
</form>
<form action="cmdlog.cmd?method=setLogThread" method="post">
<input type="hidden" name="isReRead" value="1"><input type="submit" value="重读审计开关">
</form>
</body></html>
