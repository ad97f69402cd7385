<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<h3>工作地点</h3>
<p><a href="workplace.cmd?method=forinsert">新增</a></p>
<form method="post" action="workplace.cmd?method=delete">
<table border="1">
<tr><th></th><th>编码</th><th>名称</th><th>行政区划</th><th>联系人</th><th>电话</th></tr>
<c:forEach var="d" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${d.workplaceId}"></td>
<td><a href="workplace.cmd?method=detail&primaryKey=${d.workplaceId}"><c:out value="${d.workplaceCode}" /></a></td>
<td><c:out value="${d.workplaceName}" /></td><td><c:out value="${d.cantName}" /></td>
<td><c:out value="${d.linkman}" /></td><td><c:out value="${d.tel}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body>
</html>
