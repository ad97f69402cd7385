<%@ include file="../head.jspf" %>
<%-- globalView.detail: the global security settings (PUB_GLOBAL), saved by update --%>
<h3>全局安全设置</h3>
<form action="global.cmd?method=update" method="post">
<table>
<tr><td>系统编号 / 名称</td><td><input name="systemId" value="${v.systemId}"> <input name="systemName" value="${fn:escapeXml(v.systemName)}"></td></tr>
<tr><td>集团公用用户</td><td><input name="gpublicUser" value="${v.gpublicUser}"></td></tr>
<tr><td>超级管理员用户 / 角色</td><td><input name="superadminUser" value="${v.superadminUser}"> <input name="superadminRole" value="${v.superadminRole}"></td></tr>
<tr><td>系统管理员用户 / 角色</td><td><input name="sysadminUser" value="${v.sysadminUser}"> <input name="sysadminRole" value="${v.sysadminRole}"></td></tr>
<tr><td>缺省安全级别</td><td><input name="defaultLevel" value="${v.defaultLevel}"></td></tr>
<tr><td>密码有效期 / 宽限期(分钟)</td><td><input name="pswdLifeTime" value="${v.pswdLifeTime}"> <input name="pswdGraceTime" value="${v.pswdGraceTime}"></td></tr>
<tr><td>允许输错密码次数 / 锁定时间(分钟)</td><td><input name="loginAttempts" value="${v.loginAttempts}"> <input name="pswdLockTime" value="${v.pswdLockTime}"></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
