<%@ include file="head.jspf" %>
<%-- organisation trees of maps OBJECTID / OBJECTNAME (user_tree or role_tree): a node with isLeaf expands through
	the command's node method; CheckData / checkdata give a check box, RadioData / ChoiceData a radio button (a check box when isCheckBox=1) --%>
<c:set var="cmd" value="${requestScope['waf.command']}" />
<c:set var="node" value="${param.method == 'getFromRoot' ? 'getStruUserNode' : fn:replace(fn:replace(param.method, 'Root', 'Node'), 'root', 'node')}" />
<c:set var="keep" value="userId=${param.userId}&viewagentopts=${param.viewagentopts}&delagentopts=${param.delagentopts}&viewbeagentopts=${param.viewbeagentopts}&delbeagentopts=${param.delbeagentopts}&isSelect=${param.isSelect}&isCheckBox=${param.isCheckBox}" />
<c:set var="items" value="${empty requestScope.user_tree ? requestScope.role_tree : requestScope.user_tree}" />
<ul>
<c:forEach var="n" items="${items}">
<c:set var="id" value="${fn:contains(n.OBJECTID, ',') ? fn:substringBefore(n.OBJECTID, ',') : n.OBJECTID}" />
<li><c:if test="${not empty n.CheckData or not empty n.checkdata}"><input type="checkbox" name="selected" value="${n.CheckData}${n.checkdata}"></c:if>
<c:if test="${not empty n.RadioData or not empty n.ChoiceData}"><input type="${param.isCheckBox == '1' ? 'checkbox' : 'radio'}" name="selected" value="${n.RadioData}${n.ChoiceData}"></c:if>
<c:choose><c:when test="${not empty n.isLeaf and not fn:endsWith(n.OBJECTID, ',U')}"><a href="${cmd}.cmd?method=${node}&OBJECTID=${id}&${keep}"><c:out value="${n.OBJECTNAME}" /></a></c:when>
<c:when test="${fn:endsWith(n.OBJECTID, ',U')}"><a href="user.cmd?method=detail&userId=${id}"><c:out value="${n.OBJECTNAME}" /></a></c:when>
<c:otherwise><c:out value="${n.OBJECTNAME}" /></c:otherwise></c:choose></li>
</c:forEach>
</ul>
</body></html>
