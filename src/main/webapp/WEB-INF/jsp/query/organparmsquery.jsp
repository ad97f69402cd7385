<%@ page pageEncoding="UTF-8" %><%@ include file="/WEB-INF/jsp/organization/head.jspf" %>
<h3>机构参数：<c:out value="${organId}" /></h3>
<p><a href="organparms.cmd?method=forinsert&organId=${fn:escapeXml(organId)}">新增</a></p>
<form method="post" action="organparms.cmd?method=delete">
<input type="hidden" name="organId" value="${fn:escapeXml(organId)}">
<table border="1">
<tr><th></th><th>参数名</th><th>值</th><th>说明</th></tr>
<c:forEach var="d" items="${v.datas}">
<tr><td><input type="checkbox" name="primaryKey" value="${fn:escapeXml(d.parmsName)}"></td>
<td><a href="organparms.cmd?method=detail&organId=${fn:escapeXml(organId)}&primaryKey=${fn:escapeXml(d.parmsName)}"><c:out value="${d.parmsName}" /></a></td>
<td><c:out value="${d.parmsValue}" /></td><td><c:out value="${d.note}" /></td></tr>
</c:forEach>
</table>
<input type="submit" value="删除">
</form>
</body>
</html>
