/*
 * Passes LDAP user synchronization to the injected ILdapUser domain: a single user is synchronized
 * inside the transaction template, and the full directory sync is a direct call.
 */
package net.privatra.bsp.permit.pap.service.support;

import net.privatra.bsp.permit.pap.domain.ILdapUser;
import net.privatra.bsp.permit.pap.service.ILdapUserService;
import net.privatra.util.domain.BaseService;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class LdapUserServiceImpl extends BaseService implements ILdapUserService, InitializingBean {

	private ILdapUser ldapUserDomain = null;

	@Override
	protected void initService() {
		if (this.getLdapUserDomain() == null) {
			throw new RuntimeException("LdapUserServiceImpl配置错误,属性ldapUser不能为空");
		}
	}

	/**
	 * The domain call runs in the template's callback, so the single-user sync commits or rolls
	 * back as one unit.
	 */
	public void synchronizeUser(final String userId) {
		final String finalUserId = userId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				LdapUserServiceImpl.this.getLdapUserDomain().synchronizeUser(finalUserId);
			}
		});
	}

	/**
	 * Not wrapped in the transaction template, so any transaction handling is left to the domain
	 * call.
	 */
	public void synchronizeLdap() {
		this.getLdapUserDomain().syschronizeLdap();
	}

	public ILdapUser getLdapUserDomain() {
		return ldapUserDomain;
	}

	public void setLdapUserDomain(ILdapUser ldapUserDomain) {
		this.ldapUserDomain = ldapUserDomain;
	}

}
