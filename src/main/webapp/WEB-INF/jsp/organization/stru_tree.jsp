<%@ page pageEncoding="UTF-8" %><%@ include file="head.jspf" %>
<%@ include file="pick.jspf" %>
<%-- one level of the organisation tree (functree): browsing (getroot, getnode, getSubRoot), a version's tree (getHistRoot/Node),
	the pickers (roots and nodes of choice/check, getSelectRoot as tree, departments, structure types), and the trees of
	the member jobs: merge (getMergeRoot/Node), add existing organs (getAddMemberRoot/Node), order the children (getChangeOrderRoot).
	Browsing, version trees and the department tree's root hold StruView beans, the others maps with struId, organName, isLeaf, RadioData or CheckData. --%>
<c:set var="m" value="${param.method}" />
<c:set var="beans" value="${m == 'getroot' || m == 'getnode' || m == 'getSubRoot' || m == 'getDepRoot' || m == 'getHistRoot' || m == 'getHistNode'}" />
<c:set var="hist" value="${m == 'getHistRoot' || m == 'getHistNode'}" />
<c:set var="merge" value="${m == 'getMergeRoot' || m == 'getMergeNode'}" />
<c:set var="addm" value="${m == 'getAddMemberRoot' || m == 'getAddMemberNode'}" />
<c:set var="from" value="${merge ? (empty fromStruId ? param.fromStruId : fromStruId) : (empty requestScope.parentId ? param.fromStruId : requestScope.parentId)}" />
<c:choose>
<c:when test="${m == 'getroot' || m == 'getnode' || m == 'getSubRoot'}"><c:set var="next" value="stru.cmd?method=getnode&parentId=" /></c:when>
<c:when test="${hist}"><c:set var="next" value="stru.cmd?method=getHistNode&version=${fn:escapeXml(param.version)}&parentId=" /></c:when>
<c:when test="${merge}"><c:set var="next" value="stru.cmd?method=getMergeNode&fromStruId=${fn:escapeXml(from)}&parentId=" /></c:when>
<c:when test="${addm}"><c:set var="next" value="stru.cmd?method=getAddMemberNode&fromStruId=${fn:escapeXml(from)}&parentId=" /></c:when>
<c:when test="${m == 'getDepRoot' || m == 'getDepNode'}"><c:set var="next" value="stru.cmd?method=getDepNode&parentId=" /></c:when>
<c:when test="${m == 'getStruTypeRoot' || m == 'getStruTypeNode'}"><c:set var="next" value="stru.cmd?method=getStruTypeNode&parentId=" /></c:when>
<c:when test="${m == 'getSelectRoot' || m == 'getHelpTreeNode'}"><c:set var="next" value="stru.cmd?method=getHelpTreeNode&isExact=0&organType=${fn:escapeXml(organType)}&isCheckBox=${fn:escapeXml(isCheckBox)}&isIncludeSubCorporation=${fn:escapeXml(isIncludeSubCorporation)}&isIncludeStruPath=${fn:escapeXml(isIncludeStruPath)}&field=${fn:escapeXml(param.field)}&rootId=" /></c:when>
<c:when test="${m != 'getChangeOrderRoot'}"><c:set var="next" value="stru.cmd?method=${fn:contains(m, 'Check') ? 'getCheckNode' : 'getChoiceNode'}&reqtype=${fn:escapeXml(empty type ? param.reqtype : type)}&field=${fn:escapeXml(param.field)}&parentId=" /></c:when>
</c:choose>
<h3>组织结构</h3>
<c:if test="${merge}"><form method="post" action="stru.cmd?method=mergeTo"><input type="hidden" name="fromStruId" value="${fn:escapeXml(from)}"><p>把该成员合并到所选成员：</p></c:if>
<c:if test="${addm}"><form method="post" action="stru.cmd?method=add" onsubmit="var k=[],b=this.elements.organ||[];b=b.length===undefined?[b]:b;for(var i=0;i<b.length;i++)if(b[i].checked)k.push(b[i].value);this.primaryKey.value=k.join(',')">
<input type="hidden" name="parentId" value="${fn:escapeXml(from)}"><input type="hidden" name="primaryKey"><p>添加所选机构为下级：</p></c:if>
<ul>
<c:forEach var="n" items="${requestScope.functree}" varStatus="s">
<li><c:choose>
<c:when test="${beans}">
<a href="stru.cmd?method=${hist ? 'versionDetail' : 'detailProxy'}&primaryKey=${n.struId}&version=${fn:escapeXml(param.version)}"><c:out value="${n.organName}" /></a>
</c:when>
<c:otherwise>
<c:if test="${not empty n.RadioData}"><input type="radio" name="${merge ? 'toStruId' : 'struId'}" value="${merge ? n.struId : n.RadioData}" ${n.isChecked ? 'checked' : ''} onclick="pick('struId', this)"></c:if>
<c:if test="${not empty n.CheckData && m != 'getChangeOrderRoot'}"><input type="checkbox" name="${addm ? 'organ' : 'struId'}" value="${n.CheckData}" ${n.isChecked ? 'checked' : ''}></c:if>
<c:out value="${n.organName}" /><c:if test="${m == 'getChangeOrderRoot'}"> (${n.struId})</c:if>
</c:otherwise>
</c:choose>
<c:if test="${n.isLeaf == '0' && not empty next}"><a href="${next}${n.struId}">下级</a></c:if></li>
<c:set var="order" value="${order}${s.first ? '' : ','}${n.struId}" />
</c:forEach>
</ul>
<c:if test="${merge}">
<c:if test="${not empty hrEventTypeOptions}"><p>人事事件 <select name="hrEventType"><option value=""></option>
<c:forEach var="t" items="${hrEventTypeOptions}"><option value="${t.eventType}"><c:out value="${t.typeName}" /></option></c:forEach></select>
说明 <input name="hrEventMemo"></p></c:if>
<input type="submit" value="合并"></form></c:if>
<c:if test="${addm}"><input type="submit" value="添加"></form></c:if>
<c:if test="${m == 'getChangeOrderRoot'}">
<form method="post" action="stru.cmd?method=changeStruOrder">
<input type="hidden" name="parentId" value="${fn:escapeXml(requestScope.parentId)}">
<p>下级的新顺序（编号以逗号分隔） <input name="newOrderList" size="80" value="${order}"></p>
<input type="submit" value="保存顺序">
</form>
</c:if>
</body>
</html>
