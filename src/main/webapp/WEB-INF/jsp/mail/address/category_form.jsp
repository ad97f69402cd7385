<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>地址类别</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailaddresscategory.cmd" method="post">
<input type="hidden" name="categoryId" value="${v.categoryId}"><input type="hidden" name="userId" value="${empty v.userId ? sessionScope.UserLoginInfo.userId : v.userId}">
类别名称 <input name="categoryName" value="<c:out value='${v.categoryName}'/>">
<c:choose><c:when test="${empty v.categoryId}"><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续</button></c:when>
<c:otherwise><button name="method" value="update">保存</button></c:otherwise></c:choose>
</form>
</body></html>
