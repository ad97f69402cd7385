<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- the module tree (moduletree: objectId = id,M or root; radioData = module id): a module opens its sub-modules,
	a leaf module its functions --%>
<ul>
<c:forEach var="n" items="${moduletree}">
<li><a href="module.cmd?method=getModuleNode&objectId=${n.objectId}"><c:out value="${n.objectName}" /></a>
<c:choose><c:when test="${n.objectId == 'root'}"><a href="module.cmd?method=forinsert&parentModuleId=">增加顶层模块</a></c:when>
<c:otherwise><a href="module.cmd?method=detail&objectId=${n.radioData}">详细</a>
<c:if test="${n.isLeaf == '1'}"><a href="function.cmd?method=getroot&objectId=${n.radioData}">功能</a></c:if></c:otherwise></c:choose></li>
</c:forEach>
</ul>
</body></html>
