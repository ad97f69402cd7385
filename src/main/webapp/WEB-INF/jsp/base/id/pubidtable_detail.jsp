<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>业务流水号</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<table border="1">
<tr><th>流水号</th><td><c:out value="${v.id}"/></td></tr>
<tr><th>名称</th><td><c:out value="${v.name}"/></td></tr>
<tr><th>组织内码</th><td><c:out value="${v.organId}"/></td></tr>
<tr><th>全局</th><td><c:out value="${v.isGlobal}"/></td></tr>
<tr><th>当前值</th><td>${v.value}</td></tr>
<tr><th>缓存个数</th><td>${v.cacheSize}</td></tr>
<tr><th>长度</th><td>${v.idLength}</td></tr>
<tr><th>前缀</th><td><c:out value="${v.isPrefix} ${v.prefix}"/></td></tr>
<tr><th>后缀</th><td><c:out value="${v.isSuffix} ${v.suffix}"/></td></tr>
</table>
<a href="pubidtable.cmd?method=forupdate&primaryKey=<c:out value='${v.id}'/>&organId=<c:out value='${v.organId}'/>">修改</a>
<a href="pubidtablequery.cmd">返回列表</a>
</body></html>
