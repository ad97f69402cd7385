/*
 * Shared final step for providers whose credential was checked elsewhere: authenticationOf turns a
 * user id into an Authentication, and subclasses only map their credential to that id. userDomain
 * must be injected before the first call.
 */
package net.privatra.bsp.permit.authentication.providers;

import java.util.ArrayList;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.exception.NonAuthenticationException;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.domain.IUsers;

/**
 * 凭证已由外部（证书、目录服务、CAS）验证后，按系统中的用户编号建立登录身份的验证提供者基类.
 */
public abstract class UserAuthenticationProviderSupport implements AuthenticationProvider {

	private IUsers userDomain;

	/**
	 * @return 用户 userId 的登录身份; 系统中没有该用户时抛出 NonAuthenticationException
	 */
	protected Authentication authenticationOf(String userId) {
		// The id is trimmed before both lookups, so " admin " finds "admin"; null, blank and
		// unknown ids all fail with the same exception, whose message shows the id untrimmed.
		if (userId == null || userId.trim().length() == 0 || userDomain.getUser(userId.trim()) == null) {
			throw new NonAuthenticationException("系统中不存在用户" + userId + "，请检查用户名。");
		}
		LoginUserInfo principal = userDomain.getUserInfo(userId.trim());
		// 投票者先查最近使用的权限, 再查未使用的权限: 登录时全部权限都是未使用的
		principal.setLastUsedAuthorities(new ArrayList());
		// This is a copy, so later changes to the unused list leave the user's own authority list
		// intact.
		principal.setNotUsedAuthorities(new ArrayList(principal.getUserAuthorities()));
		Authentication authentication = new Authentication();
		authentication.setPrincipal(principal);
		return authentication;
	}

	public void setUserDomain(IUsers userDomain) {
		this.userDomain = userDomain;
	}
}
