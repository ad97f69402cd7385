<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- the users of the login corporation by department (user_tree: OBJECTID = id,S / id,N / id,U): a user opens the
	choice of his menu --%>
<ul>
<c:forEach var="n" items="${user_tree}">
<c:set var="id" value="${fn:substringBefore(n.OBJECTID, ',')}" />
<li><c:choose><c:when test="${n.TYPE == 'user'}"><a href="newmenumenu.cmd?method=forChangeStruMenu&userId=${id}"><c:out value="${n.OBJECTNAME}" /></a></c:when>
<c:otherwise><a href="menustru.cmd?method=getStruUserNode&OBJECTID=${id}"><c:out value="${n.OBJECTNAME}" /></a></c:otherwise></c:choose></li>
</c:forEach>
</ul>
</body></html>
