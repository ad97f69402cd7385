<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>邮件帐户</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<form action="mailaccount.cmd" method="post">
<input type="hidden" name="waf.token" value="${sessionScope['waf.token']}">
<input type="hidden" name="accountId" value="${v.accountId}"><input type="hidden" name="userId" value="${v.userId}">
<input type="hidden" name="status" value="${v.status}"><input type="hidden" name="inUse" value="${v.inUse}">
<table border="1">
<tr><th>收件协议</th><td><select name="serverType">
<option value="1" ${v.serverType == '1' ? 'selected' : ''}>POP3</option>
<option value="2" ${v.serverType == '2' ? 'selected' : ''}>IMAP</option></select></td></tr>
<tr><th>POP3服务器</th><td><input name="pop3Server" value="<c:out value='${v.pop3Server}'/>"></td></tr>
<tr><th>IMAP服务器</th><td><input name="imapServer" value="<c:out value='${v.imapServer}'/>"></td></tr>
<tr><th>SMTP服务器</th><td><input name="smtpServer" value="<c:out value='${v.smtpServer}'/>"></td></tr>
<tr><th>用户名</th><td><input name="mailUserId" value="<c:out value='${v.mailUserId}'/>"></td></tr>
<tr><th>密码</th><td><input type="password" name="mailPassword" value="<c:out value='${v.mailPassword}'/>"></td></tr>
<tr><th>邮件地址</th><td><input name="mailAddress" value="<c:out value='${v.mailAddress}'/>"></td></tr>
<tr><th>显示名称</th><td><input name="mailUserName" value="<c:out value='${v.mailUserName}'/>"></td></tr>
<tr><th>自动收信</th><td><input type="checkbox" name="isAutoReceive" value="1" ${v.isAutoReceive == '1' ? 'checked' : ''}>
间隔(分钟) <input name="interval" value="${v.interval}"></td></tr>
</table>
<button name="method" value="update">保存</button> <button name="method" value="verify">验证</button>
</form>
</body></html>
