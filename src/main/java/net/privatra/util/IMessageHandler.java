package net.privatra.util;

import java.util.Map;

import net.privatra.waf.mvc.Message;

/**
 * 收集一次请求中要显示给用户的提示信息。
 * 以请求属性 "jframe.message" 提供给页面。
 */
public interface IMessageHandler {

	/**
	 * 加入一条信息，相同 key 的信息被替换。
	 */
	void addMessage(String key, Message msg);

	/**
	 * 加入一条文本信息，相同 key 的信息被替换。
	 */
	void addMessage(String key, String text);

	/**
	 * @return key -> Message，按加入的先后顺序
	 */
	Map getMessages();
}
