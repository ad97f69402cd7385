<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>邮箱状态</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<table border="1">
<tr><th>邮箱</th><th>邮件数</th><th>未读</th><th>大小</th><th>占用</th></tr>
<c:forEach var="s" items="${requestScope['html.data'].datas}">
<tr><td><c:out value="${empty s.folderName ? s.mailType : s.folderName}"/></td><td>${s.totalNum}</td><td>${s.unReadNum}</td>
<td><c:out value="${s.totalSize}"/></td><td><c:out value="${s.percent}"/></td></tr>
</c:forEach>
</table>
<c:if test="${not empty requestScope.usedSize}"><p>已用 ${requestScope.usedSize}K，容量 ${requestScope.totalSize}，占用 ${requestScope.percent}%</p></c:if>
<p><a href="mailfolderquery.cmd?mailType=0">收件箱</a> | <a href="mailfolder.cmd?method=getNewMessageCount">检查新邮件</a> | <a href="mailfolder.cmd?method=getMailInfo">收信设置</a></p>
</body></html>
