<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>菜单访问者查询</title></head><body>
<p>能访问菜单 <c:out value="${requestScope.menuText}"/> 的角色</p>
<table border="1"><tr><th>角色编号</th><th>角色名称</th></tr>
<c:forEach var="r" items="${requestScope.roleList}"><tr><td><c:out value="${r.roleId}"/></td><td><c:out value="${r.roleAlias}"/></td></tr></c:forEach>
</table>
<p><c:out value="${requestScope.departmentName}"/> 中能访问的用户</p>
<table border="1"><tr><th>用户帐号</th><th>用户名称</th></tr>
<c:forEach var="u" items="${requestScope.userList}"><tr><td><c:out value="${u.userId}"/></td><td><c:out value="${u.userName}"/></td></tr></c:forEach>
</table>
<p>制表人 <c:out value="${requestScope.tabMan}"/> 制表日期 ${requestScope.tabDate}</p>
</body></html>
