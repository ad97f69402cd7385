<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>组织结构参照代表用户</title></head><body>
<p><c:out value="${requestScope.organName}"/> <c:out value="${requestScope.typeName}"/> 的代表用户</p>
<table border="1"><tr><th>用户帐号</th><th>用户名称</th></tr>
<c:forEach var="u" items="${requestScope.list}"><tr><td><c:out value="${u.userId}"/></td><td><c:out value="${u.userName}"/></td></tr></c:forEach>
</table>
<p>制表人 <c:out value="${requestScope.tabMan}"/> 制表日期 ${requestScope.tabDate}</p>
</body></html>
