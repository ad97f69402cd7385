<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>公共参数</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="commonparmsquery.cmd" method="post">
代码 <input name="parms_codeSearch" value="<c:out value='${param.parms_codeSearch}'/>"> 名称 <input name="parms_nameSearch" value="<c:out value='${param.parms_nameSearch}'/>">
第<input name="pageNo" size="3" value="<c:out value='${empty param.pageNo ? 1 : param.pageNo}'/>">页，每页<input name="pageSize" size="3" value="<c:out value='${empty param.pageSize ? 20 : param.pageSize}'/>">条
<input type="submit" value="查询"> <a href="commonparms.cmd?method=forinsert">增加</a>
</form>
<form action="commonparms.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>代码</th><th>名称</th><th>值</th><th>备注</th></tr>
<c:forEach var="p" items="${requestScope['html.data'].datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${p.parmsCode}"></td>
<td><a href="commonparms.cmd?method=detail&primaryKey=${p.parmsCode}"><c:out value="${p.parmsCode}"/></a></td>
<td><c:out value="${p.parmsName}"/></td><td><c:out value="${p.parmsValue}"/></td><td><c:out value="${p.note}"/></td></tr>
</c:forEach>
</table>
共${requestScope['html.data'].count}条
<input type="submit" value="删除">
</form>
</body></html>
