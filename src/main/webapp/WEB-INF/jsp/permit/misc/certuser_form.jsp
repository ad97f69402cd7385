<%@ include file="../head.jspf" %>
<%-- certuserView.forinsert / forupdate --%>
<h3>证书用户</h3>
<form action="certuser.cmd?method=${param.method == 'forupdate' ? 'update' : 'insert'}" method="post">
证书主题(DN) <input name="dn" size="60" value="${fn:escapeXml(v.dn)}"${param.method == 'forupdate' ? ' readonly' : ''}> 用户 <input name="userId" value="${v.userId}">
<input type="submit" value="保存">
</form>
</body></html>
