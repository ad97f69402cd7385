<%@ include file="../head.jspf" %>
<%-- UserView.forimport: v is the organisation (Stru) the users are imported into --%>
<h3>导入用户到 <c:out value="${v.organAlias}" /></h3>
<p>按模板<a href="templetforserver/简单的用户导入模板.xls">简单的用户导入模板.xls</a>填写（从第3行起每行一个用户；列：用户编号、密码、外部用户、姓名、电子邮件、MSN、QQ、手机、员工编号）。</p>
<form action="user.cmd?method=importUser" method="post" enctype="multipart/form-data">
<input type="hidden" name="struId" value="${v.struId}"><input type="hidden" name="isgenId" value="0"><input type="hidden" name="refreshId" value="${refreshId}">
<input type="file" name="uploadFile"> <input type="submit" value="导入">
</form>
</body></html>
