<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- a security log entry written by hand (securityLogView.forinsert / forupdate) --%>
<h3>安全日志</h3>
<form action="securitylog.cmd?method=insert" method="post">
<table>
<tr><td>类型</td><td><input name="logType" value="${fn:escapeXml(v.logType)}"> <input name="logTypeName" value="${fn:escapeXml(v.logTypeName)}"></td></tr>
<tr><td>用户</td><td><input name="userId" value="${fn:escapeXml(v.userId)}"> <input name="userName" value="${fn:escapeXml(v.userName)}"></td></tr>
<tr><td>单位</td><td><input name="corporationId" value="${fn:escapeXml(v.corporationId)}"> <input name="corporationName" value="${fn:escapeXml(v.corporationName)}"></td></tr>
<tr><td>时间</td><td><input name="logTime" value="${fn:escapeXml(v.logTime)}">(yyyyMMdd HH:mm:ss)</td></tr>
<tr><td>客户端</td><td><input name="remoteaddr" value="${fn:escapeXml(v.remoteaddr)}"></td></tr>
<tr><td>资源</td><td><input name="resourceId" value="${fn:escapeXml(v.resourceId)}"> <input name="resourceAlias" value="${fn:escapeXml(v.resourceAlias)}"></td></tr>
<tr><td>内容</td><td><input name="logContent" size="60" value="${fn:escapeXml(v.logContent)}"></td></tr>
</table>
<input type="submit" value="保存"> <input type="submit" value="保存并继续" formaction="securitylog.cmd?method=insertContinue">
</form>
</body></html>
