package net.privatra.bsp.permit.authentication.providers;

/**
 * 登录后会话中使用的属性名.
 */
public class SessionIdKey {

	/** 在线记录(PUB_ONLINE)的会话ID */
	public static final String SESSIONIDKEY = "BSP_SESSION_ID";

	/** 注销标志, 登录时置为"0" */
	public static final String LOGOUTKEY = "BSP_LOGOUT";

	/** LOGOUTKEY的取值: 已注销(已记录注销日志) */
	public static final String LOGOUTVALUE = "1";

	/** 是否需要修改密码: "1"需要, "0"不需要 */
	public static final String NEED_RESET_PASSWORD = "BSP_NEED_RESET_PASSWORD";

	/** 是否初次登录须修改密码: 用户的char1, "1"需要 */
	public static final String FIRSTLOGIN_CHANGE_PASS = "BSP_FIRSTLOGIN_CHANGE_PASS";
}
