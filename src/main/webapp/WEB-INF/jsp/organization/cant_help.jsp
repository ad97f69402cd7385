<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- cantView.help: the entry of the division picker --%>
<h3>选择行政区划</h3>
<form method="post" action="cant.cmd?method=getCantHelpByCode&field=${fn:escapeXml(param.field)}">
代码前缀 <input name="cantCode"> <input type="submit" value="查询">
</form>
<p><a href="cant.cmd?method=getHelpRoot&field=${fn:escapeXml(param.field)}">按树选择</a>
<a href="canthelpquery.cmd?field=${fn:escapeXml(param.field)}">按列表选择</a></p>
</body>
</html>
