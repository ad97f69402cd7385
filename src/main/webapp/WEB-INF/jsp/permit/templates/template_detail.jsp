<%@ include file="../head.jspf" %>
<%-- templatesView.detail / treedetail --%>
<h3>角色模板 ${v.templateId}: <c:out value="${v.templateName}" /></h3>
<a href="templates.cmd?method=forupdate&templateId=${v.templateId}">修改</a>
<a href="templates.cmd?method=delete&templateId=${v.templateId}">删除</a>
<a href="trolesquery.cmd?templateId=${v.templateId}">模板角色</a>
<a href="templates.cmd?method=applyTemplate&templateId=${v.templateId}">应用到公司</a>
<a href="templatesquery.cmd">列表</a>
</body></html>
