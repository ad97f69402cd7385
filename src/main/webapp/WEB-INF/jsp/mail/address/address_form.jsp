<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- a contact (addressType 1) or a group (0); param save names the method when it is not insert / update --%>
<c:set var="v" value="${requestScope['html.data']}"/>
<c:set var="type" value="${not empty v.addressType ? v.addressType : (empty param.addressType ? '1' : param.addressType)}"/>
<html><head><title>${type == '0' ? '地址分组' : '联系人'}</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailaddress.cmd" method="post">
<input type="hidden" name="addressId" value="${v.addressId}"><input type="hidden" name="addressType" value="${type}">
<input type="hidden" name="categoryId" value="${empty v.categoryId ? param.categoryId : v.categoryId}">
名称 <input name="addressName" value="<c:out value='${v.addressName}'/>">
<c:if test="${type != '0'}">地址 <input name="addressEmail" value="<c:out value='${v.addressEmail}'/>"></c:if>
<%-- a group's update stores its members anew: post the current ones --%>
<c:if test="${type == '0' && not empty v.addressId}"><input type="hidden" name="addGridDetail" value="${v.mailGroupCardRefList.size()}">
<c:forEach var="r" items="${v.mailGroupCardRefList}" varStatus="s"><input type="hidden" name="mailGroupCardRefList[${s.index}].cardId" value="${r.cardId}">
<input type="hidden" name="mailGroupCardRefList[${s.index}].cardName" value="<c:out value='${r.cardName}'/>"></c:forEach></c:if>
<c:choose><c:when test="${not empty param.save}"><button name="method" value="${param.save}">保存</button></c:when>
<c:when test="${empty v.addressId}"><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续</button></c:when>
<c:otherwise><button name="method" value="update">保存</button></c:otherwise></c:choose>
</form>
</body></html>
