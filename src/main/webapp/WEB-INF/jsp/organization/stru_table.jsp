<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%@ include file="pick.jspf" %>
<%-- the member pickers as tables: struView.choiceTable / checkTable (flexgrid.data, or the Page of getSelectRoot)
	and struView.checkTableByOrganType (corporations by structure type and organ type) --%>
<c:set var="paged" value="${requestScope['flexgrid.data'] == null}" />
<c:set var="rows" value="${paged ? v.datas : requestScope['flexgrid.data']}" />
<c:set var="check" value="${isCheckBox == '1' || param.method == 'getSelectRootByOrganType'}" />
<h3>选择组织成员</h3>
<c:if test="${param.method == 'getSelectRootByOrganType'}">
<form method="get" action="stru.cmd"><input type="hidden" name="method" value="getSelectRootByOrganType">
结构类型 <select name="struTypeSearch"><c:forEach var="t" items="${struTypeList}"><option value="${t.struType}" ${t.struType == struTypeSearch ? 'selected' : ''}><c:out value="${t.typeName}" /></option></c:forEach></select>
组织类型 <select name="organTypeSearch"><option value="select">全部法人单位</option><c:forEach var="t" items="${organTypeList}"><option value="${t.organType}" ${t.organType == organTypeSearch ? 'selected' : ''}><c:out value="${t.typeName}" /></option></c:forEach></select>
<input type="submit" value="查询"></form>
</c:if>
<c:if test="${param.method != 'getSelectRootByOrganType'}">
<form method="get" action="stru.cmd"><input type="hidden" name="method" value="${fn:escapeXml(param.method)}">
<c:forEach var="p" items="${paramValues}"><c:if test="${p.key != 'method' && p.key != 'organCode' && p.key != 'organName' && p.key != 'pageNo'}"><input type="hidden" name="${fn:escapeXml(p.key)}" value="${fn:escapeXml(p.value[0])}"></c:if></c:forEach>
编码 <input name="organCode" value="${fn:escapeXml(param.organCode)}"> 名称 <input name="organName" value="${fn:escapeXml(param.organName)}">
<c:if test="${paged}">第 <input name="pageNo" size="3" value="${empty param.pageNo ? 1 : fn:escapeXml(param.pageNo)}"> 页，共 ${v.count} 条</c:if>
<input type="submit" value="查询"></form>
</c:if>
<table border="1">
<tr><th></th><th>编码</th><th>名称</th></tr>
<c:forEach var="d" items="${rows}">
<tr><td><input type="${check ? 'checkbox' : 'radio'}" name="organId" value="${d.organId}" onclick="pick('organId', this)"></td>
<td><c:out value="${empty d.organCode ? d.organId : d.organCode}" /></td><td><c:out value="${d.organName}" /></td></tr>
</c:forEach>
</table>
</body>
</html>
