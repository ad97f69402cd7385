<%@ include file="../head.jspf" %>
<%-- certuserView.detail --%>
<h3>证书用户</h3>
<p>证书主题 <c:out value="${v.dn}" />, 用户 <c:out value="${v.userId}" /></p>
<c:url var="u" value="certuser.cmd"><c:param name="method" value="forupdate" /><c:param name="primaryKey" value="${v.dn}" /></c:url><a href="${fn:escapeXml(u)}">修改</a> <a href="certuserquerypageinit.cmd">列表</a>
</body></html>
