<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>工作日历</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><c:out value="${requestScope.organName}"/> ${requestScope.year}年工作日历（选中的日子为非工作日）</p>
<form action="workday.cmd" method="post">
<input type="hidden" name="method" value="${empty requestScope.strHoliday ? 'insert' : 'update'}">
<input type="hidden" name="year" value="<c:out value='${requestScope.year}'/>">
<%@ include file="calendar.jspf" %>
<input type="submit" value="保存">
</form>
</body></html>
