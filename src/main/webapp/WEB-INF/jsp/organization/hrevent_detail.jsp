<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>人事事件</h3>
<table border="1">
<tr><th>组织成员</th><td><c:out value="${v.struId}" /></td></tr>
<tr><th>类型</th><td><c:out value="${v.eventType} ${v.eventTypeName}" /></td></tr>
<tr><th>日期</th><td><c:out value="${v.eventDate}" /></td></tr>
<tr><th>说明</th><td><c:out value="${v.eventMemo}" /></td></tr>
</table>
<p><a href="hrevent.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.eventId)}">修改</a>
<a href="hreventquery.cmd?struId=${fn:escapeXml(v.struId)}">返回列表</a></p>
</body>
</html>
