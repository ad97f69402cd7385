<%@ include file="../head.jspf" %>
<%-- UserView.selectUserDataResRef / 1 / 2: choose a data-resource type, then the organisations or values of it to grant to the user --%>
<h3>数据权限</h3>
<form action="user.cmd" method="post">
<input type="hidden" name="method" value="${param.method}"><input type="hidden" name="userId" value="${userId}">
<c:if test="${empty corporationList}"><input type="hidden" name="struId" value="${struId}"></c:if><input type="hidden" name="rootId" value="${rootId}">
类型 <select name="dataResType"><c:forEach var="t" items="${dataResType}"><option value="${t.typeStru}" ${t.typeStru == param.dataResType ? 'selected' : ''}><c:out value="${t.typeName}" /></option></c:forEach></select>
<c:if test="${not empty corporationList}">范围 <select name="struId"><c:forEach var="c" items="${corporationList}"><option value="${c.corporationStruId}"><c:out value="${c.corporationStruName}" /></option></c:forEach></select></c:if>
编号 <input name="organCode" value="${fn:escapeXml(param.organCode)}"> 名称 <input name="organName" value="${fn:escapeXml(param.organName)}">
<input type="submit" value="查询">
</form>
<%-- the name of the chosen type, which each granted row carries --%>
<c:forEach var="t" items="${dataResType}"><c:if test="${t.typeStru == param.dataResType}"><c:set var="typeName" value="${t.typeName}" /></c:if></c:forEach>
<form action="userdatareference.cmd?method=insert" method="post" onsubmit="return joinChecked(this, 'ref', 'dataResources1')">
<input type="hidden" name="userId" value="${userId}"><input type="hidden" name="isStru" value="${isStru}"><input type="hidden" name="dataResources1">
<table border="1">
<tr><th></th><th>名称</th><th>上级</th><th>类型</th></tr>
<c:forEach var="d" items="${requestScope['flexgrid.data']}">
<tr><td><input type="checkbox" name="ref" value="${d.dataResourceId},${d.dataResourceName},${empty d.dataResourceNameUp ? '-' : d.dataResourceNameUp},${d.dataResType},${empty d.typeName ? typeName : d.typeName},${d.struId}${isStru == '1' ? ',' : ''}${isStru == '1' ? d.struType : ''}"></td>
<td><c:out value="${d.dataResourceName}" /></td><td><c:out value="${d.dataResourceNameUp}" /></td><td><c:out value="${empty d.typeName ? typeName : d.typeName}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="授予">
</form>
</body></html>
