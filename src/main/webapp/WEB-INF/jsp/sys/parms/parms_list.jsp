<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>系统参数</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="parmsquery.cmd" method="post">
第<input name="pageNo" size="3" value="<c:out value='${empty param.pageNo ? 1 : param.pageNo}'/>">页，每页<input name="pageSize" size="3" value="<c:out value='${empty param.pageSize ? 20 : param.pageSize}'/>">条
<input type="submit" value="查询"> <a href="parms.cmd?method=forinsert">增加</a>
</form>
<table border="1">
<tr><th>键</th><th>值</th><th>组织结构</th><th>系统参数</th><th>启用</th><th>备注</th><th></th></tr>
<c:forEach var="p" items="${requestScope['html.data'].datas}">
<tr><td><a href="parms.cmd?method=detail&primaryKey=<c:out value='${p.pkId}'/>"><c:out value="${p.key}"/></a></td>
<td><c:out value="${p.value}"/></td><td><c:out value="${p.struId}"/></td><td><c:out value="${p.isSys}"/></td>
<td><c:out value="${p.inUse}"/></td><td><c:out value="${p.note}"/></td>
<td><a href="parms.cmd?method=forupdate&primaryKey=<c:out value='${p.pkId}'/>">修改</a>
<a href="parms.cmd?method=delete&primaryKey=<c:out value='${p.pkId}'/>">删除</a></td></tr>
</c:forEach>
</table>
共${requestScope['html.data'].count}条
</body></html>
