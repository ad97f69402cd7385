<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- pubappView.forinsert / forupdate: a registered application (the id of a new one is drawn from PUB_APP_ID) --%>
<form action="pubapp.cmd?method=${empty v.appId ? 'insert' : 'update'}" method="post">
<input type="hidden" name="appId" value="${v.appId}">
名称: <input name="appName" value="${fn:escapeXml(v.appName)}"> 所属法人: <input name="corporationId" value="${v.corporationId}"><br>
类型: <input name="tp" value="${fn:escapeXml(v.tp)}"> 地址: <input name="ip" value="${v.ip}"> 端口: <input name="port" value="${v.port}" size="5"><br>
上下文路径: <input name="context" value="${fn:escapeXml(v.context)}"> 域名: <input name="domainname" value="${fn:escapeXml(v.domainname)}"><br>
备注: <input name="note" value="${fn:escapeXml(v.note)}" size="50"><br>
<input type="submit" value="保存">
<c:if test="${empty v.appId}"><input type="submit" value="保存并继续" formaction="pubapp.cmd?method=insertContinue"></c:if>
</form>
</body></html>
