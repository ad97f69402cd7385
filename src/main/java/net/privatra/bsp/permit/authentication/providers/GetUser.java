/*
 * Fetches the bean named "userDomain" from ComponentFactory on every call and returns its login
 * info for userId, so that bean must be registered under that name.
 */
package net.privatra.bsp.permit.authentication.providers;

import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.waf.ComponentFactory;

/**
 * 取得指定用户的登录信息(角色, 数据权限, 资源等).
 */
public class GetUser {

	public static LoginUserInfo getUser(String userId) {
		IUsers userDomain = (IUsers) ComponentFactory.getBean("userDomain");
		return userDomain.getUserInfo(userId);
	}
}
