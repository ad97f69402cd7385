<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- a common help definition (pubcomhelpView.forinsert / forupdate): HELP_SQL may name request values as @name@,
	SHOW_NAME describes columns as field#caption#width#align, the other field lists are comma separated --%>
<h3>通用帮助定义</h3>
<form action="pubcomhelpaction.cmd?method=${empty v.helpId ? 'insert' : 'update'}" method="post">
<table>
<tr><td>帮助编号</td><td><input name="helpId" value="${fn:escapeXml(v.helpId)}" ${empty v.helpId ? '' : 'readonly'}></td></tr>
<tr><td>标题</td><td><input name="helpTitle" size="40" value="${fn:escapeXml(v.helpTitle)}"></td></tr>
<tr><td>查询语句</td><td><textarea name="helpSql" cols="60" rows="3">${fn:escapeXml(v.helpSql)}</textarea></td></tr>
<tr><td>主表</td><td><input name="helpTable" value="${fn:escapeXml(v.helpTable)}"> 数据源 <input name="datasource" value="${fn:escapeXml(v.datasource)}"></td></tr>
<tr><td>编号列/名称列</td><td><input name="idField" value="${fn:escapeXml(v.idField)}"> <input name="nameField" value="${fn:escapeXml(v.nameField)}"></td></tr>
<tr><td>显示列</td><td><input name="showField" size="40" value="${fn:escapeXml(v.showField)}"></td></tr>
<tr><td>列说明</td><td><input name="showName" size="60" value="${fn:escapeXml(v.showName)}"></td></tr>
<tr><td>返回列</td><td><input name="returnField" size="40" value="${fn:escapeXml(v.returnField)}"></td></tr>
<tr><td>查询列</td><td><input name="shearchField" size="40" value="${fn:escapeXml(v.shearchField)}"></td></tr>
<tr><td>说明</td><td><input name="helpNote" size="60" value="${fn:escapeXml(v.helpNote)}"></td></tr>
</table>
<input type="submit" value="保存">
<c:if test="${empty v.helpId}"><input type="submit" value="保存并继续" formaction="pubcomhelpaction.cmd?method=insertContinue"></c:if>
</form>
</body></html>
