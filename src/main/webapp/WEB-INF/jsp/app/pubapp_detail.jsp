<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- pubappView.detail --%>
<p>编号: <c:out value="${v.appId}" /> 名称: <c:out value="${v.appName}" /> 所属法人: <c:out value="${v.corporationId}" /> <c:out value="${v.corporationName}" /><br>
类型: <c:out value="${v.tp}" /> 地址: <c:out value="${v.ip}" />:<c:out value="${v.port}" /> 上下文路径: <c:out value="${v.context}" />
域名: <c:out value="${v.domainname}" /> 备注: <c:out value="${v.note}" /></p>
<a href="pubapp.cmd?method=forupdate&primaryKey=${v.appId}">修改</a>
<a href="pubapp.cmd?method=delete&primaryKey=${v.appId}">删除</a>
<a href="pubappquerypageinit.cmd">应用列表</a>
</body></html>
