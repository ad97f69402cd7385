<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%@ taglib prefix="help" uri="/WEB-INF/tld/help.tld" %>
<%-- the security log (querysecuritylog.cmd, query.query); the user is looked up with the help tag --%>
<script src="help/help.js"></script>
<h3>安全日志</h3>
<form action="querysecuritylog.cmd" method="post">
日期 <input name="beginTime" size="8" value="${fn:escapeXml(param.beginTime)}">至<input name="endTime" size="8" value="${fn:escapeXml(param.endTime)}">(yyyyMMdd)
类型 <select name="logType"><option value=""></option><c:forEach var="t" items="${logTypeCollection}"><option value="${t.logId}" ${t.logId == param.logType ? 'selected' : ''}>${t.logName}</option></c:forEach></select>
用户 <help:helpsearch name="userId" helpid="BSP_USER" value="${param.userId}" size="10" />
客户端 <input name="remoteAddr" size="12" value="${fn:escapeXml(param.remoteAddr)}">
<%@ include file="/WEB-INF/jsp/monitor/pager.jspf" %>
<input type="submit" value="查询"> <a href="securitylog.cmd?method=forDelete">删除日志</a> <a href="securitylog.cmd?method=forinsert">增加</a>
</form>
<table border="1">
<tr><th>时间</th><th>类型</th><th>用户</th><th>单位</th><th>客户端</th><th>资源</th><th>内容</th><th>会话</th></tr>
<c:forEach var="l" items="${v.datas}">
<tr><td><a href="securitylog.cmd?method=detail&primaryKey=${l.logId}&logTime=${fn:escapeXml(l.logTime)}"><c:out value="${l.logTime}" /></a></td>
<td><c:out value="${l.logTypeName}" /></td><td><c:out value="${l.userId} ${l.userName}" /></td><td><c:out value="${l.corporationName}" /></td>
<td><c:out value="${l.remoteaddr}" /></td><td><c:out value="${l.resourceAlias}" /></td><td><c:out value="${l.logContent}" /></td>
<td><a href="securitylog.cmd?method=querySessionTerminal&sessionId=${fn:escapeXml(l.sessionId)}">轨迹</a></td></tr>
</c:forEach>
</table>
</body></html>
