/* Lookup windows of the help tags (net.privatra.help.tags): help()/helpmulti() open pubgridhelpquery.cmd for a
 * help definition; the window hands the chosen rows to <field>_setHelpData of the field that asked. */
function help(id, param, style, sel) { return openHelp(id, param, 0, help.caller); }
function helpmulti(id, param, style, sel) { return openHelp(id, param, 1, helpmulti.caller); }
function openHelp(id, param, multi, caller) {
	var field = caller && caller.name ? caller.name.replace(/_forHelp$/, '') : '';
	window.open('pubgridhelpquery.cmd?HELP_ID=' + encodeURIComponent(id) + '&isCheckBox=' + multi + '&field=' + field
		+ (param ? '&' + param : ''), 'help', 'width=640,height=480,scrollbars=yes');
	return null;
}
/* a code typed into the field (<field>_blur): the lookup window's list in the field's hidden iframe, which gives the
 * row of that code to setMethod (gridhelp.jsp, is_single) */
function getIHelpUrl(id, condition, objId, setMethod, multi) {
	return 'pubgridhelpquery.cmd?HELP_ID=' + encodeURIComponent(id) + '&field=' + setMethod.replace(/_setHelpData$/, '')
		+ '&objId=' + encodeURIComponent(objId);
}
/* the tags' scripts call the old fireEvent("onchange") */
if (!HTMLElement.prototype.fireEvent) HTMLElement.prototype.fireEvent = function (type) {
	this.dispatchEvent(new Event(type.replace(/^on/, '')));
};
