/*
 * Supplies a no-op LoginProcessingProvider. loginValidater never throws DisabledException, so no
 * user is rejected, and afterPropertiesSet performs no checks.
 */
package net.privatra.bsp.permit.pep.ui;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.privatra.bsp.permit.authentication.exception.DisabledException;

import org.springframework.beans.factory.InitializingBean;

public class DefaultLoginProcessingProvider implements LoginProcessingProvider,InitializingBean {
	
	public void loginValidater(ServletRequest request, ServletResponse response, String userId)
			throws DisabledException {

	}
	
	public void afterPropertiesSet() throws Exception{
		
	}
	
}
