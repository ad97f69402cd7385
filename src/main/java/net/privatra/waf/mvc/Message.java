/*
 * Immutable key and text of one message shown to the user; MessageHandler stores instances under
 * their key.
 */
package net.privatra.waf.mvc;

import java.io.Serializable;

/**
 * 显示给用户的一条提示信息。
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private String text;

	public Message(String key, String text) {
		this.key = key;
		this.text = text;
	}

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}
}
