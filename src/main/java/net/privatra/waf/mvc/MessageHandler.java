/*
 * Collects one request's messages by key in insertion order; adding again under an existing key
 * replaces the message but keeps its first position.
 */
package net.privatra.waf.mvc;

import java.util.LinkedHashMap;
import java.util.Map;

import net.privatra.util.IMessageHandler;

/**
 * 一次请求的提示信息，前端控制器把它放在请求属性 "jframe.message" 中。
 */
public class MessageHandler implements IMessageHandler {

	private Map messages = new LinkedHashMap();

	public void addMessage(String key, Message msg) {
		messages.put(key, msg);
	}

	public void addMessage(String key, String text) {
		messages.put(key, new Message(key, text));
	}

	public Map getMessages() {
		return messages;
	}
}
