<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- resourcequery.cmd (query.query): the resources of the function functionId, or the one resourceIdSearch;
	the checked ones are deleted through resources.cmd, which goes on with this list of the same function --%>
<form action="resourcequery.cmd" method="post"><input type="hidden" name="functionId" value="${functionId}">
资源编号: <input name="resourceIdSearch" value="${fn:escapeXml(param.resourceIdSearch)}"> <input type="submit" value="查询"></form>
<form action="resources.cmd?method=delete" method="post"><input type="hidden" name="functionId" value="${functionId}">
<table border="1"><tr><th></th><th>编号</th><th>别名</th><th>URL</th></tr>
<c:forEach var="r" items="${v.datas}">
<tr><td><input type="checkbox" name="objectId" value="${r.resourceId}"></td>
<td><a href="resources.cmd?method=detail&objectId=${r.resourceId}"><c:out value="${r.resourceId}" /></a></td>
<td><c:out value="${r.resourceAlias}" /></td><td><c:out value="${r.urlNames}" /></td></tr>
</c:forEach></table>
<input type="submit" value="删除"> <a href="resources.cmd?method=forinsert&functionId=${functionId}">增加资源</a>
</form>
</body></html>
