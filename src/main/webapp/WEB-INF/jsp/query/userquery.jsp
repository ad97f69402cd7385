<%@ include file="/WEB-INF/jsp/permit/head.jspf" %>
<%-- users of an organisation (userquery.cmd, query.query) --%>
<h3>用户</h3>
<form action="userquery.cmd" method="post">
<input type="hidden" name="struId" value="${struId}">
用户编号 <input name="searchUserId" value="${fn:escapeXml(param.searchUserId)}"> 姓名 <input name="userName" value="${fn:escapeXml(param.userName)}">
角色 <select name="roleId"><option value=""></option><c:forEach var="r" items="${allRoleList}"><option value="${r.roleId}" ${r.roleId == param.roleId ? 'selected' : ''}><c:out value="${r.roleAlias}" /></option></c:forEach></select>
<input type="submit" value="查询">
<a href="user.cmd?method=forinsert&departmentId=${struId}">增加</a>
<a href="user.cmd?method=forExportUser&struId=${struId}">导出</a>
<a href="user.cmd?method=forImportUser&struId=${struId}">导入</a>
</form>
<table border="1">
<tr><th>用户编号</th><th>姓名</th><th>部门</th><th>状态</th><th></th></tr>
<c:forEach var="u" items="${v.datas}">
<tr><td><a href="user.cmd?method=detail&userId=${u.userId}"><c:out value="${u.userId}" /></a></td>
<td><c:out value="${u.userName}" /></td><td><c:out value="${u.departmentName}" /></td><td><c:out value="${u.accountStatusName}" /></td>
<td><a href="user.cmd?method=forupdate&userId=${u.userId}">修改</a> <a href="user.cmd?method=delete&userId=${u.userId}">删除</a>
<a href="userdatareferencequery.cmd?update=true&userId=${u.userId}">数据权限</a></td></tr>
</c:forEach>
</table>
共${v.count}条
</body></html>
