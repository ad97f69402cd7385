/*
 * Holds the attributes shared by the help tags and builds the pieces of markup and script they
 * emit: event and style attributes, the hidden iframe, the data callback name and the quoted
 * condition. The field's initial value comes from the value attribute, or else from the request's
 * view object through property. getChangeFields turns the changefield attribute into maps that
 * tell generated script which form fields to fill. release puts every attribute back to its
 * initial value.
 */
package net.privatra.help.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.privatra.beanutil.PropertyUtilFactory;

/**
 * 通用帮助标签（HelpSearchTag、HelpSelectTag、HelpCombTag）的基类：公共属性与脚本辅助方法。
 * <p>
 * name 为表单字段名；字段的初值取 value 属性，未给出时取视图对象（请求属性 "html.data"）
 * 的 property 属性。changefield 形如 "字段名:列号,字段名:列号"，选中帮助记录后把该记录
 * 第“列号”列的值填入同一表单的“字段名”字段（列号小于 0 时清空）。生成的脚本按字段名直接引用字段
 * （IE 风格），目标字段应有同名的 id。
 */
public class BaseHelpTag extends BodyTagSupport {
	/** 视图对象所在的请求属性 */
	private static final String VIEW_ATTRIBUTE = "html.data";

	protected String name = null;
	protected String value = null;
	protected String property = null;
	protected String helpid = null;
	protected String noseq = "0";
	protected String nameseq = "1";
	/**
	 * The default is a script expression for the page's first form.
	 */
	protected String form = "document.forms[0]";
	protected String iframe = null;
	protected String condition = null;
	protected String changefield = null;
	protected String onchange = null;
	protected String onselect = null;
	protected String onclick = null;
	protected String ondblclick = null;
	protected String readonly = "false";
	protected String disabled = "false";
	protected String size = null;
	protected String tabindex = null;
	protected String accesskey = null;
	/**
	 * Boolean attribute with a true default, unlike readonly and disabled, which are kept as
	 * strings.
	 */
	protected boolean filter = true;
	protected String style = null;
	protected String styleClass = null;

	/**
	 * @return 字段的当前值：value 属性，否则视图对象的 property 属性，都没有时为 ""
	 */
	public String getNoValue() {
		if (value != null) {
			return value;
		}
		if (property != null) {
			// getValueByProperty never returns null, so toString is safe to call here; a missing
			// bean or property gives "".
			return getValueByProperty().toString();
		}
		return "";
	}

	/**
	 * @return 视图对象（请求属性 "html.data"）的 property 属性值，没有时为 ""
	 */
	public Object getValueByProperty() {
		Object bean = pageContext.getAttribute(VIEW_ATTRIBUTE, PageContext.REQUEST_SCOPE);
		if (bean == null) {
			return "";
		}
		// The property path is resolved by the "prop" utility from PropertyUtilFactory against the
		// view object.
		Object result = PropertyUtilFactory.getInstance("prop").getObjectByKey(bean, property);
		return result == null ? "" : result;
	}

	/**
	 * @return changefield 解析结果，每项为 Map：index（Integer，帮助记录中的列号）、
	 *         changName（可作脚本变量名的字段名）、formName（字段名）
	 */
	public List getChangeFields() {
		List list = new ArrayList();
		// A null or blank attribute gives an empty list, not null.
		if (changefield == null || changefield.trim().equals("")) {
			return list;
		}
		String[] items = changefield.split(",");
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			// The last colon separates the field from the column, so "a:b:2" gives field "a:b" and
			// column 2. An item with no colon gets column -1, which clears the field.
			int pos = item.lastIndexOf(':');
			String field = pos < 0 ? item : item.substring(0, pos).trim();
			// A column part that is not an integer makes parseInt throw NumberFormatException.
			int index = pos < 0 ? -1 : Integer.parseInt(item.substring(pos + 1).trim());
			Map map = new HashMap();
			map.put("index", Integer.valueOf(index));
			// Every non-word character becomes an underscore, so "user.name" gives the variable
			// name "user_name" while formName stays "user.name".
			map.put("changName", field.replaceAll("\\W", "_"));
			map.put("formName", field);
			list.add(map);
		}
		return list;
	}

	/**
	 * @return 帮助条件的脚本表达式（字符串常量或 null）
	 */
	public String getHelpCondition() {
		if (condition == null) {
			return "null";
		}
		// Backslashes are doubled before quotes are escaped; in the reverse order the backslash
		// added before each quote would be doubled as well. For example, a"b gives "a\"b".
		return "\"" + condition.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/**
	 * @return 接收帮助数据的脚本函数名
	 */
	public String getDataSetMethod() {
		return getName() + "_setHelpData";
	}

	/**
	 * @return 取帮助数据的隐藏 iframe 的 id
	 */
	public String getIframe() {
		// Without an explicit iframe the id is derived from name, for example "dept_iframe" for
		// name "dept".
		return iframe != null ? iframe : getName() + "_iframe";
	}

	/**
	 * @return 取帮助数据的隐藏 iframe
	 */
	public String outIframeTag() {
		return "<iframe id=\"" + getIframe() + "\" name=\"" + getIframe()
				+ "\" src=\"\" style=\"display:none\" width=\"0\" height=\"0\"></iframe>";
	}

	/**
	 * @return 事件属性：ondblclick 与文本事件（prepareTextEvents）
	 */
	protected String prepareEventHandlers() {
		StringBuffer handlers = new StringBuffer();
		if (ondblclick != null) {
			handlers.append(" ondblclick=\"").append(ondblclick).append("\"");
		}
		prepareTextEvents(handlers);
		return handlers.toString();
	}

	/**
	 * 输出文本事件 onselect。
	 */
	protected void prepareTextEvents(StringBuffer handlers) {
		// Subclasses may override this method to emit further text events into the same buffer.
		if (onselect != null) {
			handlers.append(" onselect=\"").append(onselect).append("\"");
		}
	}

	/**
	 * @return 样式属性 style 与 class
	 */
	protected String prepareStyles() {
		StringBuffer styles = new StringBuffer();
		if (style != null) {
			styles.append(" style=\"").append(style).append("\"");
		}
		if (styleClass != null) {
			styles.append(" class=\"").append(styleClass).append("\"");
		}
		return styles.toString();
	}

	public boolean is_Readonly() {
		// Only a case-insensitive "true" counts as read-only; null or any other text gives false.
		return Boolean.valueOf(readonly).booleanValue();
	}

	public void release() {
		// Each reset value matches its field initializer. A field added later needs both, or a
		// reused tag instance keeps the old value.
		super.release();
		name = null;
		value = null;
		property = null;
		helpid = null;
		noseq = "0";
		nameseq = "1";
		form = "document.forms[0]";
		iframe = null;
		condition = null;
		changefield = null;
		onchange = null;
		onselect = null;
		onclick = null;
		ondblclick = null;
		readonly = "false";
		disabled = "false";
		size = null;
		tabindex = null;
		accesskey = null;
		filter = true;
		style = null;
		styleClass = null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getHelpid() {
		return helpid;
	}

	public void setHelpid(String helpid) {
		this.helpid = helpid;
	}

	public String getNoseq() {
		return noseq;
	}

	public void setNoseq(String noseq) {
		this.noseq = noseq;
	}

	public String getNameseq() {
		return nameseq;
	}

	public void setNameseq(String nameseq) {
		this.nameseq = nameseq;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setIframe(String iframe) {
		this.iframe = iframe;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getChangefield() {
		return changefield;
	}

	public void setChangefield(String changefield) {
		this.changefield = changefield;
	}

	public String getOnchange() {
		return onchange;
	}

	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}

	public String getOnselect() {
		return onselect;
	}

	public void setOnselect(String onselect) {
		this.onselect = onselect;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public String getOndblclick() {
		return ondblclick;
	}

	public void setOndblclick(String ondblclick) {
		this.ondblclick = ondblclick;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTabindex() {
		return tabindex;
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	public String getAccesskey() {
		return accesskey;
	}

	public void setAccesskey(String accesskey) {
		this.accesskey = accesskey;
	}

	public boolean getFilter() {
		return filter;
	}

	public void setFilter(boolean filter) {
		this.filter = filter;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
}
