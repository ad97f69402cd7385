<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>公共参数</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<table border="1">
<tr><th>代码</th><td><c:out value="${v.parmsCode}"/></td></tr>
<tr><th>名称</th><td><c:out value="${v.parmsName}"/></td></tr>
<tr><th>值</th><td><c:out value="${v.parmsValue}"/></td></tr>
<tr><th>备注</th><td><c:out value="${v.note}"/></td></tr>
</table>
<a href="commonparms.cmd?method=forupdate&primaryKey=<c:out value='${v.parmsCode}'/>">修改</a>
<a href="commonparms.cmd?method=delete&primaryKey=<c:out value='${v.parmsCode}'/>">删除</a>
<a href="commonparmsquery.cmd">返回列表</a>
</body></html>
