<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- add the chosen people (ids / names separated by ";") to an existing group (gtype 1) or a new one (gtype 2) --%>
<html><head><title>加入地址分组</title></head><body>
<form action="mailaddress.cmd?method=insertGroupAndCard" method="post">
<input type="hidden" name="id" value="<c:out value='${requestScope.id}'/>"><input type="hidden" name="name" value="<c:out value='${requestScope.name}'/>">
<input type="hidden" name="msg" value="<c:out value='${requestScope.msg}'/>">
<p><c:out value="${requestScope.msg}"/></p>
类别 <input name="categoryId"> <input type="radio" name="gtype" value="1" checked>已有分组 <input name="groupId">
<input type="radio" name="gtype" value="2">新分组 <input name="groupName">
<input type="submit" value="确定">
</form>
</body></html>
