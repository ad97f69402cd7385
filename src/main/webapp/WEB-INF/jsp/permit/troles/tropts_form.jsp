<%@ include file="../head.jspf" %>
<%-- troleOptsView.forinsert: resources given as "id,name" pairs --%>
<h3>模板角色 ${tRoleId} 增加资源</h3>
<form action="troleopts.cmd?method=insert" method="post">
<input type="hidden" name="tRoleId" value="${tRoleId}"><input type="hidden" name="templateId" value="${templateId}">
资源(编号,名称,编号,名称...) <input name="resourcesId" size="60"> <input type="submit" value="保存">
</form>
<a href="roleresource.cmd?method=getHelpRoot">查看资源</a>
</body></html>
