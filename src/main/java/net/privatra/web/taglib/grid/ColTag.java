/*
 * Base class for the grid column JSP tags. Subclasses turn the tag attributes into a Col model
 * through getColObject, and a column tag finds its enclosing grid tag through getBaseGridTag. The
 * onblur, onfocus and readonly attributes are rendered both as HTML attributes (getEventHTML) and
 * as JSON (toEventJSONObject). release clears every attribute, so a reused tag instance starts
 * empty.
 */
package net.privatra.web.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.privatra.web.taglib.util.MessageResources;

import org.json.JSONObject;

/**
 * 可编辑表格列标签的基类。子类由标签属性生成列模型（getColObject()），
 * 外层表格标签（同为 ColTag 子类，其 property 为明细列表属性）据此输出各行单元格。
 */
public abstract class ColTag extends BodyTagSupport {
	/**
	 * getMessageResources keeps one instance per bundle name, so every tag shares this object.
	 */
	private static MessageResources messages = MessageResources
			.getMessageResources("net.privatra.web.taglib.util.LocalStrings");

	private String width;
	private int index;
	private String xml;
	private String name;
	private String property;
	private String style;
	private String styleClass;
	private String tabindex;
	private String onblur;
	private String onfocus;
	private String readonly;

	/**
	 * @return 本列的列模型
	 */
	public abstract Col getColObject() throws JspException;

	/**
	 * @return 外层的表格标签
	 */
	public ColTag getBaseGridTag() {
		// Finds the nearest enclosing ColTag and returns null when this tag is not nested inside
		// one.
		return (ColTag) findAncestorWithClass(this, ColTag.class);
	}

	public MessageResources getMessages() {
		return messages;
	}

	/**
	 * 输出获得/失去焦点的事件属性及只读属性。
	 */
	protected void prepareFocusEvents(StringBuffer handlers) {
		if (onblur != null) {
			handlers.append(" onblur=\"").append(onblur).append("\"");
		}
		if (onfocus != null) {
			handlers.append(" onfocus=\"").append(onfocus).append("\"");
		}
		// readonly becomes an attribute only for "true", in any letter case; values such as "yes"
		// or "1" add nothing here.
		if ("true".equalsIgnoreCase(readonly)) {
			handlers.append(" readonly=\"readonly\"");
		}
	}

	/**
	 * @return 输入控件的事件属性 HTML
	 */
	public String getEventHTML() {
		StringBuffer handlers = new StringBuffer();
		// prepareFocusEvents is protected, so a subclass that overrides it to add handlers also
		// changes this output.
		prepareFocusEvents(handlers);
		return handlers.toString();
	}

	/**
	 * @return 事件属性的 JSON 形式（onblur、onfocus、readonly）
	 */
	public JSONObject toEventJSONObject() {
		JSONObject events = new JSONObject();
		if (onblur != null) {
			events.put("onblur", onblur);
		}
		if (onfocus != null) {
			events.put("onfocus", onfocus);
		}
		// Unlike the HTML form, readonly is copied as given whenever it is set. "false" therefore
		// appears here, while getEventHTML leaves it out.
		if (readonly != null) {
			events.put("readonly", readonly);
		}
		return events;
	}

	public void release() {
		// Resets every attribute and sets index back to 0, so an instance the container reuses
		// does not keep values from an earlier use.
		super.release();
		width = null;
		index = 0;
		xml = null;
		name = null;
		property = null;
		style = null;
		styleClass = null;
		tabindex = null;
		onblur = null;
		onfocus = null;
		readonly = null;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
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

	public String getTabindex() {
		return tabindex;
	}

	public void setTabindex(String tabindex) {
		this.tabindex = tabindex;
	}

	public String getOnblur() {
		return onblur;
	}

	public void setOnblur(String onblur) {
		this.onblur = onblur;
	}

	public String getOnfocus() {
		return onfocus;
	}

	public void setOnfocus(String onfocus) {
		this.onfocus = onfocus;
	}

	public String getReadonly() {
		return readonly;
	}

	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}
}
