<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the caches (cache.cmd?method=query, cacheView.query); checked ones or a whole group are cleared --%>
<h3>缓存</h3>
<form action="cache.cmd?method=clear" method="post">
<table border="1">
<tr><th></th><th>组</th><th>缓存</th><th>建立时间</th><th>已用/容量</th><th>命中</th><th>未命中</th><th>清空次数</th></tr>
<c:forEach var="c" items="${requestScope['flexgrid.data']}">
<tr><td><input type="checkbox" name="primaryKey" value="${c.groupName}@${c.cacheName}"></td>
<td><a href="cache.cmd?method=clearGroup&groupName=${c.groupName}">${c.groupName}</a></td>
<td><a href="cache.cmd?method=detail&primaryKey=${c.groupName}@${c.cacheName}">${c.cacheName}</a></td>
<td>${c.createTime}</td><td>${c.usedSize}/${c.maxSize}</td><td>${c.hits}</td><td>${c.misses}</td><td>${c.clears}</td></tr>
</c:forEach>
</table>
<input type="submit" value="清空">（点组名清空整组）
</form>
</body></html>
