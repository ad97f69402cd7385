<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- a common help definition (pubcomhelpView.detail) --%>
<h3>通用帮助定义 <c:out value="${v.helpId}" /></h3>
<table border="1">
<tr><td>标题</td><td><c:out value="${v.helpTitle}" /></td></tr>
<tr><td>查询语句</td><td><c:out value="${v.helpSql}" /></td></tr>
<tr><td>主表/数据源</td><td><c:out value="${v.helpTable} ${v.datasource}" /></td></tr>
<tr><td>编号列/名称列</td><td><c:out value="${v.idField} ${v.nameField}" /></td></tr>
<tr><td>显示列</td><td><c:out value="${v.showField}" />（<c:out value="${v.showName}" />）</td></tr>
<tr><td>返回列/查询列</td><td><c:out value="${v.returnField}" /> / <c:out value="${v.shearchField}" /></td></tr>
<tr><td>说明</td><td><c:out value="${v.helpNote}" /></td></tr>
</table>
<a href="pubcomhelpaction.cmd?method=forupdate&primaryKey=${v.helpId}">修改</a>
<a href="pubgridhelpquery.cmd?HELP_ID=${v.helpId}">试用</a> <a href="pubcomhelpquerypageinitaction.cmd">返回</a>
</body></html>
