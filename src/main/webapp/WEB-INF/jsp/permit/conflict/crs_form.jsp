<%@ include file="../head.jspf" %>
<%-- conflictRoleSetView.forinsert / forupdate: a user may hold fewer than cardinality roles of the set --%>
<h3>不相容角色集</h3>
<form action="conflictroleset.cmd?method=${param.method == 'forupdate' ? 'update' : 'insert'}" method="post" onsubmit="return joinChecked(this, 'role', 'conflictRolesIdList')">
<input type="hidden" name="refreshId" value="${refreshId}"><input type="hidden" name="conflictRolesIdList">
<c:if test="${param.method == 'forupdate'}"><input type="hidden" name="setId" value="${v.setId}"><input type="hidden" name="corporationId" value="${v.corporationId}"></c:if>
<table>
<tr><td>名称</td><td><input name="setName" value="${fn:escapeXml(v.setName)}"></td></tr>
<tr><td>基数</td><td><input name="cardinality" value="${v.cardinality}"></td></tr>
<tr><td>角色</td><td>
<c:forEach var="r" items="${v.conflictRoles}"><input type="checkbox" name="role" value="${r.roleId}" checked><c:out value="${r.roleAlias}" /> </c:forEach>
<c:forEach var="r" items="${v.availableRoles}"><input type="checkbox" name="role" value="${r.roleId}"><c:out value="${r.roleAlias}" /> </c:forEach></td></tr>
</table>
<input type="submit" value="保存">
</form>
</body></html>
