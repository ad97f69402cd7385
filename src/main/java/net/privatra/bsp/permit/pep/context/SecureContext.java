/*
 * Immutable pair of an Authentication and a BspInfo, built once per request and read back through
 * ContextHolder; it holds whatever was passed in, including null.
 */
package net.privatra.bsp.permit.pep.context;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.context.BspInfo;

/**
 * 一次请求的安全上下文: 会话中的Authentication和BspInfo("UserLoginInfo").
 */
public class SecureContext {

	private final Authentication authentication;

	private final BspInfo bspInfo;

	public SecureContext(Authentication authentication, BspInfo bspInfo) {
		this.authentication = authentication;
		this.bspInfo = bspInfo;
	}

	public Authentication getAuthentication() {
		return authentication;
	}

	public BspInfo getBspInfo() {
		return bspInfo;
	}
}
