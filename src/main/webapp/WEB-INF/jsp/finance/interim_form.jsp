<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>中期财务报备期</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="interimreportperiod.cmd" method="post">
<c:choose><c:when test="${empty v.id}">
<input type="hidden" name="method" value="insert">
编号 <input name="id"><br>
</c:when><c:otherwise>
<input type="hidden" name="method" value="update">
<input type="hidden" name="id" value="<c:out value='${v.id}'/>">编号 <c:out value="${v.id}"/><br>
</c:otherwise></c:choose>
组织内码 <input name="organId" value="<c:out value='${v.organId}'/>"><br>
会计年度 <input name="finYear" value="<c:out value='${v.finYear}'/>"><br>
报备期类型 <input name="ptype" value="<c:out value='${v.ptype}'/>"><br>
起始期间 <input name="beginMonth" value="<c:out value='${v.beginMonth}'/>"> 终止期间 <input name="endMonth" value="<c:out value='${v.endMonth}'/>"><br>
序号 <input name="seq" value="${v.seq}"><br>
<input type="submit" value="保存">
</form>
</body></html>
