<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- the user's address categories; from the inbox (params addressName / addressEmail) a sender can be added to one --%>
<html><head><title>地址类别</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<ul>
<c:forEach var="n" items="${requestScope.tree}">
<li><a href="mailaddresscategory.cmd?method=detail&primaryKey=${n.categoryId}"><c:out value="${n.categoryName}"/></a>
[<a href="mailaddress.cmd?method=gettreebranch_category_card&categoryId=${n.categoryId}">联系人</a>] [<a href="mailaddress.cmd?method=gettreebranch&categoryId=${n.categoryId}">分组</a>]</li>
</c:forEach>
</ul>
<c:if test="${not empty param.addressEmail}">
<form action="mailaddress.cmd?method=inboxCardInsert" method="post">
<input type="hidden" name="addtype" value="地址类别">
名称 <input name="addressName" value="<c:out value='${param.addressName}'/>"> 地址 <input name="addressEmail" value="<c:out value='${param.addressEmail}'/>">
类别 <select name="categoryId"><c:forEach var="n" items="${requestScope.tree}"><option value="${n.categoryId}"><c:out value="${n.categoryName}"/></option></c:forEach></select>
<input type="submit" value="加入地址本">
</form>
</c:if>
<p><a href="mailaddresscategory.cmd?method=forinsert">增加类别</a></p>
</body></html>
