/*
 * Authenticates domain credentials with a simple LDAP bind. The credential's domain must equal the
 * configured default domain. A JNDI environment is then built from url, the domain and the
 * user@domain principal, and an InitialDirContext is opened and closed at once. On success the
 * plain user name goes to authenticationOf. A rejected bind becomes BadPasswordException, and any
 * other directory error becomes LdapConnectionException.
 */
package net.privatra.bsp.permit.authentication.providers;

import java.text.MessageFormat;
import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.AdCredential;
import net.privatra.bsp.permit.authentication.exception.BadPasswordException;
import net.privatra.bsp.permit.authentication.exception.LdapConnectionException;

/**
 * AD 域凭证的验证提供者: 以 用户名@域 和密码绑定到域的目录服务, 成功后按系统中同名的用户登录.
 * 目录地址由 url 设置, 其中 {0} 为域名(凭证中没有域时用 defaultDomain).
 */
public class AdAuthenticationProvider extends UserAuthenticationProviderSupport {

	private String url = "ldap://{0}:389";

	private String defaultDomain;

	private String trustStore;

	private String trustStorePassword;

	public boolean support(Class credentialClass) {
		return AdCredential.class.isAssignableFrom(credentialClass);
	}

	public Authentication authenticate(Credential credential)
			throws net.privatra.bsp.permit.authentication.exception.AuthenticationException {
		AdCredential ac = (AdCredential) credential;
		String domain = ac.getDomain() == null || ac.getDomain().length() == 0 ? defaultDomain : ac.getDomain();
		// Only the default domain is accepted, compared case-insensitively. If defaultDomain is
		// unset, every attempt fails here before any network call.
		if (defaultDomain == null || !defaultDomain.equalsIgnoreCase(domain)) {
			throw new BadPasswordException("域" + domain + "的用户名或密码错误。");
		}
		// An empty password is rejected before binding, because an LDAP simple bind with an empty
		// password counts as an unauthenticated bind rather than a failed login.
		if (ac.getUserName() == null || ac.getPassword() == null || ac.getPassword().length() == 0) {
			throw new BadPasswordException("请输入用户名和密码。");
		}
		// 同 AD 同步: 未设置时使用配置的信任库 (JVM 的第一个 TLS 连接即确定信任库)
		if (System.getProperty("javax.net.ssl.trustStore") == null)
			System.setProperty("javax.net.ssl.trustStore", trustStore);
		if (System.getProperty("javax.net.ssl.trustStorePassword") == null)
			System.setProperty("javax.net.ssl.trustStorePassword", trustStorePassword);
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, MessageFormat.format(url, new Object[] { domain }));
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, ac.getUserName() + "@" + domain);
		env.put(Context.SECURITY_CREDENTIALS, ac.getPassword());
		try {
			// Constructing the context performs the bind. Nothing is read from the directory, so
			// the connection is closed straight away.
			new InitialDirContext(env).close();
		} catch (AuthenticationException e) {
			throw new BadPasswordException("域" + domain + "的用户名或密码错误。");
		} catch (NamingException e) {
			throw new LdapConnectionException("连接域" + domain + "的目录服务出错: " + e.getMessage());
		}
		return authenticationOf(ac.getUserName());
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDefaultDomain(String defaultDomain) {
		this.defaultDomain = defaultDomain;
	}

	public void setTrustStore(String trustStore) {
		this.trustStore = trustStore;
	}

	public void setTrustStorePassword(String trustStorePassword) {
		this.trustStorePassword = trustStorePassword;
	}
}
