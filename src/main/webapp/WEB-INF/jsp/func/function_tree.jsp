<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- functionView.root / node. getRoot / getNode: the catalogue tree (functree: objectId = id,M / id,F / id,R);
	getroot: the functions (FunctionView) of the module objectId --%>
<ul>
<c:choose><c:when test="${param.method == 'getroot'}">
<c:forEach var="f" items="${functree}">
<li><a href="function.cmd?method=detail&objectId=${f.functionId}"><c:out value="${f.functionName}" /></a> (<c:out value="${f.functionId}" />)</li>
</c:forEach>
<li><a href="function.cmd?method=forinsertFunction&moduleId=${param.objectId}">增加功能</a></li>
</c:when><c:otherwise>
<c:forEach var="n" items="${functree}">
<c:set var="id" value="${fn:substringBefore(n.objectId, ',')}" />
<li><c:choose><c:when test="${fn:endsWith(n.objectId, ',R')}"><a href="resources.cmd?method=detail&objectId=${id}"><c:out value="${n.objectName}" /></a></c:when>
<c:otherwise><a href="function.cmd?method=getNode&objectId=${n.objectId}"><c:out value="${n.objectName}" /></a>
<c:if test="${fn:endsWith(n.objectId, ',M')}"><a href="module.cmd?method=detail&objectId=${id}">详细</a></c:if>
<c:if test="${fn:endsWith(n.objectId, ',F')}"><a href="function.cmd?method=detail&objectId=${id}">详细</a></c:if></c:otherwise></c:choose></li>
</c:forEach>
</c:otherwise></c:choose>
</ul>
</body></html>
