<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>组员</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailgroupcardref.cmd" method="post">
<input type="hidden" name="id" value="${v.id}">
分组 <input name="groupId" value="${empty v.groupId ? param.groupId : v.groupId}"> 联系人 <input name="cardId" value="${v.cardId}">
<c:choose><c:when test="${empty v.id}"><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续</button></c:when>
<c:otherwise><button name="method" value="update">保存</button></c:otherwise></c:choose>
</form>
</body></html>
