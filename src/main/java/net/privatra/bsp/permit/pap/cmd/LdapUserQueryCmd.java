/*
 * Unpaged query command that lists every user the LDAP user DAO returns. It has the same startup
 * check as the other query commands: afterPropertiesSet fails with a RuntimeException when
 * ldapUserDao is missing.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.dao.ILdapUserDao;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 从 LDAP 读入、尚未同步到系统用户的用户列表（LdapUserCmd 同步后回到这里）
 */
public class LdapUserQueryCmd extends QueryCommandSupportNoPage {
	private static final long serialVersionUID = 1L;

	private ILdapUserDao ldapUserDao = null;

	public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map)
			throws Exception {
		// No filtering or paging happens here: the DAO's whole list goes to the helper, and the
		// returned string names the view.
		helper.setDatas(getLdapUserDao().getAll());
		return "ldapuserView.query";
	}

	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getLdapUserDao() == null) {
			throw new RuntimeException("LdapUserQueryCmd配置错误:属性ldapUserDao不能为空!");
		}
	}

	public ILdapUserDao getLdapUserDao() {
		return ldapUserDao;
	}

	public void setLdapUserDao(ILdapUserDao ldapUserDao) {
		this.ldapUserDao = ldapUserDao;
	}
}
