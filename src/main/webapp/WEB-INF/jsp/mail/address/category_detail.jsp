<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>地址类别</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p>类别: <c:out value="${v.categoryName}"/>
[<a href="mailaddresscategory.cmd?method=forupdate&primaryKey=${v.categoryId}">修改</a>]
[<a href="mailaddresscategory.cmd?method=delete&primaryKey=${v.categoryId}">删除</a>]
[<a href="mailaddress.cmd?method=forinsert&addressType=1&categoryId=${v.categoryId}">增加联系人</a>]
[<a href="mailaddress.cmd?method=forinsert&addressType=0&categoryId=${v.categoryId}">增加分组</a>]</p>
<table border="1"><tr><th>名称</th><th>地址</th></tr>
<c:forEach var="a" items="${v.mailList}"><tr><td><a href="mailaddress.cmd?method=detail&primaryKey=${a.addressId}"><c:out value="${a.addressName}"/></a></td><td><c:out value="${a.addressEmail}"/></td></tr></c:forEach>
</table>
</body></html>
