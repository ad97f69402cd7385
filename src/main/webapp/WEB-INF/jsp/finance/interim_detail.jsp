<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>中期财务报备期</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<table border="1">
<tr><th>编号</th><td><c:out value="${v.id}"/></td></tr>
<tr><th>组织内码</th><td><c:out value="${v.organId}"/></td></tr>
<tr><th>会计年度</th><td><c:out value="${v.finYear}"/></td></tr>
<tr><th>报备期类型</th><td><c:out value="${v.ptype}"/></td></tr>
<tr><th>期间</th><td><c:out value="${v.beginMonth} - ${v.endMonth}"/></td></tr>
<tr><th>序号</th><td>${v.seq}</td></tr>
</table>
<a href="interimreportperiod.cmd?method=forupdate&primaryKey=<c:out value='${v.id}'/>">修改</a>
<a href="interimreportperiod.cmd?method=delete&primaryKey=<c:out value='${v.id}'/>">删除</a>
<a href="interimreportperiod.cmd?method=forinsert">增加</a>
</body></html>
