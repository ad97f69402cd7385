<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- the value is taken from parmsValueText, parmsValueEnum or parmsValueData as dataRes (0, 1, 2) says;
	insertContinue is not offered: it stores the parameter without reading those fields --%>
<h3>机构参数</h3>
<form method="post" action="organparms.cmd">
<p>机构 <input name="organId" value="${fn:escapeXml(v.organId)}" readonly></p>
<p>参数名 <input name="parmsName" value="${fn:escapeXml(v.parmsName)}" ${upd ? 'readonly' : ''}>
<a href="organparmstquery.cmd" target="_blank">参数定义</a></p>
<p>取值来源 <select name="dataRes">
<option value="0">文本框</option><option value="1" ${dataRes == '1' ? 'selected' : ''}>枚举类型</option><option value="2" ${dataRes == '2' ? 'selected' : ''}>数据表</option>
</select></p>
<p>文本值 <input name="parmsValueText" value="${fn:escapeXml(v.parmsValue)}"></p>
<p>枚举值 <input name="parmsValueEnum" value="${fn:escapeXml(v.parmsValue)}">
<c:if test="${upd}"><a href="organparmst.cmd?method=enumValueQuery&parmsName=${fn:escapeXml(v.parmsName)}" target="_blank">选择</a></c:if></p>
<p>数据表值 <input name="parmsValueData" value="${fn:escapeXml(v.parmsValue)}"></p>
<p>说明 <input name="note" value="${fn:escapeXml(v.note)}"></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button></c:otherwise>
</c:choose>
</form>
<p><a href="organparmsquery.cmd?organId=${fn:escapeXml(v.organId)}">返回列表</a></p>
</body>
</html>
