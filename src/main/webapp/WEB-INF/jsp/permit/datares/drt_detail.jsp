<%@ include file="../head.jspf" %>
<%-- datarestypeView.detail --%>
<h3>数据资源类型 ${v.dataResType}</h3>
<table border="1">
<tr><td>名称</td><td><c:out value="${v.typeName}" /></td></tr>
<tr><td>组织类型</td><td>${v.isStru}</td></tr>
<tr><td>表</td><td><c:out value="${v.resTable}" /> <c:out value="${v.resTableName}" /></td></tr>
<tr><td>值列 / 名称列</td><td><c:out value="${v.valueCol}" /> / <c:out value="${v.nameCol}" /></td></tr>
<tr><td>过滤</td><td>${v.isWhere} <c:out value="${v.filterField}" /></td></tr>
<tr><td>备注</td><td><c:out value="${v.memo}" /></td></tr>
</table>
<a href="dataresourcetype.cmd?method=forupdate&primaryKey=${v.dataResType}">修改</a>
<c:if test="${v.isStru != '1'}"><a href="dataresourcetype.cmd?method=doHelpTable&dataResType=${v.dataResType}">取值</a></c:if>
<a href="datarestypequery.cmd">列表</a>
</body></html>
