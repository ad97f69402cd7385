<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- the mail folder tree: the fixed POP3 boxes, or the IMAP folders with create / rename / delete --%>
<jsp:useBean id="imap" class="net.privatra.bsp.mail.TitleServerMapMail"/>
<html><head><title>邮件文件夹</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<ul>
<c:forEach var="n" items="${requestScope.tree}">
<c:choose><c:when test="${empty n.fullName}"><c:set var="u" value="mailfolderquery.cmd?mailType=0"/>
<c:if test="${n.nodeId == '10033'}"><c:set var="u" value="sendmailquery.cmd?mailType=1"/></c:if>
<c:if test="${n.nodeId == '10034'}"><c:set var="u" value="draftmailquery.cmd?mailType=3"/></c:if>
<c:if test="${n.nodeId == '10035'}"><c:set var="u" value="garbagemailquery.cmd?mailType=4"/></c:if>
<c:if test="${n.nodeId == '10036'}"><c:set var="u" value="alreadysendmailquery.cmd?mailType=2"/></c:if>
<li><a href="${u}"><c:out value="${n.title}"/></a></li></c:when>
<c:otherwise><c:set var="u" value="customfolderquery.cmd?mailType=5"/>
<c:if test="${n.fullName == 'INBOX'}"><c:set var="u" value="mailfolderquery.cmd?mailType=0"/></c:if>
<c:if test="${n.fullName == imap.draftServer}"><c:set var="u" value="draftmailquery.cmd?mailType=3"/></c:if>
<c:if test="${n.fullName == imap.trashServer}"><c:set var="u" value="garbagemailquery.cmd?mailType=4"/></c:if>
<li><a href="${u}&fullName=<c:out value='${n.fullName}'/>"><c:out value="${n.name}"/></a>
[<a href="mailfoldertree.cmd?method=getTreeBranch&fullName=<c:out value='${n.fullName}'/>">子文件夹</a>]
<form action="mailfoldertree.cmd" method="post"><input type="hidden" name="fullName" value="<c:out value='${n.fullName}'/>">
<input name="newName"> <button name="method" value="insertFolder">新建子文件夹</button> <button name="method" value="reNameFolder">重命名</button>
<button name="method" value="deleteFolder">删除</button></form></li></c:otherwise></c:choose>
</c:forEach>
</ul>
</body></html>
