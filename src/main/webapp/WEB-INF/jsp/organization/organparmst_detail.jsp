<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>机构参数定义</h3>
<table border="1">
<tr><th>参数名</th><td><c:out value="${v.parmsName}" /></td></tr>
<tr><th>缺省值</th><td><c:out value="${v.parmsValue}" /></td></tr>
<tr><th>取值来源</th><td>${v.dataRes}</td></tr>
<tr><th>枚举</th><td><c:out value="${v.enumName} ${v.enumVaule}" /></td></tr>
<tr><th>来源表</th><td><c:out value="${v.resTable} ${v.resTableName}" /></td></tr>
<tr><th>取值 / 显示字段</th><td><c:out value="${v.valueCol} / ${v.nameCol}" /></td></tr>
<tr><th>过滤条件</th><td><c:if test="${v.isWhere == '1'}"><c:out value="${v.filterField}" /></c:if></td></tr>
<tr><th>说明</th><td><c:out value="${v.note}" /></td></tr>
</table>
<p><a href="organparmst.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.parmsName)}">修改</a>
<c:if test="${v.dataRes == '1'}"><a href="organparmst.cmd?method=enumValueQuery&parmsName=${fn:escapeXml(v.parmsName)}">枚举值</a></c:if>
<a href="organparmstquery.cmd">返回列表</a></p>
</body>
</html>
