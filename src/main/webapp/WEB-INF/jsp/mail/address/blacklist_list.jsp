<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>黑名单</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailblacklist.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>名称</th><th>地址</th></tr>
<c:forEach var="b" items="${requestScope['html.data'].datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${b.blacklistId}"></td>
<td><a href="mailblacklist.cmd?method=detail&primaryKey=${b.blacklistId}"><c:out value="${b.blacklistName}"/></a></td><td><c:out value="${b.blacklistEmail}"/></td></tr>
</c:forEach>
</table>
共${requestScope['html.data'].count}条 <input type="submit" value="删除"> <a href="mailblacklist.cmd?method=forinsert">增加</a>
</form>
</body></html>
