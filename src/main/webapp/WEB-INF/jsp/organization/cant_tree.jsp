<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%@ include file="pick.jspf" %>
<%-- the division tree (cant_tree): cantView.choiceNewRoot/checkNewRoot and their nodes choiceNewRootNode/checkNewRootNode --%>
<c:set var="check" value="${fn:startsWith(param.method, 'getCheck') || param.isCheckBox == '1'}" />
<h3>选择行政区划</h3>
<ul>
<c:forEach var="n" items="${requestScope.cant_tree}">
<li><input type="${check ? 'checkbox' : 'radio'}" name="cantCode" value="${n.cantCode}" onclick="pick('cantCode', this)">
<c:out value="${n.cantName}" />
<c:if test="${n.isLeaf == '0'}"><a href="cant.cmd?method=${check ? 'getCheckNode' : 'getChoiceNode'}&supercode=${n.cantCode}&field=${fn:escapeXml(param.field)}">下级</a></c:if></li>
</c:forEach>
</ul>
</body>
</html>
