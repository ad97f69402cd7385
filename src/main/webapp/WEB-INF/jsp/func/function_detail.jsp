<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- functionView.detail: the function and its resources --%>
<p>编号: <c:out value="${v.functionId}" /> 代码: <c:out value="${v.functionCode}" /> 名称: <c:out value="${v.functionName}" />
模块: <c:out value="${v.moduleId}" /> 系统功能: <c:out value="${v.isSysName}" /></p>
<ul><c:forEach var="r" items="${v.resourceList}">
<li><a href="resources.cmd?method=detail&objectId=${r.resourceId}"><c:out value="${r.resourceAlias}" /></a> <c:out value="${r.urlNames}" /></li>
</c:forEach></ul>
<a href="function.cmd?method=forupdate&objectId=${v.functionId}">修改</a>
<a href="function.cmd?method=delete&objectId=${v.functionId}">删除</a>
<a href="function.cmd?method=moveUp&functionId=${v.functionId}">上移</a>
<a href="function.cmd?method=moveDown&functionId=${v.functionId}">下移</a>
<a href="function.cmd?method=getTransferRoot&functionId=${v.functionId}">移到其他模块</a>
<a href="resources.cmd?method=forinsert&functionId=${v.functionId}">增加资源</a>
<a href="resourcequery.cmd?functionId=${v.functionId}">资源列表</a>
<a href="function.cmd?method=getroot&objectId=${v.moduleId}">模块的功能</a>
</body></html>
