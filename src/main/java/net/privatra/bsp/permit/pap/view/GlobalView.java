/*
 * Display bean for global settings: system identity, the special public, super-admin and
 * system-admin user and role ids, and numeric security and password policy values. String getters
 * return an empty string for null; the int fields read 0 until set, and no setter checks a range.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 全局设置显示类
 */
public class GlobalView implements Serializable {
	private String systemId; // 系统编号
	private String systemName; // 系统名称
	private String gpublicUser; // 全局公共用户
	private String superadminUser; // 超级用户
	private String sysadminUser; // 系统管理员
	/**
	 * Role ids sit beside the user ids as independent fields; setting one does not change the
	 * other.
	 */
	private String superadminRole; // 超级角色
	private String sysadminRole; // 系统管理员角色
	/**
	 * Stored as given; 0 is also what an unset value reads as, so a zero cannot be told from a
	 * missing value.
	 */
	private int defaultLevel; // 缺省安全级别
	/**
	 * No unit is recorded here for the period fields; they hold whatever number the caller passed.
	 */
	private int pswdLifeTime; // 口令有效期
	/**
	 * Negative values are accepted unchanged, since the setter does no validation.
	 */
	private int loginAttempts; // 允许登录失败次数
	private int pswdLockTime; // 口令锁定时间
	private int pswdGraceTime; // 口令过期宽限期

	public String getSystemId() {
		return systemId == null ? "" : systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSystemName() {
		return systemName == null ? "" : systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getGpublicUser() {
		return gpublicUser == null ? "" : gpublicUser;
	}

	public void setGpublicUser(String gpublicUser) {
		this.gpublicUser = gpublicUser;
	}

	public String getSuperadminUser() {
		return superadminUser == null ? "" : superadminUser;
	}

	public void setSuperadminUser(String superadminUser) {
		this.superadminUser = superadminUser;
	}

	public String getSysadminUser() {
		return sysadminUser == null ? "" : sysadminUser;
	}

	public void setSysadminUser(String sysadminUser) {
		this.sysadminUser = sysadminUser;
	}

	public String getSuperadminRole() {
		return superadminRole == null ? "" : superadminRole;
	}

	public void setSuperadminRole(String superadminRole) {
		this.superadminRole = superadminRole;
	}

	public String getSysadminRole() {
		return sysadminRole == null ? "" : sysadminRole;
	}

	public void setSysadminRole(String sysadminRole) {
		this.sysadminRole = sysadminRole;
	}

	public int getDefaultLevel() {
		return defaultLevel;
	}

	public void setDefaultLevel(int defaultLevel) {
		this.defaultLevel = defaultLevel;
	}

	public int getPswdLifeTime() {
		return pswdLifeTime;
	}

	public void setPswdLifeTime(int pswdLifeTime) {
		this.pswdLifeTime = pswdLifeTime;
	}

	public int getLoginAttempts() {
		return loginAttempts;
	}

	public void setLoginAttempts(int loginAttempts) {
		this.loginAttempts = loginAttempts;
	}

	public int getPswdLockTime() {
		return pswdLockTime;
	}

	public void setPswdLockTime(int pswdLockTime) {
		this.pswdLockTime = pswdLockTime;
	}

	public int getPswdGraceTime() {
		return pswdGraceTime;
	}

	public void setPswdGraceTime(int pswdGraceTime) {
		this.pswdGraceTime = pswdGraceTime;
	}
}
