<%@ page pageEncoding="UTF-8" %>
<%@ include file="head.jspf" %>
<%-- function pickers (choicehelp*, checkhelp*, radiohelp*): modules expand, the items offer a check box or a
	radio button (CheckData / RadioData) named "selected" --%>
<c:set var="node" value="${fn:startsWith(param.method, 'getFunction') ? 'getFunctionNodeHelp' : 'getHelpNode'}" />
<c:set var="keep" value="type=${param.type}&isCheckBox=${param.isCheckBox}&isSys=${param.isSys}&isFunctionIncludeResource=${param.isFunctionIncludeResource}" />
<ul>
<c:forEach var="n" items="${functree}">
<li><c:if test="${not empty n.CheckData}"><input type="${param.isCheckBox == '1' ? 'checkbox' : 'radio'}" name="selected" value="${n.CheckData}"></c:if>
<c:if test="${not empty n.RadioData}"><input type="radio" name="selected" value="${n.RadioData}"></c:if>
<a href="function.cmd?method=${node}&objectId=${n.objectId}&parentId=${n.objectId}&${keep}"><c:out value="${n.objectName}" /></a></li>
</c:forEach>
</ul>
</body></html>
