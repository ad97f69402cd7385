<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- every mail folder list (inbox, unread, outbox, sent, drafts, garbage, custom); param mailType names the folder --%>
<%-- IMAP keeps sent mail, drafts and garbage in the server folders of mail.properties --%>
<jsp:useBean id="imap" class="net.privatra.bsp.mail.TitleServerMapMail"/>
<c:set var="pg" value="${requestScope['html.data']}"/>
<c:set var="t" value="${empty param.mailType ? '0' : param.mailType}"/>
<%-- the list command of each mailType, for the paging links (the page may be shown by a chain from mailresource.cmd) --%>
<c:set var="list" value="${fn:split('mailfolderquery,sendmailquery,alreadysendmailquery,draftmailquery,garbagemailquery,customfolderquery', ',')[t]}"/>
<html><head><title>邮件列表</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<p><a href="mailresource.cmd?method=forinsert">写邮件</a> | <a href="mailfolderquery.cmd?mailType=0&receiveMail=1">收信</a> |
<a href="mailfolderquery.cmd?mailType=0">收件箱</a> | <a href="mailfolderquery.cmd?mailType=0&mailStatus=0">未读</a> |
<c:choose><c:when test="${sessionScope.MailAccount.serverType == '2'}">
<a href="customfolderquery.cmd?mailType=5&fullName=${imap.sendServer}">已发送</a> | <a href="draftmailquery.cmd?mailType=3&fullName=${imap.draftServer}">草稿箱</a> |
<a href="garbagemailquery.cmd?mailType=4&fullName=${imap.trashServer}">垃圾箱</a> |</c:when>
<c:otherwise><a href="sendmailquery.cmd?mailType=1">发件箱</a> | <a href="alreadysendmailquery.cmd?mailType=2">已发送</a> |
<a href="draftmailquery.cmd?mailType=3">草稿箱</a> | <a href="garbagemailquery.cmd?mailType=4">垃圾箱</a> |</c:otherwise></c:choose>
<a href="mailfoldertree.cmd?method=getServerType">文件夹</a> | <a href="mailstatusquery.cmd">邮箱状态</a> |
<a href="mailresourcegeneryquery.cmd">查找</a> | <a href="mailaccountgeneryquery.cmd">地址本</a> | <a href="mailblacklistquery.cmd">黑名单</a> |
<a href="mailaccount.cmd?method=forupdate">帐户设置</a></p>
<c:if test="${not empty requestScope.totalNumber}"><p>共${requestScope.totalNumber}封，未读${requestScope.otherNumber}封</p></c:if>
<form action="mailresource.cmd" method="post">
<input type="hidden" name="mailType" value="${t}"><input type="hidden" name="mailStatus" value="${param.mailStatus}">
<input type="hidden" name="fullName" value="${requestScope.fullName}">
<table border="1">
<tr><th></th><th>发件人</th><th>收件人</th><th>主题</th><th>时间</th><th>大小</th><th></th></tr>
<c:forEach var="m" items="${pg.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${m.resourceId}"></td>
<td><c:out value="${m.senderName} ${m.sendFrom}"/></td><td><c:out value="${m.sendTo2}"/></td>
<td><c:choose><c:when test="${t == '1' || t == '3'}"><a href="mailresource.cmd?method=forupdate&resourceId=${m.resourceId}&mailType=${t}&fullName=${requestScope.fullName}"><c:out value="${m.subject}"/></a></c:when>
<c:otherwise><a href="mailresource.cmd?method=detail&primaryKey=${m.resourceId}&mailType=${t}&fullName=${requestScope.fullName}"><c:out value="${m.subject}"/></a></c:otherwise></c:choose></td>
<td><c:out value="${m.sendTime}"/></td><td><c:out value="${m.size}"/></td>
<td><c:if test="${t == '0'}"><a href="mailblacklist.cmd?method=insertForBlackList&primaryKey=${m.resourceId}&name=<c:out value='${m.senderName}'/>&mail=<c:out value='${m.sendFrom}'/>">加入黑名单</a>
<a href="mailaddress.cmd?method=forInboxCardInsert&addressName=<c:out value='${m.senderName}'/>&addressEmail=<c:out value='${m.sendFrom}'/>">加入地址本</a></c:if>
<c:if test="${t == '1'}"><a href="mailresource.cmd?method=sendMailByResourceId&primaryKey=${m.resourceId}">重发</a></c:if></td></tr>
</c:forEach>
</table>
共${pg.count}封 <c:forEach var="i" begin="1" end="${(pg.count + 19) / 20}"><a href="${list}.cmd?mailType=${t}&mailStatus=${param.mailStatus}&fullName=${requestScope.fullName}&pageNo=${i}">${i}</a> </c:forEach><br>
<button name="method" value="delete">删除</button> <button name="method" value="thoroughDelete">彻底删除</button>
</form>
</body></html>
