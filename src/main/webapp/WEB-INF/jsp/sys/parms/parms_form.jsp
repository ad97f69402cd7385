<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>系统参数</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="parms.cmd" method="post">
<input type="hidden" name="method" value="${empty v.pkId ? 'insert' : 'update'}">
<input type="hidden" name="pkId" value="<c:out value='${v.pkId}'/>">
键 <input name="key" value="<c:out value='${v.key}'/>"><br>
值 <input name="value" value="<c:out value='${v.value}'/>"><br>
组织结构（系统参数为-1） <input name="struId" value="<c:out value='${empty v.struId ? "-1" : v.struId}'/>"><br>
系统参数 <input name="isSys" value="<c:out value='${empty v.isSys ? "1" : v.isSys}'/>">
启用 <input name="inUse" value="<c:out value='${empty v.inUse ? "1" : v.inUse}'/>"><br>
备注 <input name="note" value="<c:out value='${v.note}'/>"><br>
<input type="submit" value="保存">
</form>
</body></html>
