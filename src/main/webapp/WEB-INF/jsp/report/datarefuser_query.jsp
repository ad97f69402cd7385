<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>数据权限用户查询</title></head><body>
<p>拥有数据资源 <c:out value="${requestScope.dataResourceNames}"/> 的用户</p>
<table border="1"><tr><th>用户帐号</th><th>用户名称</th></tr>
<c:forEach var="u" items="${requestScope.result}"><tr><td><c:out value="${u.userId}"/></td><td><c:out value="${u.userName}"/></td></tr></c:forEach>
</table>
<p>制表人 <c:out value="${requestScope.tabMan}"/> 制表日期 ${requestScope.tabDate}</p>
</body></html>
