<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- a financial year and its accounting months; addGridDetail tells the command how many month rows are posted --%>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>会计年度</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="financialyear.cmd" method="post">
<input type="hidden" name="method" value="${empty v.id ? 'insert' : 'update'}">
<input type="hidden" name="id" value="${v.id}">
<input type="hidden" name="organId" value="<c:out value='${v.organId}'/>">
<input type="hidden" name="addGridDetail" value="${v.finalcialMonths.size()}">
会计年度 <input name="finYear" value="<c:out value='${v.finYear}'/>">
起始日 <input name="beginDate" value="<c:out value='${v.beginDate}'/>">
终止日 <input name="endDate" value="<c:out value='${v.endDate}'/>">
期间数 <input name="periodNum" value="${v.periodNum}">
<table border="1">
<tr><th>期间</th><th>起始日</th><th>终止日</th><th>已关闭</th><th>删除</th></tr>
<c:forEach var="m" items="${v.finalcialMonths}" varStatus="s">
<tr><td><input type="hidden" name="finalcialMonths[${s.index}].id" value="${m.id}">
<input name="finalcialMonths[${s.index}].finMonth" value="<c:out value='${m.finMonth}'/>"></td>
<td><input name="finalcialMonths[${s.index}].beginDate" value="<c:out value='${m.beginDate}'/>"></td>
<td><input name="finalcialMonths[${s.index}].endDate" value="<c:out value='${m.endDate}'/>"></td>
<td><input name="finalcialMonths[${s.index}].isClosed" value="<c:out value='${m.isClosed}'/>"></td>
<td><input type="checkbox" name="finalcialMonths[${s.index}].isDelete" value="1"></td></tr>
</c:forEach>
</table>
<input type="submit" value="保存">
</form>
<a href="financialyearquery.cmd">返回列表</a>
</body></html>
