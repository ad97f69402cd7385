<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>业务流水号</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="pubidtablequery.cmd" method="post">
流水号 <input name="idIdSearch" value="<c:out value='${param.idIdSearch}'/>">
第<input name="pageNo" size="3" value="<c:out value='${empty param.pageNo ? 1 : param.pageNo}'/>">页，每页<input name="pageSize" size="3" value="<c:out value='${empty param.pageSize ? 20 : param.pageSize}'/>">条
<input type="submit" value="查询"> <a href="pubidtable.cmd?method=forinsert">增加</a>
</form>
<table border="1">
<tr><th>流水号</th><th>名称</th><th>组织内码</th><th>当前值</th><th>缓存</th><th>长度</th><th>前缀</th><th>后缀</th><th>全局</th><th></th></tr>
<c:forEach var="p" items="${requestScope['html.data'].datas}">
<tr><td><a href="pubidtable.cmd?method=detail&primaryKey=${p.id}&organId=${p.organId}"><c:out value="${p.id}"/></a></td>
<td><c:out value="${p.name}"/></td><td><c:out value="${p.organId}"/></td><td>${p.value}</td><td>${p.cacheSize}</td><td>${p.idLength}</td>
<td><c:out value="${p.prefix}"/></td><td><c:out value="${p.suffix}"/></td><td>${p.isGlobal}</td>
<td><a href="pubidtable.cmd?method=delete&primaryKey=${p.id}&organId=${p.organId}">删除</a></td></tr>
</c:forEach>
</table>
共${requestScope['html.data'].count}条
</body></html>
