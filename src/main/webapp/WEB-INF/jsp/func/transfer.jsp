<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- moving a module, function or resource (transferRoot / transferNode): nodes expand through getTransferNode;
	"移到此处" moves the item given by moduleId / functionId / resourceId under the node (a module only under a
	module that holds modules) --%>
<c:set var="cmd" value="${requestScope['waf.command']}" />
<c:set var="key" value="${cmd == 'module' ? 'moduleId' : cmd == 'function' ? 'functionId' : 'resourceId'}" />
<c:set var="to" value="${cmd == 'resources' ? 'tofunctionId' : 'toModuleId'}" />
<c:set var="item" value="${key}=${param[key]}" />
<ul>
<c:forEach var="n" items="${cmd == 'resources' ? resourcetree : functree}">
<li><a href="${cmd}.cmd?method=getTransferNode&objectId=${n.objectId}&${item}"><c:out value="${n.objectName}" /></a>
<c:if test="${(cmd == 'module' and not empty n.radioData and n.radioData != 'root') or (cmd == 'function' and not empty n.RadioData) or fn:endsWith(n.objectId, ',F')}">
<a href="${cmd}.cmd?method=transfer&${item}&${to}=${n.objectId}">移到此处</a></c:if></li>
</c:forEach>
</ul>
</body></html>
