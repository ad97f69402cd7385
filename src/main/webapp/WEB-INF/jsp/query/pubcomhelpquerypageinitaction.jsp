<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the common help definitions (pubcomhelpquerypageinitaction.cmd, speQuery.queryPageInit) --%>
<h3>通用帮助定义</h3>
<form action="pubcomhelpquerypageinitaction.cmd" method="post">
编号 <input name="help_idSearch" value="${fn:escapeXml(param.help_idSearch)}"> 标题 <input name="help_titleSearch" value="${fn:escapeXml(param.help_titleSearch)}">
<%@ include file="/WEB-INF/jsp/monitor/pager.jspf" %> <input type="submit" value="查询"> <a href="pubcomhelpaction.cmd?method=forinsert">增加</a>
</form>
<form action="pubcomhelpaction.cmd?method=delete" method="post">
<table border="1">
<tr><th></th><th>编号</th><th>标题</th><th>主表</th><th></th></tr>
<c:forEach var="h" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${fn:escapeXml(h.helpId)}"></td>
<td><a href="pubcomhelpaction.cmd?method=detail&primaryKey=${fn:escapeXml(h.helpId)}"><c:out value="${h.helpId}" /></a></td>
<td><c:out value="${h.helpTitle}" /></td><td><c:out value="${h.helpTable}" /></td>
<td><a href="pubcomhelpaction.cmd?method=forupdate&primaryKey=${fn:escapeXml(h.helpId)}">修改</a></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body></html>
