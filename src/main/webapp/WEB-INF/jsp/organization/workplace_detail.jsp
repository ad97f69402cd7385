<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>工作地点</h3>
<table border="1">
<tr><th>编码</th><td><c:out value="${v.workplaceCode}" /></td></tr>
<tr><th>名称</th><td><c:out value="${v.workplaceName}" /></td></tr>
<tr><th>简称</th><td><c:out value="${v.shortName}" /></td></tr>
<tr><th>行政区划</th><td><c:out value="${v.cantCode} ${v.cantName}" /></td></tr>
<tr><th>联系人</th><td><c:out value="${v.linkman}" /></td></tr>
<tr><th>电话 / 传真</th><td><c:out value="${v.tel} / ${v.fax}" /></td></tr>
<tr><th>电子邮件 / 网址</th><td><c:out value="${v.email} / ${v.www}" /></td></tr>
<tr><th>邮编 / 地址</th><td><c:out value="${v.postCode} ${v.postAddress}" /></td></tr>
<tr><th>英文地址</th><td><c:out value="${v.englishAddress}" /></td></tr>
<tr><th>工作时间</th><td><c:out value="${v.amStartTime}-${v.amEndTime} ${v.pmStartTime}-${v.pmEndTime}" /></td></tr>
</table>
<p><a href="workplace.cmd?method=forupdate&primaryKey=${fn:escapeXml(v.workplaceId)}">修改</a>
<a href="workplacequery.cmd">返回列表</a></p>
</body>
</html>
