<%@ page contentType="text/html; charset=UTF-8" %>
<select name="groupId">${requestScope.GROUPOPTIONS}</select>
