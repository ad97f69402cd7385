<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<h3>组织结构版本</h3>
<form method="post" action="struversion.cmd">
<p>版本 <input name="version" value="${fn:escapeXml(v.version)}" ${upd ? 'readonly' : ''}> （空时自动生成）</p>
<c:if test="${upd}"><input type="hidden" name="versionDate" value="${fn:escapeXml(v.versionDate)}"><input type="hidden" name="endScn" value="${v.endScn}"></c:if>
<p>用户 <input name="versionUser" value="${fn:escapeXml(v.versionUser)}"></p>
<p>说明 <input name="versionNote" value="${fn:escapeXml(v.versionNote)}"></p>
<c:choose>
<c:when test="${upd}"><button name="method" value="update">保存</button></c:when>
<c:otherwise><button name="method" value="insert">保存</button> <button name="method" value="insertContinue">保存并继续新增</button></c:otherwise>
</c:choose>
</form>
<p><a href="struversionquery.cmd">返回列表</a></p>
</body>
</html>
