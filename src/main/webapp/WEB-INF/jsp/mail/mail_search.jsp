<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>查找邮件</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailresourcegeneryquery.cmd" method="post">
<input type="hidden" name="sql" value="1">
主题 <input name="subject" value="<c:out value='${param.subject}'/>">
发件人 <input name="sendName" value="<c:out value='${param.sendName}'/>">
发件地址 <input name="sendFrom" value="<c:out value='${param.sendFrom}'/>"><br>
时间从 <input name="sendTimeS" value="<c:out value='${param.sendTimeS}'/>"> 到 <input name="sendTimeE" value="<c:out value='${param.sendTimeE}'/>"> (yyyyMMdd)<br>
邮箱 <select name="mailType1"><option value="-1">全部</option>
<c:choose><c:when test="${requestScope.serverType == '2' || not empty requestScope.tree}"><c:forEach var="f" items="${requestScope.tree}"><option value="${f.value}" ${param.mailType1 == f.value ? 'selected' : ''}><c:out value="${f.label}"/></option></c:forEach></c:when>
<c:otherwise><option value="0">收件箱</option><option value="1">发件箱</option><option value="2">已发送</option><option value="3">草稿箱</option><option value="4">垃圾箱</option></c:otherwise></c:choose></select>
优先级 <select name="priority"><option value="-1">全部</option><option value="1">高</option><option value="3">普通</option><option value="5">低</option></select>
附件 <select name="count"><option value="-1">全部</option><option value="0">有附件</option><option value="1">无附件</option></select>
<input type="submit" value="查找">
</form>
<c:if test="${not empty requestScope['html.data']}">
<table border="1">
<tr><th>发件人</th><th>主题</th><th>时间</th><th>大小</th></tr>
<c:forEach var="m" items="${requestScope['html.data'].datas}">
<tr><td><c:out value="${m.senderName} ${m.sendFrom}"/></td>
<td><a href="mailresource.cmd?method=detail&primaryKey=${m.resourceId}&mailType=-1"><c:out value="${m.subject}"/></a></td>
<td><c:out value="${m.sendTime}"/></td><td><c:out value="${m.size}"/></td></tr>
</c:forEach>
</table>
共${requestScope['html.data'].count}封
</c:if>
</body></html>
