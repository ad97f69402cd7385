<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>机构参数定义</h3>
<form method="post" action="organparmst.cmd">
<p>参数名 <input name="parmsName" value="${fn:escapeXml(v.parmsName)}" ${upd ? 'readonly' : ''}></p>
<p>缺省值 <input name="parmsValue" value="${fn:escapeXml(v.parmsValue)}"></p>
<p>取值来源 <select name="dataRes">
<option value="0">文本框</option><option value="1" ${v.dataRes == '1' ? 'selected' : ''}>枚举类型</option><option value="2" ${v.dataRes == '2' ? 'selected' : ''}>数据表</option>
</select></p>
<p>枚举名 <input name="enumName" value="${fn:escapeXml(v.enumName)}"> 枚举值 <input name="enumVaule" value="${fn:escapeXml(v.enumVaule)}"></p>
<p>来源表 <input name="resTable" value="${fn:escapeXml(v.resTable)}"> 表说明 <input name="resTableName" value="${fn:escapeXml(v.resTableName)}"></p>
<p>取值字段 <input name="valueCol" value="${fn:escapeXml(v.valueCol)}"> 说明 <input name="valueColDes" value="${fn:escapeXml(v.valueColDes)}"></p>
<p>显示字段 <input name="nameCol" value="${fn:escapeXml(v.nameCol)}"> 说明 <input name="nameColDes" value="${fn:escapeXml(v.nameColDes)}"></p>
<p>过滤 <select name="isWhere"><option value="0">否</option><option value="1" ${v.isWhere == '1' ? 'selected' : ''}>是</option></select>
条件 <input name="filterField" value="${fn:escapeXml(v.filterField)}"></p>
<p>说明 <input name="note" value="${fn:escapeXml(v.note)}"></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
<p><a href="organparmstquery.cmd">返回列表</a></p>
</body>
</html>
