<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>业务流水号</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="pubidtable.cmd" method="post">
<c:choose><c:when test="${empty v.id}">
<input type="hidden" name="method" value="insert">
流水号 <input name="id"><br>
组织内码（全局流水号不填，多个以逗号分隔） <input name="organId"><br>
</c:when><c:otherwise>
<input type="hidden" name="method" value="update">
<input type="hidden" name="id" value="<c:out value='${v.id}'/>">流水号 <c:out value="${v.id}"/><br>
<input type="hidden" name="organId" value="<c:out value='${v.organId}'/>">组织内码 <c:out value="${v.organId}"/><br>
</c:otherwise></c:choose>
名称 <input name="name" value="<c:out value='${v.name}'/>"><br>
全局（1是0否） <input name="isGlobal" value="<c:out value='${empty v.isGlobal ? "1" : v.isGlobal}'/>"><br>
当前值 <input name="value" value="${v.value}"> 缓存个数 <input name="cacheSize" value="${v.cacheSize}"> 长度 <input name="idLength" value="${v.idLength}"><br>
使用前缀（1是0否） <input name="isPrefix" value="<c:out value='${empty v.isPrefix ? "0" : v.isPrefix}'/>"> 前缀 <input name="prefix" value="<c:out value='${v.prefix}'/>"><br>
使用后缀（1是0否） <input name="isSuffix" value="<c:out value='${empty v.isSuffix ? "0" : v.isSuffix}'/>"> 后缀 <input name="suffix" value="<c:out value='${v.suffix}'/>"><br>
<input type="submit" value="保存">
</form>
<a href="pubidtablequery.cmd">返回列表</a>
</body></html>
