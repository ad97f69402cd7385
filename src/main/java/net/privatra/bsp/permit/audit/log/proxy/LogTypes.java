/*
 * Holds the security-log type codes and a code-to-display-name table used to label log records.
 * Proxy reads names through getLogTypeName, which returns null for any code missing from the
 * table.
 */
package net.privatra.bsp.permit.audit.log.proxy;

import java.util.Map;
import java.util.TreeMap;

/**
 * 日志类型码值类
 */
public class LogTypes {

    /**
     * 所有日志
     */
    public static String ALL = "%";

    
    /**
     * These two are request-attribute keys used by Proxy, not log type codes, and have no entry in
     * the name table.
     */
    public static final String AUTHORIZATIONOK_LOG="AUTHORIZATIONOK_LOG";
    public static final String MESSAGE_CONTENT="MESSAGE_CONTENT";

    /**
     * 认证失败日志
     */
    public static String AUTHENTICATION_FAILED = "10";

    /**
     * 认证成功日志
     */
    public static String AUTHENTICATION_SUCCESS = "11";

    /**
     * 账号锁定
     */
    public static String LOCK_ACCOUNT = "12";

    /**
     * 解除锁定
     */
    public static String UNLOCK_ACCOUNT = "13";

    /**
     * 注销
     */
    public static String LOGOUT = "14";

    
    /**
     * 越权访问
     */

    public static String AUTHORIZATION_FAILED = "20";

    /**
     * 经授权访问
     */
    public static String AUTHORIZATION_SUCCESS = "21";

    /**
     * 日志类型映射
     */
    private static TreeMap map = new TreeMap();

    static {
        map.put(AUTHENTICATION_FAILED, "登陆失败");
        map.put(AUTHENTICATION_SUCCESS, "登陆");
        map.put(LOCK_ACCOUNT, "帐号锁定");
        map.put(UNLOCK_ACCOUNT, "解除锁定");
        map.put(LOGOUT, "注销");
        map.put(AUTHORIZATION_FAILED, "企图越权访问");
        map.put(AUTHORIZATION_SUCCESS, "经授权访问");
        // Eight entries in all, seven event types plus the all-types code.
        map.put(ALL,"全部");
    }

    /**
     * 根据日志类型返回该类型的描述名称
     * 
     * @param logType
     *            日志类型代码
     * @return 日志类型的描述名称
     */
    public static String getLogTypeName(String logType) {

        // Returns null for unregistered codes, so callers can receive a null name.
        return (String) map.get(logType);
    }

    public static Map getLogTypes() {
        // Returns the shared map itself. Being a TreeMap with String keys, it iterates in code
        // order, and '%' sorts before the digits: %, 10, 11, 12, 13, 14, 20, 21.
        return map;
    }
}
