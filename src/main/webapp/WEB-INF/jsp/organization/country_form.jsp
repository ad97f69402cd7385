<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>国家</h3>
<form method="post" action="country.cmd">
<p>代码 <input name="countryCode" value="${fn:escapeXml(v.countryCode)}" ${upd ? 'readonly' : ''}></p>
<p>名称 <input name="countryName" value="${fn:escapeXml(v.countryName)}"></p>
<p>简称 <input name="shortName" value="${fn:escapeXml(v.shortName)}"></p>
<p>启用 <select name="inUse"><option value="1">是</option><option value="0" ${v.inUse == '0' ? 'selected' : ''}>否</option></select></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
<p><a href="countryquery.cmd">返回列表</a></p>
</body>
</html>
