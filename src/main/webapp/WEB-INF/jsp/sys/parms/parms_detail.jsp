<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>系统参数</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<table border="1">
<tr><th>键</th><td><c:out value="${v.key}"/></td></tr>
<tr><th>值</th><td><c:out value="${v.value}"/></td></tr>
<tr><th>组织结构</th><td><c:out value="${v.struId}"/></td></tr>
<tr><th>系统参数</th><td><c:out value="${v.isSys}"/></td></tr>
<tr><th>启用</th><td><c:out value="${v.inUse}"/></td></tr>
<tr><th>备注</th><td><c:out value="${v.note}"/></td></tr>
</table>
<a href="parms.cmd?method=forupdate&primaryKey=<c:out value='${v.pkId}'/>">修改</a>
<a href="parms.cmd?method=delete&primaryKey=<c:out value='${v.pkId}'/>">删除</a>
<a href="parms.cmd?method=forinsert">增加</a>
<a href="parmsquery.cmd">返回列表</a>
</body></html>
