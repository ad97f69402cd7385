<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>公共参数</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="commonparms.cmd" method="post">
<c:choose><c:when test="${empty v.parmsCode}">
<input type="hidden" name="method" value="insert">
代码 <input name="parmsCode"><br>
</c:when><c:otherwise>
<input type="hidden" name="method" value="update">
<input type="hidden" name="parmsCode" value="<c:out value='${v.parmsCode}'/>">代码 <c:out value="${v.parmsCode}"/><br>
</c:otherwise></c:choose>
名称 <input name="parmsName" value="<c:out value='${v.parmsName}'/>"><br>
值 <input name="parmsValue" value="<c:out value='${v.parmsValue}'/>"><br>
备注 <input name="note" value="<c:out value='${v.note}'/>"><br>
<input type="submit" value="保存">
</form>
<a href="commonparmsquery.cmd">返回列表</a>
</body></html>
