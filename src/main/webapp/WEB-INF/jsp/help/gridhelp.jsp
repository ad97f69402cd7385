<%@ include file="/WEB-INF/jsp/monitor/head.jspf" %>
<%-- the lookup window of a help definition (helpView.gridradiohelp / gridcheckboxhelp): each row carries its
	RETURN_VALUES ('#'-separated); the chosen rows go back to the calling field (help/help.js) --%>
<c:set var="h" value="${PubCommonHelpView}" />
<c:set var="type" value="${param.isCheckBox == '1' ? 'checkbox' : 'radio'}" />
<h3><c:out value="${h.helpTitle}" /></h3>
<form action="pubgridhelpquery.cmd" method="post">
<c:forEach var="p" items="${PUBCOMMONHELP_PARMS_MAP}"><input type="hidden" name="${p.key}" value="${fn:escapeXml(p.value)}"></c:forEach>
<input type="hidden" name="isCheckBox" value="${fn:escapeXml(param.isCheckBox)}"><input type="hidden" name="field" value="${fn:escapeXml(param.field)}">
<c:if test="${param.is_single == 'true'}"><input type="hidden" name="is_single" value="true"><input type="hidden" name="objId" value="${fn:escapeXml(param.objId)}"></c:if>
<c:forEach var="s" items="${SHEARCH_LIST}">${s.caption} <input name="${s.property}" value="${fn:escapeXml(s.value)}"> </c:forEach>
<%@ include file="/WEB-INF/jsp/monitor/pager.jspf" %> <input type="submit" value="查询">
</form>
<form name="rows">
<table border="1">
<tr><th></th><c:forEach var="col" items="${GRID_COLS_LIST}"><th>${col.caption}</th></c:forEach></tr>
<c:forEach var="r" items="${v.datas}">
<tr><td><input type="${type}" name="row" value="${fn:escapeXml(r.RETURN_VALUES)}"></td>
<c:forEach var="col" items="${GRID_COLS_LIST}"><td align="${col.align}"><c:out value="${r[col.property]}" /></td></c:forEach></tr>
</c:forEach>
</table>
<input type="button" value="确定" onclick="helpChosen(this.form, '${fn:escapeXml(param.field)}')">
</form>
<script>
/* the chosen rows, each split at '#', go to the field's <field>_setHelpData of the opening page */
function helpChosen(form, field) {
	var rows = [], boxes = form.elements['row'];
	if (!boxes) return;
	if (boxes.length === undefined) boxes = [boxes];
	for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) rows.push(boxes[i].value.split('#'));
	var caller = window.opener || parent;
	if (caller[field + '_setHelpData']) caller[field + '_setHelpData'](rows);
	window.close();
}
</script>
<c:if test="${param.is_single == 'true'}"><script>
/* a code typed into the field (help.js getIHelpUrl), in its hidden iframe: the list is searched by the definition's
   code field, then the row of that code goes to the field as a chosen row does */
(function (search, code, id) {
	if (id && id.value != code) {
		id.value = code;
		search.submit();
		return;
	}
	var boxes = document.getElementsByName('row');
	for (var i = 0; i < boxes.length; i++) boxes[i].checked = boxes[i].value.split('#')[0] == code;
	helpChosen(document.forms['rows'], search.elements['field'].value);
})(document.forms[0], document.forms[0].elements['objId'].value, document.forms[0].elements['${h.idField}']);
</script></c:if>
</body></html>
