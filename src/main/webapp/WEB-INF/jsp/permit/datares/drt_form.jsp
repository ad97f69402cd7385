<%@ include file="../head.jspf" %>
<%-- datarestypeView.forinsert / forupdate: a type is an organisation type (isStru=1) or the values of a table --%>
<h3>数据资源类型</h3>
<form action="dataresourcetype.cmd?method=${param.method == 'forupdate' ? 'update' : 'insert'}" method="post">
<table>
<tr><td>类型</td><td><c:choose><c:when test="${param.method == 'forupdate'}"><input type="hidden" name="dataResType" value="${v.dataResType}">${v.dataResType}</c:when>
<c:otherwise><input name="dataResType"></c:otherwise></c:choose></td></tr>
<tr><td>名称</td><td><input name="typeName" value="${fn:escapeXml(v.typeName)}"></td></tr>
<tr><td>组织类型</td><td><select name="isStru"><option value="0">否</option><option value="1" ${v.isStru == '1' ? 'selected' : ''}>是</option></select></td></tr>
<tr><td>表 / 表名称</td><td><input name="resTable" value="${v.resTable}"> <input name="resTableName" value="${fn:escapeXml(v.resTableName)}"></td></tr>
<tr><td>值列 / 说明</td><td><input name="valueCol" value="${v.valueCol}"> <input name="valueColDes" value="${fn:escapeXml(v.valueColDes)}"></td></tr>
<tr><td>名称列 / 说明</td><td><input name="nameCol" value="${v.nameCol}"> <input name="nameColDes" value="${fn:escapeXml(v.nameColDes)}"></td></tr>
<tr><td>按条件过滤 / 过滤列</td><td><select name="isWhere"><option value="0">否</option><option value="1" ${v.isWhere == '1' ? 'selected' : ''}>是</option></select> <input name="filterField" value="${v.filterField}"></td></tr>
<tr><td>备注</td><td><input name="memo" value="${fn:escapeXml(v.memo)}"></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
