<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- the style of the employee's organ: saved by insertStyle the first time, then by updateStyle --%>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>个性化</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<c:if test="${requestScope.saveportalflag == '1'}"><p>已保存</p></c:if>
<form action="commonsingleparms.cmd" method="post">
<input type="hidden" name="method" value="${empty v.organId ? 'insertStyle' : 'updateStyle'}">
<input type="hidden" name="organId" value="<c:out value='${v.organId}'/>">
样式 <input name="singelStyle" value="<c:out value='${v.singelStyle}'/>">
<input type="submit" value="保存">
</form>
</body></html>
