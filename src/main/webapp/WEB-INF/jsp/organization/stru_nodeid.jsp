<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%-- struView.nodeId: the tree node id of a member --%>
<p>${fn:escapeXml(nodeId)}</p>
</body>
</html>
