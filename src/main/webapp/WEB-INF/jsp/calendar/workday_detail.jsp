<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>工作日历</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><c:out value="${requestScope.organName}"/> ${requestScope.year}年工作日历（选中的日子为非工作日）</p>
<%@ include file="calendar.jspf" %>
<a href="workday.cmd?method=forupdate&year=<c:out value='${requestScope.year}'/>">修改</a>
<a href="workday.cmd?method=delete&year=<c:out value='${requestScope.year}'/>">删除</a>
<a href="workday.cmd?method=getRoot">工作日历列表</a>
</body></html>
