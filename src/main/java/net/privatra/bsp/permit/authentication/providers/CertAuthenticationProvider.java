/*
 * Authenticates a client certificate through three checks in a fixed order: the validity period,
 * then the signature over the submitted data, then a lookup of the subject DN through
 * ICertUserDomain. The database is reached only after both cryptographic checks pass. The matched
 * user id then goes to authenticationOf for the shared principal setup, and both collaborators are
 * injected through the setters.
 */
package net.privatra.bsp.permit.authentication.providers;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.cert.X509Certificate;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.CertCredential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;
import net.privatra.bsp.permit.authentication.exception.CertAuthenticationException;
import net.privatra.bsp.permit.authentication.exception.NonAuthenticationException;
import net.privatra.bsp.permit.pap.data.CertUser;
import net.privatra.bsp.permit.pap.domain.ICertUserDomain;

/**
 * 证书凭证的验证提供者: 证书须在有效期内, 客户端对会话中的随机数(CertHandler放入)的签名须能用证书的公钥验证,
 * 证书主题(RFC 2253 格式的 DN)须在 PUB_CERT_USER 中对应一个用户.
 */
public class CertAuthenticationProvider extends UserAuthenticationProviderSupport {

	private ICertUserDomain certUserDomain;

	/**
	 * JCA algorithm name passed to Signature.getInstance; it must match how the client signed, and
	 * an unknown name makes every verification fail.
	 */
	private String signatureAlgorithm = "SHA1withRSA";

	public boolean support(Class credentialClass) {
		return CertCredential.class.isAssignableFrom(credentialClass);
	}

	public Authentication authenticate(Credential credential) throws AuthenticationException {
		CertCredential cc = (CertCredential) credential;
		// The instanceof test also rejects a null certificate, so one message covers a missing
		// certificate, missing data or a missing signature.
		if (!(cc.getCertificate() instanceof X509Certificate) || cc.getData() == null || cc.getSignture() == null) {
			throw new CertAuthenticationException("没有提交证书或签名。");
		}
		X509Certificate cert = (X509Certificate) cc.getCertificate();
		try {
			// Throws CertificateExpiredException or CertificateNotYetValidException, both
			// GeneralSecurityException subtypes, when the current time lies outside the
			// certificate's dates.
			cert.checkValidity();
		} catch (GeneralSecurityException e) {
			throw new CertAuthenticationException("证书不在有效期内。");
		}
		boolean signed;
		try {
			Signature signature = Signature.getInstance(signatureAlgorithm);
			signature.initVerify(cert.getPublicKey());
			signature.update(cc.getData());
			signed = signature.verify(cc.getSignture());
		} catch (GeneralSecurityException e) {
			signed = false;
		}
		if (!signed) {
			throw new CertAuthenticationException("签名验证失败。");
		}
		String dn = cert.getSubjectX500Principal().getName();
		CertUser certUser = certUserDomain.getCertUser(dn);
		// An unmapped DN is reported as a missing user, not as a certificate error.
		if (certUser == null) {
			throw new NonAuthenticationException("证书" + dn + "没有对应的用户。");
		}
		return authenticationOf(certUser.getUserId());
	}

	public void setCertUserDomain(ICertUserDomain certUserDomain) {
		this.certUserDomain = certUserDomain;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}
}
