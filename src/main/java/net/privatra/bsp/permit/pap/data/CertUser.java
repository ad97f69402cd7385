/*
 * Serializable bean pairing one certificate DN with one user id; both fields stay null until their
 * setters are called.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 证书用户：证书DN与用户的对应
 */
public class CertUser implements Serializable {
	private String dn; // 证书DN
	private String userId; // 用户编号

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
