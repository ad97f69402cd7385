/*
 * Links the LDAP staging table to the user domain. syschronizeLdap must run first to fill the
 * table; synchronizeUser then copies one staged user into the user domain and removes that staged
 * row. Both collaborators are injected through setters and used without null checks.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.io.IOException;

import net.privatra.bsp.permit.encoding.BspPasswordEncoder;
import net.privatra.bsp.permit.pap.dao.ILdapUserDao;
import net.privatra.bsp.permit.pap.data.LdapUser;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.ILdapUser;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.util.AdaptorRunner;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ldap用户域实现类。
 * <p>
 * 从 LDAP 同步：清空 PUB_LDAP_USER 后运行适配器 ldapuser（配置文件 ldapuser.properties），把目录中的用户读入该表；
 * 同步用户：把 PUB_LDAP_USER 中的一个用户的姓名、密码（按 BSP 的方式编码）、电子邮件和手机写入 PUB_USERS 中的同一用户，
 * 然后从 PUB_LDAP_USER 中删除它。
 * </p>
 */

public class LdapUserImpl implements ILdapUser {

    private static Log log = LogFactory.getLog(LdapUserImpl.class);
    /**
     * 用户域的具体实现
     */
    private IUsers userDomain;

    /**
     * ldap user dao.
     */
    private ILdapUserDao ldapUserDao;

    public LdapUserImpl() {
    }

    public void delete(String userId) {
        getLdapUserDao().delete(userId);
    }

    public void synchronizeUser(String userId) {
        LdapUser ldapUser = getLdapUser(userId);
        if (ldapUser == null) {
            throw new RuntimeException("LDAP用户" + userId + "不存在，请先从LDAP同步用户。");
        }
        User user = getUserDomain().getUser(userId);
        if (user == null) {
            throw new RuntimeException("系统中不存在用户" + userId + "。");
        }
        String password = ldapUser.getPassWord();
        // A null or empty LDAP password keeps the user's current stored password. Otherwise the
        // LDAP value is encoded with the BSP encoder before it is stored.
        password = password == null || password.length() == 0 ? user.getPassword()
                : BspPasswordEncoder.getBspEncoder().encodePassword(password);
        getUserDomain().updatePubUsersFromLdap(userId, ldapUser.getUserName(), password, ldapUser.getEMail(),
                ldapUser.getMobile());
        // The staged row is removed only after the update succeeds. A second call for the same
        // user then fails with the not-staged exception until LDAP is read again.
        delete(userId);
        log.info("用户" + userId + "已按LDAP更新");
    }

    /**
     * 得到一个LDAP用户。
     */
    public LdapUser getLdapUser(String userId) {
        return getLdapUserDao().get(userId);
    }

    /**
     * 删除所有LDAP用户。
     */
    public void deleteAll() {
        getLdapUserDao().deleteAll();
    }

    public void syschronizeLdap() {
        // Staging is cleared before the adaptor runs, so a failed run leaves the table empty. An
        // IOException is rethrown as an unchecked exception.
        deleteAll();
        try {
            AdaptorRunner.createAdaptorRunner("ldapuser.properties", "ldapuser").run();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 得到用户域。
     */
    public IUsers getUserDomain() {
        return userDomain;
    }

    /**
     * 设置用户域。
     */
    public void setUserDomain(IUsers userDomain) {
        this.userDomain = userDomain;
    }

    /**
     * 得到ldap user dao。
     */
    public ILdapUserDao getLdapUserDao() {
        return ldapUserDao;
    }

    /**
     * 设置ldap user dao。
     */
    public void setLdapUserDao(ILdapUserDao ldapUserDao) {
        this.ldapUserDao = ldapUserDao;
    }

}
