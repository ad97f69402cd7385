<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<h3>人事事件</h3>
<p><a href="hrevent.cmd?method=forinsert&struId=${fn:escapeXml(param.struId)}">新增</a>
<a href="stru.cmd?method=detailProxy&primaryKey=${fn:escapeXml(param.struId)}">组织成员</a></p>
<form method="post" action="hrevent.cmd?method=delete">
<input type="hidden" name="struId" value="${fn:escapeXml(param.struId)}">
<table border="1">
<tr><th></th><th>日期</th><th>类型</th><th>说明</th><th></th></tr>
<c:forEach var="d" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${d.eventId}"></td>
<td><a href="hrevent.cmd?method=detail&primaryKey=${d.eventId}">${d.eventDate}</a></td>
<td><c:out value="${d.eventTypeName}" /></td><td><c:out value="${d.eventMemo}" /></td>
<td><c:if test="${d.scn > 0}"><a href="stru.cmd?method=eventDetail&primaryKey=${d.eventId}">当时的成员</a></c:if></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body>
</html>
