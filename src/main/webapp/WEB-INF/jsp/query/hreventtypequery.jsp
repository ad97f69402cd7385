<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<%-- hreventtypequery.cmd (the Page) and hrEventTypeView.queryforhelp after a delete (flexgrid.data) --%>
<c:set var="rows" value="${requestScope['flexgrid.data'] == null ? v.datas : requestScope['flexgrid.data']}" />
<h3>人事事件类型：机构类型 <c:out value="${organType}" /></h3>
<form method="get" action="hreventtypequery.cmd">机构类型 <input name="organType" value="${fn:escapeXml(organType)}"> <input type="submit" value="查询"></form>
<p><a href="hreventtype.cmd?method=forinsert&organType=${fn:escapeXml(organType)}">新增</a></p>
<form method="post" action="hreventtype.cmd?method=delete">
<input type="hidden" name="organType" value="${fn:escapeXml(organType)}">
<table border="1">
<tr><th></th><th>代码</th><th>名称</th><th>系统类型</th></tr>
<c:forEach var="d" items="${rows}">
<tr><td><c:if test="${d.isSys != '1'}"><input type="checkbox" name="primaryKey" value="${d.eventType}"></c:if></td>
<td><a href="hreventtype.cmd?method=detail&primaryKey=${d.eventType}&organTypeParent=${fn:escapeXml(organType)}">${d.eventType}</a></td>
<td><c:out value="${d.typeName}" /></td><td>${d.isSys}</td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body>
</html>
