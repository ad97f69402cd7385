package net.privatra.waf.ext.service.enums;

import java.util.Map;

/**
 * 枚举服务：属性 enums 配置 枚举名 -&gt; (值 -&gt; 描述) 的有序 Map（如 Spring 的 &lt;map&gt;）。
 */
public class EnumService {

	private Map enums;

	public boolean contains(String enumName) {
		return enums != null && enums.containsKey(enumName);
	}

	/**
	 * @return 值 -&gt; 描述，没有该枚举时为 null
	 */
	public Map getValueDescs(String enumName) {
		return enums == null ? null : (Map) enums.get(enumName);
	}

	public Map getEnums() {
		return enums;
	}

	public void setEnums(Map enums) {
		this.enums = enums;
	}
}
