<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>人事事件类型</h3>
<form method="post" action="hreventtype.cmd">
<input type="hidden" name="organTypeParent" value="${fn:escapeXml(empty organTypeParent ? v.organType : organTypeParent)}">
<input type="hidden" name="isSys" value="${fn:escapeXml(v.isSys)}">
<p>机构类型 <input name="organType" value="${fn:escapeXml(v.organType)}" readonly></p>
<p>代码 <input name="eventType" value="${fn:escapeXml(v.eventType)}" ${upd ? 'readonly' : ''}> （以机构类型开头）</p>
<p>名称 <input name="typeName" value="${fn:escapeXml(v.typeName)}"></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
<p><a href="hreventtypequery.cmd?organType=${fn:escapeXml(v.organType)}">返回列表</a></p>
</body>
</html>
