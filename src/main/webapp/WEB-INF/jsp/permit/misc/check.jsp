<%@ include file="../head.jspf" %>
<%-- checkUserView.*: the checks of users, agents, corporations and data permissions, and their repairs --%>
<p><a href="checkuser.cmd?method=checkCPubUser">公用帐号</a> <a href="checkuser.cmd?method=checkUserPer">帐号代理</a>
<a href="checkuser.cmd?method=checkCorporation">组织所属法人</a> <a href="checkuser.cmd?method=checkUserStru">用户所属组织</a>
<a href="checkuser.cmd?method=checkMenuParent">菜单</a> <a href="checkuser.cmd?method=checkUsrDataRef">数据权限</a></p>
<c:set var="rows" value="${not empty checkresultlist ? checkresultlist : not empty checkUserPerList ? checkUserPerList : not empty checkCorporationList ? checkCorporationList : not empty checkUserStruList ? checkUserStruList : not empty checkMenuParent ? checkMenuParent : not empty checkUsrDataRefList ? checkUsrDataRefList : repairList}" />
<c:set var="repair" value="${param.method == 'checkCPubUser' ? 'repair' : param.method == 'checkUserPer' ? 'repairUserPer' : param.method == 'checkCorporation' ? 'repairCorporation' : ''}" />
<form action="checkuser.cmd?method=${repair}" method="post">
<table border="1">
<%-- checkMenuParent gives a list (per menu type) of lists of maps, the others lists of maps --%>
<c:forEach var="r" items="${rows}">
<c:if test="${param.method == 'checkMenuParent'}"><c:forEach var="m" items="${r}"><tr><c:forEach var="e" items="${m}"><td>${e.key}: ${e.value}</td></c:forEach></tr></c:forEach></c:if>
<c:if test="${param.method != 'checkMenuParent'}">
<tr><c:forEach var="e" items="${r}"><td>${e.key}: ${e.value}</td></c:forEach>
<c:if test="${not empty repair}"><td>
<input type="hidden" name="flag" value="${r.FLAG}"><input type="hidden" name="userId" value="${r.USER_ID}">
<input type="hidden" name="corId" value="${r.CORPORATION_ID}"><input type="hidden" name="struId" value="${r.STRU_ID}">
<input type="hidden" name="rightCorId" value="${r.RIGHT_CROPROATION}"></td></c:if></tr></c:if>
</c:forEach>
</table>
<c:if test="${not empty repair and not empty rows}"><input type="submit" value="修复"></c:if>
</form>
</body></html>
