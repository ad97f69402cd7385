/*
 * Display bean for an agent user whose getters turn a null id or name into an empty string, while
 * setters store null as given.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 代理用户显示类
 */
public class AgentUserView implements Serializable {
	private String userId; // 用户编号
	private String userName; // 用户名称

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName == null ? "" : userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
