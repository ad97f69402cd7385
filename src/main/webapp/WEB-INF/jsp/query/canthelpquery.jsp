<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<%@ include file="/WEB-INF/jsp/organization/pick.jspf" %>
<%-- cantView.queryforhelp / queryforhelpbycode (flexgrid.data) and the list of canthelpquery.cmd (the Page) --%>
<c:set var="rows" value="${requestScope['flexgrid.data'] == null ? v.datas : requestScope['flexgrid.data']}" />
<h3>选择行政区划</h3>
<c:if test="${not empty superCode && superCode != country}"><p><a href="canthelpquery.cmd?country=${fn:escapeXml(country)}&superCode=${fn:escapeXml(parentCode)}&field=${fn:escapeXml(param.field)}">上级</a></p></c:if>
<table border="1">
<tr><th></th><th>代码</th><th>名称</th><th></th></tr>
<c:forEach var="d" items="${rows}">
<tr><td><input type="radio" name="cantCode" value="${d.cantCode}" onclick="pick('cantCode', this)"></td>
<td>${d.cantCode}</td><td><c:out value="${d.cantName}" /></td>
<td><a href="canthelpquery.cmd?country=${fn:escapeXml(country)}&superCode=${d.cantCode}&field=${fn:escapeXml(param.field)}">下级</a></td></tr>
</c:forEach>
</table>
</body>
</html>
