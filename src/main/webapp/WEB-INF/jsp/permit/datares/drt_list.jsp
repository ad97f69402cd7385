<%@ include file="../head.jspf" %>
<%-- datarestypeView.query: the data-resource types --%>
<h3>数据资源类型</h3>
<a href="dataresourcetype.cmd?method=forinsert">增加</a>
<form action="dataresourcetype.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>类型</th><th>名称</th><th>组织类型</th><th>表</th><th></th></tr>
<c:forEach var="t" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${t.dataResType}"></td>
<td><a href="dataresourcetype.cmd?method=detail&primaryKey=${t.dataResType}">${t.dataResType}</a></td><td><c:out value="${t.typeName}" /></td>
<td>${t.isStru}</td><td><c:out value="${t.resTable}" /></td>
<td><a href="dataresourcetype.cmd?method=forupdate&primaryKey=${t.dataResType}">修改</a><c:if test="${t.isStru != '1'}"> <a href="dataresourcetype.cmd?method=doHelpTable&dataResType=${t.dataResType}">取值</a></c:if></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body></html>
