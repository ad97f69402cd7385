<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- compose, reply, forward and draft screens: param send / save name the command methods of the two buttons --%>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>写邮件</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailresource.cmd" method="post" enctype="multipart/form-data">
<input type="hidden" name="waf.token" value="${sessionScope['waf.token']}">
<input type="hidden" name="resourceId" value="${v.resourceId}"><input type="hidden" name="accountId" value="${v.accountId}">
<input type="hidden" name="mailType" value="${empty requestScope.mailType ? v.mailType : requestScope.mailType}">
<input type="hidden" name="mailStatus" value="${requestScope.mailStatus}"><input type="hidden" name="fullName" value="${requestScope.fullName}">
<input type="hidden" name="senderName" value="<c:out value='${v.senderName}'/>"><input type="hidden" name="sendFrom" value="<c:out value='${v.sendFrom}'/>">
<input type="hidden" name="addGridDetail" value="${v.attachmentRefList1.size()}"><input type="hidden" name="addGridDetail" value="1">
<table border="1">
<tr><th>发件人</th><td><c:out value="${v.senderName} <${v.sendFrom}>"/></td></tr>
<tr><th>收件人</th><td>地址组 <input name="sendTo1" value="<c:out value='${v.sendTo1}'/>"> 地址 <input name="sendTo2" size="60" value="<c:out value='${v.sendTo2}'/>"></td></tr>
<tr><th>抄送</th><td>地址组 <input name="sendCc1" value="<c:out value='${v.sendCc1}'/>"> 地址 <input name="sendCc2" size="60" value="<c:out value='${v.sendCc2}'/>"></td></tr>
<tr><th>主题</th><td><input name="subject" size="80" value="<c:out value='${v.subject}'/>"></td></tr>
<tr><th>正文</th><td><textarea name="content" rows="12" cols="80"><c:out value="${v.content}"/></textarea></td></tr>
<tr><th>附件</th><td>
<c:forEach var="a" items="${v.attachmentRefList1}" varStatus="s">
<input type="hidden" name="attachmentRefList1[${s.index}].id" value="${a.id}"><input type="hidden" name="attachmentRefList1[${s.index}].fileId" value="${a.fileId}">
<c:out value="${a.fileName}"/> <input type="checkbox" name="attachmentRefList1[${s.index}].isDelete" value="1">删除<br>
</c:forEach>
<input type="file" name="attachmentRefList[0].attachFile">
<c:if test="${requestScope.attachmentSizeConfig > 0}">(上限 ${requestScope.attachmentSizeConfig / 1048576} MB)</c:if></td></tr>
<tr><th>选项</th><td>优先级 <select name="priority">
<option value="1" ${v.priority == '1' ? 'selected' : ''}>高</option><option value="3" ${v.priority != '1' && v.priority != '5' ? 'selected' : ''}>普通</option><option value="5" ${v.priority == '5' ? 'selected' : ''}>低</option></select>
要求回执 <select name="isReturnReceipt"><option value="0">否</option><option value="1" ${v.isReturnReceipt == '1' ? 'selected' : ''}>是</option></select>
<input type="checkbox" name="isSave" value="1" checked>保存到已发送
<input type="checkbox" name="isSchedule" value="1" ${v.isSchedule == '1' ? 'checked' : ''}>定时发送 <input name="scheduleTime" value="${v.scheduleTime}"> (yyyyMMdd HH:mm)</td></tr>
</table>
<button name="method" value="${param.send}">发送</button> <button name="method" value="${param.save}">存草稿</button>
</form>
</body></html>
