<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>新建工作日历</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><c:out value="${requestScope.organName}"/>已有的年度：
<c:forEach var="n" items="${requestScope.list}"><c:out value="${n.OBJECTNAME}"/> </c:forEach></p>
<form action="workday.cmd" method="post">
<input type="hidden" name="method" value="forinsert">
年度 <input name="year"> <input type="submit" value="下一步">
</form>
</body></html>
