<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the help window goes on to the help page of the calling command (help.success, request attribute url) --%>
<a id="help" href="${fn:escapeXml(url)}">帮助</a>
<script>location.replace(document.getElementById('help').href);</script>
</body></html>
