<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- shared view names (query.query, speQuery.queryPageInit) that several query commands return:
	shows the page of the command that ran, /WEB-INF/jsp/query/<command name>.jsp (after a chain, the last command:
	request attribute waf.command of the command servlet) --%>
<c:set var="cmd" value="${requestScope['waf.command']}" />
<jsp:include page="/WEB-INF/jsp/query/${cmd}.jsp" />
