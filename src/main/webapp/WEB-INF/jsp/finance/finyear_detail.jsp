<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>会计年度</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p>会计年度 <c:out value="${v.finYear}"/>：${v.beginDate} 至 ${v.endDate}，${v.periodNum}个期间</p>
<table border="1">
<tr><th>序号</th><th>期间</th><th>起始日</th><th>终止日</th><th>已关闭</th></tr>
<c:forEach var="m" items="${v.finalcialMonths}">
<tr><td>${m.seq}</td><td>${m.finMonth}</td><td>${m.beginDate}</td><td>${m.endDate}</td><td>${m.isClosed}</td></tr>
</c:forEach>
</table>
<a href="financialyear.cmd?method=forupdate&primaryKey=${v.id}">修改</a>
<a href="financialyear.cmd?method=delete&primaryKey=${v.id}">删除</a>
<a href="financialyearquery.cmd">返回列表</a>
</body></html>
