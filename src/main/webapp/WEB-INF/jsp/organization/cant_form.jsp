<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>行政区划</h3>
<form method="post" action="cant.cmd">
<input type="hidden" name="country" value="${fn:escapeXml(country)}">
<p>代码 <input name="cantCode" value="${fn:escapeXml(v.cantCode)}" ${upd ? 'readonly' : ''}></p>
<p>名称 <input name="cantName" value="${fn:escapeXml(v.cantName)}"></p>
<p>简称 <input name="shortName" value="${fn:escapeXml(v.shortName)}"></p>
<p>区划类型 <input name="cantType" value="${fn:escapeXml(v.cantType)}"> （数字越大级别越低，须大于上级的类型）</p>
<p>上级 <input name="superCode" value="${fn:escapeXml(v.superCode)}" readonly>
国家 <input name="countryCode" value="${fn:escapeXml(v.countryCode)}" readonly></p>
<p>说明 <input name="cantNote" value="${fn:escapeXml(v.cantNote)}"></p>
<p>启用 <select name="inUse"><option value="1">是</option><option value="0" ${v.inUse == '0' ? 'selected' : ''}>否</option></select></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
<p><a href="cantquery.cmd?country=${fn:escapeXml(country)}&superCode=${fn:escapeXml(v.superCode)}">返回列表</a></p>
</body>
</html>
