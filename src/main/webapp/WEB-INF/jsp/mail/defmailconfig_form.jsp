<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>邮件缺省配置</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="defmailconfig.cmd?method=update" method="post">
<table border="1">
<tr><th>收件协议</th><td><select name="serverType">
<option value="1" ${v.serverType == '1' ? 'selected' : ''}>POP3</option>
<option value="2" ${v.serverType == '2' ? 'selected' : ''}>IMAP</option></select></td></tr>
<tr><th>POP3服务器</th><td><input name="pop3Server" value="<c:out value='${v.pop3Server}'/>"></td></tr>
<tr><th>IMAP服务器</th><td><input name="imapServer" value="<c:out value='${v.imapServer}'/>"></td></tr>
<tr><th>SMTP服务器</th><td><input name="smtpServer" value="<c:out value='${v.smtpServer}'/>"></td></tr>
<tr><th>单个附件上限(MB)</th><td><input name="attachmentSize" value="<c:out value='${v.attachmentSize}'/>"></td></tr>
<tr><th>邮件上限(MB)</th><td><input name="mailSize" value="<c:out value='${v.mailSize}'/>"></td></tr>
<tr><th>邮箱容量(MB)</th><td><input name="mailboxSize" value="<c:out value='${v.mailboxSize}'/>"></td></tr>
<tr><th>进入邮箱先收信</th><td><input type="checkbox" name="isCheckFirst" value="1" ${v.isCheckFirst == '1' ? 'checked' : ''}></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
