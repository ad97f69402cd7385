<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- shared view names (query.query, speQuery.queryPageInit) that several query commands return:
	shows the page of the command that ran, /WEB-INF/jsp/query/<command name>.jsp --%>
<c:set var="cmd" value="${requestScope['javax.servlet.forward.servlet_path']}" />
<c:set var="cmd" value="${fn:substringBefore(fn:substring(cmd, fn:indexOf(cmd, '/') + 1, fn:length(cmd)), '.cmd')}" />
<jsp:include page="/WEB-INF/jsp/query/${cmd}.jsp" />
