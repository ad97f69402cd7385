package net.privatra.bsp.permit.pap;

import net.privatra.bsp.test.BspTestSupport;

import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/** The permission administration's tests: the super-administrator's session and users made through user.cmd. */
public abstract class PapTestSupport extends BspTestSupport {
	/** the root organisation of the seed, the corporation every test user belongs to */
	protected static final String ROOT = "00000101";

	/**
	 * Static, so one super-administrator session is shared by every test of every subclass.
	 */
	private static MockHttpSession admin;

	/**
	 * Logs in on first use only.
	 */
	protected static MockHttpSession admin() {
		if (admin == null) {
			admin = login(ADMIN, ADMIN_PASSWORD);
		}
		return admin;
	}

	/** Adds a user of the root organisation with password 111111 through user.cmd?method=insert. */
	protected static MockHttpServletResponse insertUser(String userId, String roles) throws Exception {
		// An empty roles grants no role.
		return run(admin(), "user.cmd?method=insert", "departmentId=" + ROOT, "userId=" + userId, "userName=用户" + userId,
				"password=111111", "accountStatus=11", "securityLevel=1", "maxSessions=5", "externalUser=01",
				"email=" + userId + "@mail.test", "msn=" + userId + "@msn.test", "grantedRolesIdList=" + roles,
				"agentUsersIdList=", "beAgentUsersIdList=");
	}
}
