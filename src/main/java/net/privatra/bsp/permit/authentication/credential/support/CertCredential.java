/*
 * Plain holder for certificate login inputs. Getters and setters pass the byte arrays by
 * reference, so later changes to an array by the caller show up here. No check is made that the
 * signature matches the data.
 */
package net.privatra.bsp.permit.authentication.credential.support;

import java.security.cert.Certificate;

import net.privatra.bsp.permit.authentication.credential.Credential;

/**
 * 数字证书凭证: 客户端证书, 会话中的随机数据和客户端对它的签名.
 */
public class CertCredential implements Credential {
	private Certificate certificate;

	private byte[] data;

	private byte[] signture;

	public Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(Certificate certificate) {
		this.certificate = certificate;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getSignture() {
		return signture;
	}

	public void setSignture(byte[] signture) {
		this.signture = signture;
	}
}
