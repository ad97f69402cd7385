<%@ include file="../head.jspf" %>
<%-- templatesView.root / node (template_tree: templateId / templateName) --%>
<ul>
<c:forEach var="t" items="${template_tree}">
<li><c:choose><c:when test="${t.templateId == 'root'}"><a href="templates.cmd?method=getNode"><c:out value="${t.templateName}" /></a></c:when>
<c:otherwise><a href="templates.cmd?method=treeDetail&templateId=${t.templateId}"><c:out value="${t.templateName}" /></a></c:otherwise></c:choose></li>
</c:forEach>
</ul>
<a href="templatesquery.cmd">模板列表</a> <a href="templates.cmd?method=forinsert">增加</a>
</body></html>
