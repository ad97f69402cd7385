/*
 * Checks a name and password against the stored encoded password and keeps a count of consecutive
 * wrong passwords for each user. authenticate looks the user up and delegates the comparison to
 * bspEncoder. On a mismatch, passwordFailed raises the count, writes audit entries through
 * logFailed and may lock the account. On success the count is cleared and a principal with fresh
 * authority lists is built. The counts live only in this instance's memory, and every access
 * synchronizes on the map.
 */
package net.privatra.bsp.permit.authentication.providers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.permit.audit.log.proxy.LogTypes;
import net.privatra.bsp.permit.audit.log.proxy.Proxy;
import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.UsernamePasswordCredential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;
import net.privatra.bsp.permit.authentication.exception.BadPasswordException;
import net.privatra.bsp.permit.authentication.exception.NonAuthenticationException;
import net.privatra.bsp.permit.encoding.BspPasswordEncoder;
import net.privatra.bsp.permit.encoding.IBspEncoder;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.util.StringUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 用户名密码凭证的验证提供者: 按PUB_USERS中保存的密码验证.
 * <p>
 * 连续输错密码达到全局设置的LOGIN_ATTEMPTS次时锁定账号(状态"10", 锁定到当前时间加PSWD_LOCK_TIME分钟).
 * 账号状态, 会话数和密码有效期在SessionCreatingServlet中检查, 初次登录修改密码由其会话标志处理.
 * 失败日志需要当前请求, 从Spring的RequestContextHolder中取(web.xml中注册RequestContextListener), 没有请求时不记日志.
 * </p>
 */
public class UsernamePasswordAuthenticationProvider implements AuthenticationProvider {
	private static Log log = LogFactory.getLog(UsernamePasswordAuthenticationProvider.class);

	private IUsers userDomain;

	private IGlobal globalDomain;

	/**
	 * Defaults to the shared BspPasswordEncoder instance; setBspEncoder replaces it.
	 */
	private IBspEncoder bspEncoder = BspPasswordEncoder.getBspEncoder();

	// 各用户连续输错密码的次数, 登录成功或锁定账号后清除
	private final Map<String, Integer> failures = new HashMap<String, Integer>();

	public boolean support(Class credentialClass) {
		return UsernamePasswordCredential.class.isAssignableFrom(credentialClass);
	}

	public Authentication authenticate(Credential credential) throws AuthenticationException {
		UsernamePasswordCredential upc = (UsernamePasswordCredential) credential;
		// A null name becomes empty and surrounding spaces are dropped, so an empty or blank name
		// never reaches the user lookup and is treated as a missing user.
		String userName = upc.getUserName() == null ? "" : upc.getUserName().trim();
		User user = StringUtil.isEmptyString(userName) ? null : userDomain.getUser(userName);
		if (user == null) {
			// No user record exists, so the audit entry carries empty names and level 0, and the
			// failure counter is left untouched.
			logFailed(userName, "", 0, "", "", LogTypes.AUTHENTICATION_FAILED, "用户" + userName + "不存在");
			throw new NonAuthenticationException("系统中不存在用户" + userName + "，请检查用户名。");
		}
		// The password is not trimmed; a wrong one throws with the message built by
		// passwordFailed, which also updates the counter.
		if (!bspEncoder.isPasswordValid(user.getPassword(), upc.getPassWord())) {
			throw new BadPasswordException(passwordFailed(user));
		}
		synchronized (failures) {
			// A correct password resets this user's run of failures, so only consecutive errors
			// can lead to a lock.
			failures.remove(user.getUserId());
		}

		// Same principal setup as UserAuthenticationProviderSupport.authenticationOf.
		LoginUserInfo principal = userDomain.getUserInfo(user.getUserId());
		// 投票者先查最近使用的权限, 再查未使用的权限: 登录时全部权限都是未使用的
		principal.setLastUsedAuthorities(new ArrayList());
		principal.setNotUsedAuthorities(new ArrayList(principal.getUserAuthorities()));
		Authentication authentication = new Authentication();
		authentication.setPrincipal(principal);
		return authentication;
	}

	/**
	 * 记录一次密码错误, 达到允许的次数时锁定账号.
	 * @return 提示信息
	 */
	private String passwordFailed(User user) {
		String userId = user.getUserId();
		// A limit of zero or less disables locking: failures are still counted and logged, and the
		// message leaves out the remaining tries.
		int attempts = globalDomain.getGlobal().getLoginAttempts();
		int count;
		synchronized (failures) {
			Integer old = failures.get(userId);
			// With a limit of 3, the first error gives count 1 and a message saying 2 tries are
			// left, and the second says 1 is left. The third reaches 3, removes the entry and
			// locks the account.
			count = old == null ? 1 : old.intValue() + 1;
			if (attempts > 0 && count >= attempts) {
				failures.remove(userId);
			} else {
				failures.put(userId, Integer.valueOf(count));
			}
		}
		String corpId = user.getCorporation().getStruId();
		String corpName = user.getCorporation().getOrgan().getOrganName();
		logFailed(userId, user.getUserName(), user.getSecurityLevelId(), corpId, corpName,
				LogTypes.AUTHENTICATION_FAILED, "密码错误");
		if (attempts > 0 && count >= attempts) {
			// Locking runs outside the synchronized block, after the count was already removed, so
			// a later failure for this user starts again at 1.
			userDomain.lockUserAccount(userId);
			log.info("用户" + userId + "连续" + count + "次输错密码, 账号已锁定");
			logFailed(userId, user.getUserName(), user.getSecurityLevelId(), corpId, corpName,
					LogTypes.LOCK_ACCOUNT, "连续" + count + "次输错密码");
			return "密码已连续输错" + count + "次，您的账号已被锁定，请稍后再试或与管理员联系。";
		}
		if (attempts > 0) {
			return "密码错误，再输错" + (attempts - count) + "次账号将被锁定。";
		}
		return "密码错误。";
	}

	private void logFailed(String userId, String userName, int userLevel, String corpId, String corpName,
			String logType, String content) {
		// The result is null when no request is bound to the thread; that case and any non-servlet
		// attributes go only to the warning log.
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		if (attrs instanceof ServletRequestAttributes) {
			HttpServletRequest req = ((ServletRequestAttributes) attrs).getRequest();
			Proxy.logAuthenticationFailed(req, userId, userName, userLevel, corpId, corpName, logType, content);
		} else {
			log.warn("登录失败(" + userId + "): " + content);
		}
	}

	public void setUserDomain(IUsers userDomain) {
		this.userDomain = userDomain;
	}

	public void setGlobalDomain(IGlobal globalDomain) {
		this.globalDomain = globalDomain;
	}

	public void setBspEncoder(IBspEncoder bspEncoder) {
		this.bspEncoder = bspEncoder;
	}
}
