/*
 * Checks a user id and password in one call by looking up the "userDomain" bean and comparing
 * through the shared BspPasswordEncoder. An unknown user and a wrong or null password both yield
 * false, so callers cannot tell the two apart.
 */
package net.privatra.bsp.permit.context;

import net.privatra.bsp.permit.encoding.BspPasswordEncoder;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.waf.ComponentFactory;

/**
 * 以用户ID和密码验证BSP用户的身份.
 */
public class BspAuthentication {

	/**
	 * @return 用户存在且密码正确时为true
	 */
	public static boolean authentication(String userId, String password) {
		IUsers userDomain = (IUsers) ComponentFactory.getBean("userDomain");
		User user = userDomain.getUser(userId);
		if (user == null) {
			return false;
		}
		return BspPasswordEncoder.getBspEncoder().isPasswordValid(user.getPassword(), password);
	}
}
