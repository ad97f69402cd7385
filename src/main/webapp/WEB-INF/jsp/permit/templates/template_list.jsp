<%@ include file="../head.jspf" %>
<%-- templatesView.query: the role templates --%>
<%-- a refused delete (FLAG) comes back to the list --%>
<c:if test="${not empty FLAG}"><p>操作失败: <c:out value="${FLAG}" /></p></c:if>
<h3>角色模板</h3>
<a href="templates.cmd?method=forinsert">增加</a>
<form action="templates.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>编号</th><th>名称</th><th></th></tr>
<c:forEach var="t" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${t.templateId}"></td>
<td><a href="templates.cmd?method=detail&primaryKey=${t.templateId}">${t.templateId}</a></td><td><c:out value="${t.templateName}" /></td>
<td><a href="trolesquery.cmd?templateId=${t.templateId}">模板角色</a> <a href="templates.cmd?method=applyTemplate&templateId=${t.templateId}">应用到公司</a></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body></html>
