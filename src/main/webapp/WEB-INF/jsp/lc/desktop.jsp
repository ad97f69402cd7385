<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- the user's own desktop: detail puts the view in html.data, desktop keeps the html in session DESTOP_SHOW --%>
<c:set var="v" value="${requestScope['html.data']}"/>
<html><head><title>工作台</title></head><body>
<%@ include file="/WEB-INF/jsp/common/messages.jspf" %>
<div>${empty v.showHtml ? sessionScope.DESTOP_SHOW : v.showHtml}</div>
<a href="commonsingleparms.cmd?method=getportal">定义工作台</a>
<a href="commonsingleparms.cmd?method=getStyle">个性化</a>
<a href="commonsingleparms.cmd?method=forcopy">复制工作台</a>
</body></html>
