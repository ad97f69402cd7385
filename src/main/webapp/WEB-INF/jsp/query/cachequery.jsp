<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- cachequery.cmd (query.subquerynopage): the list of caches is cache.cmd?method=query --%>
<p><a href="cache.cmd?method=query">缓存列表</a></p>
</body></html>
