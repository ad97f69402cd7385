<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- resourcesView.detail --%>
<p>编号: <c:out value="${v.resourceId}" /> 名称: <c:out value="${v.resourceName}" /> 别名: <c:out value="${v.resourceAlias}" /><br>
URL: <c:out value="${v.urlNames}" /><br>安全级别: <c:out value="${v.securityLevel}" /> 资源类型: <c:out value="${v.resTypeId}" />
默认: <c:out value="${v.isDefault}" /> 审计: <c:out value="${v.isAudit}" /> 功能: <c:out value="${v.functionId}" /></p>
<a href="resources.cmd?method=forupdate&objectId=${v.resourceId}">修改</a>
<a href="resources.cmd?method=delete&objectId=${v.resourceId}&functionId=${v.functionId}">删除</a>
<a href="resources.cmd?method=moveUp&resourceId=${v.resourceId}">上移</a>
<a href="resources.cmd?method=moveDown&resourceId=${v.resourceId}">下移</a>
<a href="resources.cmd?method=getTransferRoot&resourceId=${v.resourceId}">移到其他功能</a>
<a href="resourcequery.cmd?functionId=${v.functionId}">资源列表</a>
<a href="function.cmd?method=detail&objectId=${v.functionId}">所属功能</a>
</body></html>
