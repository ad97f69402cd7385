<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>人事事件</h3>
<form method="post" action="hrevent.cmd">
<input type="hidden" name="eventId" value="${fn:escapeXml(v.eventId)}">
<input type="hidden" name="scn" value="${v.scn}">
<p>组织成员 <input name="struId" value="${fn:escapeXml(empty v.struId ? param.struId : v.struId)}" readonly></p>
<p>类型 <select name="eventType">
<c:forEach var="t" items="${hrEventTypeOptions}"><option value="${t.eventType}" ${t.eventType == v.eventType ? 'selected' : ''}><c:out value="${t.typeName}" /></option></c:forEach>
</select></p>
<p>日期 <input name="eventDate" value="${fn:escapeXml(v.eventDate)}"> （yyyyMMdd）</p>
<p>说明 <input name="eventMemo" value="${fn:escapeXml(v.eventMemo)}"></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
</body>
</html>
