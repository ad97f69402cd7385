<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- result of a check (checkView.check: a list of WasteData rows per table pair; checkView.userDefineCheck: the rows
	of the one pair) or of a clean (checkView.clear: a WasteData per pair; checkView.userDefineClear: the one WasteData).
	rows: each group is a list of rows, whose first names the pair and carries the count wastedataNumber --%>
<h3>数据检查结果</h3>
<c:choose>
<c:when test="${not empty clearlist}"><c:set var="groups" value="${clearlist}" /></c:when>
<c:when test="${not empty wasteData}"><c:set var="groups" value="${[wasteData]}" /></c:when>
<c:when test="${not empty param.checkMethod}"><c:set var="groups" value="${checklist}" /><c:set var="rows" value="${true}" /></c:when>
<c:otherwise><c:set var="groups" value="${[checklist]}" /><c:set var="rows" value="${true}" /></c:otherwise>
</c:choose>
<table border="1">
<tr><th>表.列</th><th>引用</th><th>多余记录数</th><th>多余记录</th></tr>
<c:forEach var="g" items="${groups}">
<c:set var="first" value="${rows ? g[0] : g}" />
<tr><td>${first.table}.${first.idName}</td><td>${first.foreignTable}.${first.foreignKeyName}</td>
<td>${empty first.wastedata.wastedataNumber ? 0 : first.wastedata.wastedataNumber}</td>
<td><c:if test="${rows && not empty first.wastedata}"><c:forEach var="w" items="${g}"><c:out value="${w.wastedata}" /><br></c:forEach></c:if></td></tr>
</c:forEach>
</table>
<a href="checkdata.cmd?method=main">返回</a>
</body></html>
