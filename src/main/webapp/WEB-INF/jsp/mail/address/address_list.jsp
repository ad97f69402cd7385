<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- the address book: search the contacts and groups of the user's categories --%>
<html><head><title>地址本</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailaccountgeneryquery.cmd" method="post">
类别 <select name="addressType"><c:forEach var="k" items="${requestScope.MAILADDRESS_CATEGORY_COLLECTION}">
<option value="${k.categoryId}" ${requestScope.addressType == k.categoryId ? 'selected' : ''}><c:out value="${k.categoryName}"/></option></c:forEach></select>
名称 <input name="addressName" value="<c:out value='${requestScope.addressName}'/>"> 地址 <input name="addressEmail" value="<c:out value='${requestScope.addressEmail}'/>">
<input type="submit" value="查询"> <a href="mailaddresscategory.cmd?method=gettreeroot">地址类别</a> | <a href="mailaddress.cmd?method=addressMain">机构通讯录</a>
</form>
<form action="mailaddress.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>名称</th><th>地址</th><th>类别</th></tr>
<c:forEach var="a" items="${requestScope['html.data'].datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${a.addressId}"></td>
<td><a href="mailaddress.cmd?method=detail&primaryKey=${a.addressId}"><c:out value="${a.addressName}"/></a>${a.addressType == '0' ? '(分组)' : ''}</td>
<td><c:out value="${a.addressEmail}"/></td><td><c:forEach var="k" items="${requestScope.MAILADDRESS_CATEGORY_COLLECTION}"><c:if test="${k.categoryId == a.categoryId}"><c:out value="${k.categoryName}"/></c:if></c:forEach></td></tr>
</c:forEach>
</table>
共${requestScope['html.data'].count}条 <c:forEach var="i" begin="1" end="${(requestScope['html.data'].count + 19) / 20}"><c:url var="u" value="mailaccountgeneryquery.cmd"><c:param name="addressType" value="${empty requestScope.addressType ? -1 : requestScope.addressType}"/><c:param name="addressName" value="${requestScope.addressName}"/><c:param name="addressEmail" value="${requestScope.addressEmail}"/><c:param name="pageNo" value="${i}"/></c:url><a href="${u}">${i}</a> </c:forEach>
<input type="submit" value="删除">
</form>
</body></html>
