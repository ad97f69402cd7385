<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the help window goes on to the help page of the calling command (help.success, request attribute url) --%>
<script>location.replace('${fn:escapeXml(url)}');</script>
<a href="${fn:escapeXml(url)}">帮助</a>
</body></html>
