<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>移动邮件</title></head><body>
<form action="mailresource.cmd?method=copyToFolder" method="post">
<input type="hidden" name="resourceId" value="${param.resourceId}"><input type="hidden" name="mailType" value="${param.mailType}">
移动到 <select name="folderFullName"><c:forEach var="f" items="${requestScope['flexgrid.data']}">
<option value="<c:out value='${f.folderFullName}'/>"><c:out value="${f.folder}"/></option></c:forEach></select>
<input type="submit" value="确定">
</form>
</body></html>
