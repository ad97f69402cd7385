package net.privatra.web.model.menu;

import org.json.JSONObject;

/**
 * 菜单分隔线。
 */
public class Separator {

	/**
	 * @return &lt;xmlmenu&gt; 中的分隔线元素
	 */
	public String toXML() {
		return "<separator/>";
	}

	/**
	 * @return 分隔线的 JSON 对象 {"separator":true}
	 */
	public JSONObject toJSONObject() {
		return new JSONObject().put("separator", true);
	}
}
