<%@ page pageEncoding="UTF-8" %>
<%@ include file="/WEB-INF/jsp/func/head.jspf" %>
<%-- registered applications: the Page of pubappquerypageinit.cmd (speQuery.queryPageInit) or the unpaged result of
	pubapp.cmd?method=query (pubappView.success, flexgrid.data), searched by name, corporation and address --%>
<c:set var="paged" value="${requestScope['flexgrid.data'] == null}" />
<c:set var="list" value="${paged ? v.datas : requestScope['flexgrid.data']}" />
<form action="pubapp.cmd?method=query" method="post">
名称: <input name="app_nameSearch" value="${fn:escapeXml(param.app_nameSearch)}"> 所属法人: <input name="corporation_idSearch" value="${fn:escapeXml(param.corporation_idSearch)}">
地址: <input name="ipSearch" value="${fn:escapeXml(param.ipSearch)}"> <input type="submit" value="查询"></form>
<form action="pubapp.cmd?method=delete" method="post">
<table border="1"><tr><th></th><th>编号</th><th>名称</th><th>地址</th><th>上下文路径</th></tr>
<c:forEach var="d" items="${list}">
<tr><td><input type="checkbox" name="primaryKey" value="${d.appId}"></td>
<td><a href="pubapp.cmd?method=detail&primaryKey=${d.appId}"><c:out value="${d.appId}" /></a></td>
<td><c:out value="${d.appName}" /></td><td><c:out value="${d.ip}" />:<c:out value="${d.port}" /></td><td><c:out value="${d.context}" /></td></tr>
</c:forEach></table>
<c:set var="pageNo" value="${empty param.pageNo ? 1 : param.pageNo}" /><c:set var="pageSize" value="${empty param.pageSize ? 20 : param.pageSize}" />
<c:if test="${paged and pageNo > 1}"><a href="pubappquerypageinit.cmd?pageNo=${pageNo - 1}&pageSize=${pageSize}">上一页</a></c:if>
<c:if test="${paged and pageNo * pageSize < v.count}"><a href="pubappquerypageinit.cmd?pageNo=${pageNo + 1}&pageSize=${pageSize}">下一页</a></c:if>
<input type="submit" value="删除"> <a href="pubapp.cmd?method=forinsert">增加应用</a>
</form>
</body></html>
