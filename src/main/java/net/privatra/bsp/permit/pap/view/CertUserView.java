/*
 * Display counterpart of the DN-to-user mapping; each getter returns an empty string in place of
 * null, so callers never receive null.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 证书用户显示类
 */
public class CertUserView implements Serializable {
	private String dn; // 证书DN
	private String userId; // 用户编号

	public String getDn() {
		return dn == null ? "" : dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
