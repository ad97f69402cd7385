/*
 * Menu tree node holding string attributes, four boolean flags, free-form options and an ordered
 * list of Menu and Separator children. attributes collects the non-null values in a fixed order
 * followed by the options. appendXML and toJSONObject build on it and walk the tree recursively,
 * leaving out child menus whose display flag is false. XML output is nested item elements; JSON
 * output is an object with a children array.
 */
package net.privatra.web.model.menu;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菜单项，也是菜单树的节点。子节点为 Menu 或 Separator。
 * 输出 XML 与 JSON 时不输出 display 为 false 的子菜单。
 */
public class Menu {
	private String id;
	private String key;
	private String text;
	private String title;
	private String url;
	private String link;
	private String target;
	private String icon;
	private String arrow;
	private String type;
	private String style;
	private String width;
	private String backgroundColor;
	private String backgroundImage;
	private String borderColor;
	private String overColor;
	private String textOverColor;
	private String radioGroup;
	private String other1;
	private String other2;
	private String other3;
	private String other4;
	private String other5;
	/**
	 * Only child menus are filtered on this flag; the node on which toXML or toJSon is called is
	 * written whatever its value.
	 */
	private boolean display = true;
	private boolean enabled = true;
	private boolean selected = false;
	private boolean noBorderColor = false;
	/**
	 * Holds Menu and Separator objects and is handed out live by getChildren; objects of any other
	 * type in it are skipped during output.
	 */
	private List children = new ArrayList();
	/**
	 * Insertion-ordered, so options are output in the order added; a repeated name replaces the
	 * earlier value.
	 */
	private Map options = new LinkedHashMap();

	public List getChildren() {
		return children;
	}

	/**
	 * No duplicate check: a menu added twice is output twice.
	 */
	public void addChildren(Menu menu) {
		children.add(menu);
	}

	/**
	 * @return 菜单选项（名称到值），输出时作为附加属性
	 */
	public Map getOptions() {
		return options;
	}

	public void addOption(String name, String value) {
		options.put(name, value);
	}

	/**
	 * Removes only options; properties, flags and children stay.
	 */
	public void clearOptions() {
		options.clear();
	}

	/**
	 * @return 菜单的 item 元素（含子菜单）；属性值不转义，&amp; 由调用者统一转义
	 */
	public String toXML() {
		// The same unescaped mode is passed down the whole tree, so child menus are written raw as
		// well.
		StringBuffer sb = new StringBuffer();
		appendXML(sb, false);
		return sb.toString();
	}

	/**
	 * 把菜单的 item 元素（含子菜单，属性值已转义）写到 out。
	 */
	public void toXML(PrintWriter out) {
		// The whole string is built before anything is printed, so out receives the menu in a
		// single print.
		StringBuffer sb = new StringBuffer();
		appendXML(sb, true);
		out.print(sb.toString());
	}

	/**
	 * @return 菜单的 JSON 对象文本，子菜单在 "children" 数组中
	 */
	public String toJSon() {
		return toJSONObject().toString();
	}

	private JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		// The flags go in as Boolean objects, so JSON shows display as true rather than "true".
		for (Iterator it = attributes().entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			json.put((String) entry.getKey(), entry.getValue());
		}
		JSONArray array = new JSONArray();
		for (int i = 0; i < children.size(); i++) {
			Object child = children.get(i);
			// A hidden child menu is dropped along with its whole subtree.
			if (child instanceof Menu && ((Menu) child).isDisplay()) {
				array.put(((Menu) child).toJSONObject());
			} else if (child instanceof Separator) {
				array.put(((Separator) child).toJSONObject());
			}
		}
		// Set last, so an option named children is overwritten; a leaf menu gets an empty array.
		json.put("children", array);
		return json;
	}

	/**
	 * Opens an item element with its attributes, appends visible child menus and separators in
	 * list order, then closes the element.
	 */
	private void appendXML(StringBuffer sb, boolean escape) {
		sb.append("<item");
		for (Iterator it = attributes().entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String value = String.valueOf(entry.getValue());
			// With escaping, text a<b is written as text="a&lt;b"; attribute names are never
			// escaped.
			sb.append(' ').append(entry.getKey()).append("=\"").append(escape ? escape(value) : value).append('"');
		}
		sb.append('>');
		for (int i = 0; i < children.size(); i++) {
			Object child = children.get(i);
			if (child instanceof Menu && ((Menu) child).isDisplay()) {
				((Menu) child).appendXML(sb, escape);
			} else if (child instanceof Separator) {
				sb.append(((Separator) child).toXML());
			}
		}
		sb.append("</item>");
	}

	/** 非 null 的属性与选项，按固定顺序 */
	private Map attributes() {
		// LinkedHashMap fixes the output order: named properties first, then the four flags, then
		// the options.
		Map map = new LinkedHashMap();
		put(map, "id", id);
		put(map, "key", key);
		put(map, "text", text);
		put(map, "title", title);
		put(map, "url", url);
		put(map, "link", link);
		put(map, "target", target);
		put(map, "icon", icon);
		put(map, "arrow", arrow);
		put(map, "type", type);
		put(map, "style", style);
		put(map, "width", width);
		put(map, "backgroundColor", backgroundColor);
		put(map, "backgroundImage", backgroundImage);
		put(map, "borderColor", borderColor);
		put(map, "overColor", overColor);
		put(map, "textOverColor", textOverColor);
		put(map, "radioGroup", radioGroup);
		put(map, "other1", other1);
		put(map, "other2", other2);
		put(map, "other3", other3);
		put(map, "other4", other4);
		put(map, "other5", other5);
		// The flags are written every time, even at their defaults, whereas string properties are
		// left out when null.
		map.put("display", Boolean.valueOf(display));
		map.put("enabled", Boolean.valueOf(enabled));
		map.put("selected", Boolean.valueOf(selected));
		map.put("noBorderColor", Boolean.valueOf(noBorderColor));
		for (Iterator it = options.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// An option named like a property, such as text, replaces that property's value but
			// keeps its position; a null option value is skipped.
			put(map, (String) entry.getKey(), entry.getValue());
		}
		return map;
	}

	/**
	 * Skipping null leaves unset properties out of both the XML and the JSON output.
	 */
	private static void put(Map map, String name, Object value) {
		if (value != null) {
			map.put(name, value);
		}
	}

	/**
	 * Replaces the four characters that would break a double-quoted XML attribute value;
	 * apostrophes pass through unchanged.
	 */
	private static String escape(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getArrow() {
		return arrow;
	}

	public void setArrow(String arrow) {
		this.arrow = arrow;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public String getOverColor() {
		return overColor;
	}

	public void setOverColor(String overColor) {
		this.overColor = overColor;
	}

	public String getTextOverColor() {
		return textOverColor;
	}

	public void setTextOverColor(String textOverColor) {
		this.textOverColor = textOverColor;
	}

	public String getRadioGroup() {
		return radioGroup;
	}

	public void setRadioGroup(String radioGroup) {
		this.radioGroup = radioGroup;
	}

	public String getOther1() {
		return other1;
	}

	public void setOther1(String other1) {
		this.other1 = other1;
	}

	public String getOther2() {
		return other2;
	}

	public void setOther2(String other2) {
		this.other2 = other2;
	}

	public String getOther3() {
		return other3;
	}

	public void setOther3(String other3) {
		this.other3 = other3;
	}

	public String getOther4() {
		return other4;
	}

	public void setOther4(String other4) {
		this.other4 = other4;
	}

	public String getOther5() {
		return other5;
	}

	public void setOther5(String other5) {
		this.other5 = other5;
	}

	public boolean isDisplay() {
		return display;
	}

	/**
	 * Decides whether this menu appears in its parent's XML and JSON output.
	 */
	public void setDisplay(boolean display) {
		this.display = display;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isNoBorderColor() {
		return noBorderColor;
	}

	public void setNoBorderColor(boolean noBorderColor) {
		this.noBorderColor = noBorderColor;
	}
}
