<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- financial years of the login corporation (financialyearquery.cmd, query.querynopage) --%>
<html><head><title>会计年度</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<a href="financialyear.cmd?method=forinsert">增加</a>
<form action="financialyear.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>会计年度</th><th>起始日</th><th>终止日</th><th>期间数</th></tr>
<c:forEach var="y" items="${requestScope['html.data'].datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${y.id}"></td>
<td><a href="financialyear.cmd?method=detail&primaryKey=${y.id}"><c:out value="${y.finYear}"/></a></td>
<td>${y.beginDate}</td><td>${y.endDate}</td><td>${y.periodNum}</td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body></html>
