<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>黑名单</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><c:out value="${v.blacklistName} <${v.blacklistEmail}>"/>
[<a href="mailblacklist.cmd?method=forupdate&primaryKey=${v.blacklistId}">修改</a>] [<a href="mailblacklistquery.cmd">黑名单列表</a>]</p>
</body></html>
