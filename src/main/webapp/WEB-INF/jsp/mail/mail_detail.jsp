<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<c:set var="q" value="resourceId=${v.resourceId}&mailType=${requestScope.mailType}&fullName=${requestScope.fullName}&mailStatus=${requestScope.mailStatus}"/>
<html><head><title>邮件</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><a href="mailresource.cmd?method=forback&${q}">回复</a> | <a href="mailresource.cmd?method=forback&sign=1&${q}">回复全部</a> |
<a href="mailresource.cmd?method=fortransmit&${q}">转发</a> | <a href="mailresource.cmd?method=deleteDetail&${q}">删除</a> |
<a href="mailresource.cmd?method=thoroughDeleteDetail&${q}">彻底删除</a>
<c:if test="${requestScope.serverType == '2'}"> | <a href="mailresource.cmd?method=mailFolderList&${q}">移动到</a></c:if></p>
<table border="1">
<tr><th>发件人</th><td><c:out value="${v.senderName} <${v.sendFrom}>"/></td></tr>
<tr><th>收件人</th><td><c:out value="${v.sendTo2}"/></td></tr>
<tr><th>抄送</th><td><c:out value="${v.sendCc2}"/></td></tr>
<tr><th>时间</th><td><c:out value="${v.sendTime}"/></td></tr>
<tr><th>主题</th><td><c:out value="${v.subject}"/></td></tr>
<tr><th>附件</th><td><c:forEach var="a" items="${v.attachmentRefList1}">
<c:choose><c:when test="${requestScope.serverType == '2'}"><a href="mailresource.cmd?method=detailAttach&resourceId=${v.resourceId}&fileId=${a.fileId}&fileName=<c:out value='${a.fileName}'/>"><c:out value="${a.fileName}"/></a></c:when>
<c:otherwise><a href="doccontent.cmd?method=detail&fileId=${a.fileId}"><c:out value="${a.fileName}"/></a></c:otherwise></c:choose><br></c:forEach></td></tr>
<tr><td colspan="2"><c:choose><c:when test="${requestScope.ishtml == '1'}">${v.content}</c:when><c:otherwise><pre><c:out value="${v.content}"/></pre></c:otherwise></c:choose></td></tr>
</table>
</body></html>
