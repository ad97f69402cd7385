<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- one cache (cacheView.detail) --%>
<h3>缓存 <c:out value="${v.groupName}.${v.cacheName}" /></h3>
<p><c:out value="${v.description}" /></p>
<p>建立于${v.createTime}，已用${v.usedSize}/${v.maxSize}，命中${v.hits}，未命中${v.misses}，清空${v.clears}次</p>
<a href="cache.cmd?method=clear&primaryKey=${v.groupName}@${v.cacheName}">清空</a> <a href="cache.cmd?method=query">返回</a>
</body></html>
