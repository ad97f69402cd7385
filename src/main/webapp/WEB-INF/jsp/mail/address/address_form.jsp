<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- a contact (addressType 1) or a group (0); param save names the method when it is not insert / update --%>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>${v.addressType == '0' ? '地址分组' : '联系人'}</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailaddress.cmd" method="post">
<input type="hidden" name="addressId" value="${v.addressId}"><input type="hidden" name="addressType" value="${empty v.addressType ? '1' : v.addressType}">
<input type="hidden" name="categoryId" value="${v.categoryId}">
名称 <input name="addressName" value="<c:out value='${v.addressName}'/>">
<c:if test="${v.addressType != '0'}">地址 <input name="addressEmail" value="<c:out value='${v.addressEmail}'/>"></c:if>
<c:choose><c:when test="${not empty param.save}"><button name="method" value="${param.save}">保存</button></c:when>
<c:when test="${empty v.addressId}"><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续</button></c:when>
<c:otherwise><button name="method" value="update">保存</button></c:otherwise></c:choose>
</form>
</body></html>
