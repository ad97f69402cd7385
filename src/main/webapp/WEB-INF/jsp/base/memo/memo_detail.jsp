<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>备忘录</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<table border="1">
<tr><th>编号</th><td><c:out value="${v.memoId}"/></td></tr>
<tr><th>长度</th><td>${v.memoLength}</td></tr>
<tr><th>内容</th><td><c:out value="${v.memoContent}"/></td></tr>
</table>
</body></html>
