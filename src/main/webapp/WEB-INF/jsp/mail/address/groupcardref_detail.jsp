<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>组员</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p>分组 <a href="mailaddress.cmd?method=detail&primaryKey=${v.groupId}">${v.groupId}</a>：联系人 <a href="mailaddress.cmd?method=detail&primaryKey=${v.cardId}">${v.cardId}</a>
[<a href="mailgroupcardref.cmd?method=forupdate&primaryKey=${v.id}">修改</a>] [<a href="mailgroupcardref.cmd?method=delete&primaryKey=${v.id}">删除</a>]</p>
</body></html>
