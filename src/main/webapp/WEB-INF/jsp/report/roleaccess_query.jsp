<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>角色访问能力</title></head><body>
<p>角色 <c:out value="${requestScope.roleAlias}"/> <c:out value="${requestScope.typeName}"/> 能访问的菜单</p>
<table border="1"><tr><th>菜单</th><th>授权角色</th></tr>
<c:forEach var="m" items="${requestScope.result}"><tr><td><c:out value="${m.menuPath}"/></td><td><c:out value="${m.roleAlias}"/></td></tr></c:forEach>
</table>
<p><c:out value="${requestScope.departmentName}"/> 中拥有该角色的用户</p>
<table border="1"><tr><th>用户帐号</th><th>用户名称</th></tr>
<c:forEach var="u" items="${requestScope.result1}"><tr><td><c:out value="${u.userId}"/></td><td><c:out value="${u.userName}"/></td></tr></c:forEach>
</table>
<p>制表人 <c:out value="${requestScope.tabMan}"/> 制表日期 ${requestScope.tabDate}</p>
</body></html>
