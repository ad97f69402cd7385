<%@ include file="../head.jspf" %>
<%-- certuserView.detail --%>
<h3>证书用户</h3>
<p>证书主题 <c:out value="${v.dn}" />, 用户 <c:out value="${v.userId}" /></p>
<a href="certuser.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.dn)}">修改</a> <a href="certuserquerypageinit.cmd">列表</a>
</body></html>
