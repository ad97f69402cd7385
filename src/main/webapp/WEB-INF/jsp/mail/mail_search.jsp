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
<%-- IMAP searches one server folder (requestScope.tree); POP3 the stored mail of all or one box --%>
邮箱 <select name="mailType1"><c:choose><c:when test="${requestScope.serverType == '2' || not empty requestScope.tree}"><c:forEach var="f" items="${requestScope.tree}"><option value="${f.value}" ${requestScope.mailType1 == f.value ? 'selected' : ''}><c:out value="${f.label}"/></option></c:forEach></c:when>
<c:otherwise><c:set var="b" value="${requestScope.mailType1}"/><option value="-1">全部</option><option value="0" ${b == '0' ? 'selected' : ''}>收件箱</option>
<option value="1" ${b == '1' ? 'selected' : ''}>发件箱</option><option value="2" ${b == '2' ? 'selected' : ''}>已发送</option><option value="3" ${b == '3' ? 'selected' : ''}>草稿箱</option>
<option value="4" ${b == '4' ? 'selected' : ''}>垃圾箱</option></c:otherwise></c:choose></select>
<c:set var="b" value="${requestScope.priority}"/>优先级 <select name="priority"><option value="-1">全部</option><option value="1" ${b == '1' ? 'selected' : ''}>高</option>
<option value="3" ${b == '3' ? 'selected' : ''}>普通</option><option value="5" ${b == '5' ? 'selected' : ''}>低</option></select>
<c:set var="b" value="${requestScope.count}"/>附件 <select name="count"><option value="-1">全部</option><option value="0" ${b == '0' ? 'selected' : ''}>有附件</option>
<option value="1" ${b == '1' ? 'selected' : ''}>无附件</option></select>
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
共${requestScope['html.data'].count}封 <c:forEach var="i" begin="1" end="${(requestScope['html.data'].count + 19) / 20}"><c:url var="u" value="mailresourcegeneryquery.cmd"><c:forEach var="p" items="${param}"><c:if test="${p.key != 'pageNo'}"><c:param name="${p.key}" value="${p.value}"/></c:if></c:forEach><c:param name="pageNo" value="${i}"/></c:url><a href="${u}">${i}</a> </c:forEach>
</c:if>
</body></html>
