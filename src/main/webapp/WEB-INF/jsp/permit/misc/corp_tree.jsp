<%@ include file="../head.jspf" %>
<%-- query.querynopage_tree / _node (availablecorporatonquery.cmd) and query.query_tree / _node (adstrusynchronization.cmd):
	the corporations under the login one (treeList: struId / struName) --%>
<c:set var="ad" value="${requestScope['waf.command'] == 'adstrusynchronization'}" />
<form action="${ad ? 'adstrusynchronization.cmd?method=adStruSynchronization' : 'changecorporation.cmd?method=change'}" method="post">
<ul>
<c:forEach var="s" items="${treeList}">
<li><input type="radio" name="${ad ? 'struId' : 'corpId'}" value="${s.RadioData}">
<c:choose><c:when test="${s.isTreeLeaf == '0'}"><a href="${ad ? 'adstrusynchronization.cmd?method=foradSynchronization&' : 'availablecorporatonquery.cmd?'}from=jsp&treeNodeId=${s.struId}"><c:out value="${s.struName}" /></a></c:when>
<c:otherwise><c:out value="${s.struName}" /></c:otherwise></c:choose></li>
</c:forEach>
</ul>
<input type="submit" value="${ad ? '同步到AD' : '切换登录公司'}">
</form>
<c:if test="${not ad}"><form action="changecorporation.cmd?method=forTree" method="post">公司名称 <input name="struName"> <input type="submit" value="查找路径"></form>
<a href="changecorporation.cmd?method=forNowPath&corpId=${sessionScope.CORPORATIONID}">当前公司的路径</a></c:if>
</body></html>
