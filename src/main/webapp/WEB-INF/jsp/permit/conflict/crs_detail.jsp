<%@ include file="../head.jspf" %>
<%-- conflictRoleSetView.detail --%>
<h3>不相容角色集 <c:out value="${v.setName}" /></h3>
<p>基数 ${v.cardinality}; 角色: <c:forEach var="r" items="${v.conflictRoles}"><c:out value="${r.roleAlias}" /> </c:forEach></p>
<a href="conflictroleset.cmd?method=forupdate&setId=${v.setId}">修改</a>
<a href="conflictroleset.cmd?method=delete&setId=${v.setId}">删除</a>
<a href="conflictroleset.cmd?method=getNode">列表</a>
</body></html>
