<%@ include file="../head.jspf" %>
<%-- conflictRoleSetView.root / node (conflict_role_set_tree: setId / setName) --%>
<ul>
<c:forEach var="s" items="${conflict_role_set_tree}">
<li><c:choose><c:when test="${s.setId == '00'}"><a href="conflictroleset.cmd?method=getNode"><c:out value="${s.setName}" /></a></c:when>
<c:otherwise><a href="conflictroleset.cmd?method=detail&setId=${s.setId}"><c:out value="${s.setName}" /></a></c:otherwise></c:choose></li>
</c:forEach>
</ul>
<a href="conflictroleset.cmd?method=forinsert">增加</a>
</body></html>
