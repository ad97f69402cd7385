/*
 * Adds contact details to Organ: tel, www, email, msn and qq, each a plain string with a getter
 * and setter and no checks. Values are stored and returned as given, null included.
 */
package net.privatra.bsp.demo.organization.data;

import net.privatra.bsp.organization.domain.support.Organ;

/**
 * 示例：带联系方式的员工组织（PUB_EXAMPLE_ORGAN 保存扩展信息，ORGAN_ID 为组织内码）。
 */
public class Employee extends Organ {
	private String tel;
	private String www;
	/** 电子邮件（E_MAIL） */
	private String email;
	private String msn;
	private String qq;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWww() {
		return www;
	}

	public void setWww(String www) {
		this.www = www;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMsn() {
		return msn;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}
}
