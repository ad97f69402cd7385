/*
 * Holds one editable-grid column's settings and renders them as HTML attribute fragments. Concrete
 * subclasses supply the cell markup and the JSON through the abstract methods. outerFixTdHTML and
 * outerFixComHTML give the shared attributes for the td and for the input control. Fields are
 * filled through the setters before rendering, and each render call builds a new string from the
 * current field values.
 */
package net.privatra.web.taglib.grid;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import net.privatra.web.taglib.util.StringBufferTool;

import org.json.JSONObject;

/**
 * 可编辑表格的列模型，由列标签（ColTag.getColObject()）生成，负责输出单元格。
 */
public abstract class Col {
	private String property;
	private String style;
	private String styleClass;
	private String tabindex;
	private String name;
	private String width;
	private String maxlength;
	private int index;
	private String xml;
	/**
	 * Starts as "" so a column without events adds nothing; getEventHTML also turns a later null
	 * back into "".
	 */
	private String eventHTML = "";
	private JSONObject eventJSONObject = new JSONObject();
	/**
	 * Buffer for script text, exposed through getHtmlScript; setHtmlScript replaces it rather than
	 * clearing it.
	 */
	private StringBufferTool htmlScript = new StringBufferTool(new StringBuffer());

	/** 输出不带值的单元格（新增行模板） */
	public abstract String outerHideCellHTML();

	/** 输出带值的单元格 */
	public abstract String outerValueHTML(String value);

	/** 把带值的单元格直接写到页面 */
	public abstract void outerValueHTML(String value, JspWriter out) throws JspException;

	/** 输出与值有关的附加属性 */
	public abstract String outerChangeHTML();

	/** 列的 JSON 描述（供客户端新增行） */
	public abstract JSONObject toJSONObject();

	/** 带值的列 JSON 描述 */
	public abstract JSONObject toJSONObject(String value);

	/**
	 * @return 单元格 td 的固定属性
	 */
	public String outerFixTdHTML() {
		// Returns "" when width is unset, so callers can append the result to a td tag in every
		// case; width "80" gives ` width="80"`.
		StringBufferTool td = new StringBufferTool(new StringBuffer());
		if (width != null) {
			td.append(" width=\"" + width + "\"");
		}
		return td.toString();
	}

	/**
	 * @return 输入控件的固定属性（样式、tabindex、name/id、maxlength 与事件）
	 */
	public String outerFixComHTML() {
		// Each attribute appears only when its field is non-null; an empty string still yields an
		// attribute such as ` style=""`.
		StringBufferTool com = new StringBufferTool(new StringBuffer());
		if (style != null) {
			com.append(" style=\"" + style + "\"");
		}
		if (styleClass != null) {
			com.append(" class=\"" + styleClass + "\"");
		}
		if (tabindex != null) {
			com.append(" tabindex=\"" + tabindex + "\"");
		}
		// name fills both name and id, so a column named "qty" yields ` name="qty" id="qty"`.
		if (name != null) {
			com.append(" name=\"" + name + "\"");
			com.append(" id=\"" + name + "\"");
		}
		if (maxlength != null) {
			com.append(" maxlength=\"" + maxlength + "\"");
		}
		// Event attributes go last, after the fixed ones; getEventHTML never returns null, so this
		// never adds the text "null".
		com.append(getEventHTML());
		return com.toString();
	}

	public StringBufferTool getHtmlScript() {
		return htmlScript;
	}

	public void setHtmlScript(StringBufferTool htmlScript) {
		this.htmlScript = htmlScript;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(String maxlength) {
		this.maxlength = maxlength;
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

	public String getEventHTML() {
		return eventHTML == null ? "" : eventHTML;
	}

	public void setEventHTML(String eventHTML) {
		this.eventHTML = eventHTML;
	}

	public JSONObject getEventJSONObject() {
		return eventJSONObject;
	}

	public void setEventJSONObject(JSONObject eventJSONObject) {
		this.eventJSONObject = eventJSONObject;
	}
}
