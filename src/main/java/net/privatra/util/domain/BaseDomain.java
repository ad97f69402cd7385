/*
 * Base for domain objects managed by Spring: once properties are set, afterPropertiesSet runs the
 * initDomain hook that subclasses override.
 */
package net.privatra.util.domain;

import org.springframework.beans.factory.InitializingBean;

/**
 * 领域层的基类。属性设置完成后调用 initDomain()。
 */
public abstract class BaseDomain implements InitializingBean {

	public void afterPropertiesSet() throws Exception {
		initDomain();
	}

	/**
	 * 属性设置完成后的初始化（检查属性），子类覆盖。
	 */
	protected void initDomain() {
	}
}
