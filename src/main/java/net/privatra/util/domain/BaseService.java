/*
 * Base for service beans: Spring injects a TransactionTemplate through the setter, then calls
 * afterPropertiesSet, which runs the initService hook where subclasses check their properties.
 */
package net.privatra.util.domain;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 服务层的基类。持有注入的 TransactionTemplate，
 * 属性设置完成后调用 initService()。
 */
public abstract class BaseService implements InitializingBean {

	/**
	 * Null until injected; subclasses reach it through the getter to run work inside a
	 * transaction.
	 */
	private TransactionTemplate transactionTemplate;

	public void afterPropertiesSet() throws Exception {
		initService();
	}

	/**
	 * 属性设置完成后的初始化（检查属性），子类覆盖。
	 */
	protected void initService() {
	}

	public TransactionTemplate getTransactionTemplate() {
		return transactionTemplate;
	}

	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}
}
