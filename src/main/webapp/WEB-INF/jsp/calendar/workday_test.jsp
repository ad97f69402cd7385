<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>工作日计算</title></head><body>
<table border="1">
<tr><th>2005年工作日数</th><td>${requestScope.countNumber}</td></tr>
<tr><th>20050101至20050120的第一个工作日</th><td>${requestScope.firstDay}</td></tr>
<tr><th>20050101后的工作日</th><td>${requestScope.nextWorkDay}</td></tr>
<tr><th>20050101后的非工作日</th><td>${requestScope.nextNworkDay}</td></tr>
<tr><th>20050101前的工作日</th><td>${requestScope.preWorkDay}</td></tr>
<tr><th>20050101前的非工作日</th><td>${requestScope.preNworkDay}</td></tr>
<tr><th>2004年有工作日历</th><td>${requestScope.hasWorkDay1}</td></tr>
<tr><th>2003年有工作日历</th><td>${requestScope.hasWorkDay2}</td></tr>
</table>
</body></html>
