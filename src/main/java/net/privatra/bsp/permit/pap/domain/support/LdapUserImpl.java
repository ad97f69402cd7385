package net.privatra.bsp.permit.pap.domain.support;

import net.privatra.bsp.permit.pap.dao.ILdapUserDao;
import net.privatra.bsp.permit.pap.data.LdapUser;
import net.privatra.bsp.permit.pap.domain.ILdapUser;
import net.privatra.bsp.permit.pap.domain.IUsers;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ldap用户域实现类。
 *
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
        throw new Error("Unresolved compilation problems: \n\tThe import net.privatra.adaptor cannot be resolved\n\tThe import org.openadaptor cannot be resolved\n\tAdaptorRunner cannot be resolved to a type\n\tAdaptorRunner cannot be resolved\n");
    }

    public void delete(String userId) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public void synchronizeUser(String userId) {
        throw new Error("Unresolved compilation problem: \n");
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
        throw new Error("Unresolved compilation problems: \n\tAdaptorRunner cannot be resolved to a type\n\tAdaptorRunner cannot be resolved\n");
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
