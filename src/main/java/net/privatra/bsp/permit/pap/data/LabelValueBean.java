/*
 * Serializable label/value pair with an extra key field; the two-argument constructor sets label
 * and value only, leaving key null until setKey.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 标签/值对
 */
public class LabelValueBean implements Serializable {
	private String key; // 所属键
	private String label; // 显示标签
	private String value; // 值

	public LabelValueBean() {
	}

	/**
	 * Argument order is label first, then value.
	 */
	public LabelValueBean(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
