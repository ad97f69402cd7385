<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>用户访问能力</title></head><body>
<p>用户 <c:out value="${requestScope.userName}"/> 的角色</p>
<table border="1"><tr><th>角色编号</th><th>角色名称</th></tr>
<c:forEach var="r" items="${requestScope.result}"><tr><td><c:out value="${r.roleId}"/></td><td><c:out value="${r.roleAlias}"/></td></tr></c:forEach>
</table>
<p>数据权限</p>
<table border="1"><tr><th>类型</th><th>数据资源</th><th>缺省</th><th>来自用户</th></tr>
<c:forEach var="d" items="${requestScope.result1}"><tr><td><c:out value="${d.typeName}"/></td><td><c:out value="${d.dataResourceName}"/></td><td><c:out value="${d.isDefault}"/></td><td><c:out value="${d.userName}"/></td></tr></c:forEach>
</table>
<p><c:out value="${requestScope.typeName}"/> 能访问的菜单</p>
<table border="1"><tr><th>菜单</th><th>授权角色</th></tr>
<c:forEach var="m" items="${requestScope.result2}"><tr><td><c:out value="${m.menuPath}"/></td><td><c:out value="${m.roleAlias}"/></td></tr></c:forEach>
</table>
<p>制表人 <c:out value="${requestScope.tabMan}"/> 制表日期 ${requestScope.tabDate}</p>
</body></html>
