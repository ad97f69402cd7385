<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- orphaned data: check or clean a group of core tables, or one table against the table its column refers to (checkView.main) --%>
<h3>数据检查</h3>
<form action="checkdata.cmd?method=check" method="post">
<select name="checkMethod"><option value="checkOrgenaztion">组织机构</option><option value="checkUser">用户</option>
<option value="checkRole">角色</option><option value="checkResources">资源</option></select>
<input type="submit" value="检查"> <input type="submit" value="清除" formaction="checkdata.cmd?method=clear">
</form>
<form action="checkdata.cmd?method=userDefineCheck" method="post">
表 <input name="table"> 的列 <input name="idName"> 须在表 <input name="foreignTable"> 的列 <input name="foreignKeyName"> 中
<input type="submit" value="检查"> <input type="submit" value="清除" formaction="checkdata.cmd?method=userDefineClear">
</form>
</body></html>
