<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- edit the desktop html: a user without a desktop inserts it, otherwise (also right after the insert, whose
	view carries the user but not the file ids) updates it --%>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>定义工作台</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="commonsingleparms.cmd" method="post">
<input type="hidden" name="method" value="${empty v.organId ? 'insert' : 'update'}">
<input type="hidden" name="organId" value="<c:out value='${v.organId}'/>">
<input type="hidden" name="editFileId" value="<c:out value='${v.editFileId}'/>">
<input type="hidden" name="showFileId" value="<c:out value='${v.showFileId}'/>">
编辑内容<br><textarea name="editHtml" rows="10" cols="80"><c:out value="${v.editHtml}"/></textarea><br>
显示内容<br><textarea name="showHtml" rows="10" cols="80"><c:out value="${v.showHtml}"/></textarea><br>
<input type="submit" value="保存">
</form>
<a href="commonsingleparms.cmd?method=desktop">工作台</a>
</body></html>
