<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>黑名单</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailblacklist.cmd" method="post">
<input type="hidden" name="blacklistId" value="${v.blacklistId}"><input type="hidden" name="userId" value="${v.userId}">
名称 <input name="blacklistName" value="<c:out value='${v.blacklistName}'/>"> 地址 <input name="blacklistEmail" value="<c:out value='${v.blacklistEmail}'/>">
<c:choose><c:when test="${empty v.blacklistId}"><button name="method" value="insert">保存</button></c:when>
<c:otherwise><button name="method" value="update">保存</button></c:otherwise></c:choose>
</form>
<p><a href="mailblacklistquery.cmd">黑名单列表</a></p>
</body></html>
