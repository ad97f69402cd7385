/*
 * Checks and repairs permission setup data: the group public account, each legal entity's public
 * account, which users each account proxies, legal-entity assignment in the organization tree,
 * user/department/employee alignment, data-reference settings and menu parent links. Each check
 * returns a list of HashMaps keyed by upper-case names such as CORPORATION_ID, CPUB_USERS,
 * DESCRIBE and FLAG, with user lists joined by " <br> " for display. Database work goes through
 * the injected ICheckUserDao, and organization lookups go through the static StruObjectFactory.
 * Repair methods take caller-built maps, such as the FLAG codes from checkUserPer that
 * repairUserPer acts on. checkUserPer throws when a public account is missing, so the account
 * checks have to pass first.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.permit.menu.MenuDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuSysDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuTypeDao;
import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuType;
import net.privatra.bsp.permit.pap.dao.ICheckUserDao;
import net.privatra.bsp.permit.pap.domain.ICheckUser;
import net.privatra.commons.dao.DataIntegrityViolationException;
import net.privatra.util.domain.BaseDomain;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 权限作业初始化数据检查
 *
 */

public class CheckUserImpl extends BaseDomain implements ICheckUser {

	/**
	 * Used only by checkMenuParent, at debug level, to record a menu DAO bean that could not be
	 * looked up.
	 */
	private static Log log = LogFactory.getLog(CheckUserImpl.class);

	/**
	 * Supplied through setCheckUserDao; the methods that use it go through the getter, so they
	 * fail with a NullPointerException if it was never set.
	 */
	private ICheckUserDao checkUserDao = null;

	/**
	 * This field and the next two are not injected: checkMenuParent fills them by bean lookup, and
	 * each keeps its last successful lookup across calls.
	 */
	private MenuDao menuDao = null;

	private IMenuTypeDao menuTypeDao = null;

	private IMenuSysDao menuSysDao = null;

	protected void initDomain() {
	}

	public ICheckUserDao getCheckUserDao() {
		return checkUserDao;
	}

	public void setCheckUserDao(ICheckUserDao checkUserDao) {
		this.checkUserDao = checkUserDao;
	}

	/**
	 * Groups the rows from getCPubUserOfCors by STRU_ID into one result per legal entity; FLAG
	 * ends up as the number of public accounts found. Example: rows (C1,u1), (C1,u2), (C2, blank)
	 * give C1 with FLAG 2, CPUB_USERS "u1 <br> u2" and the redundant message, and C2 with FLAG 0
	 * and the no-account message.
	 */
	public List checkCPubUser() {
		List list = this.getCheckUserDao().getCPubUserOfCors();

		List rtnList = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);

			String corId = (String) map.get("STRU_ID");
			String corName = (String) map.get("ORGAN_ALIAS");

			boolean flag = false;

			// Linear scan of the results built so far, so the cost grows with entities times rows,
			// but the input needs no sort order.
			for (int j = 0; j < rtnList.size(); j++) {
				Map oldMap = (Map) rtnList.get(j);
				String existCorId = (String) oldMap.get("CORPORATION_ID");

				// A further row for an entity already seen adds one to FLAG, appends the user and
				// switches DESCRIBE to the redundant message.
				if (existCorId.equals(corId)) {
					flag = true;

					String newUser = (String) map.get("USER_ID");
					String existUsers = (String) oldMap.get("CPUB_USERS");

					Integer count = (Integer) oldMap.get("FLAG");
					int countInt = count.intValue();
					oldMap.put("FLAG", new Integer(countInt + 1));

					String cpubUsers = existUsers + " <br> " + newUser;
					oldMap.put("CPUB_USERS", cpubUsers);
					oldMap.put("DESCRIBE", "该法人下公用帐号冗余！");
				}
			}

			if (!flag) {
				Map newMap = new HashMap();
				newMap.put("CORPORATION_ID", corId);
				newMap.put("CORPORATION_NAME", corName);
				String userId = (String) map.get("USER_ID");
				// A blank USER_ID on an entity's first row is taken to mean the entity has no
				// public account, so FLAG starts at 0 rather than 1.
				if (userId == null || "".equals(userId)) {
					newMap.put("CPUB_USERS", "");
					newMap.put("DESCRIBE", "该法人下没有公用帐号！");
					newMap.put("FLAG", new Integer(0));
				} else {
					newMap.put("CPUB_USERS", userId);
					newMap.put("DESCRIBE", "该法人下公用帐号正常！");
					newMap.put("FLAG", new Integer(1));
				}
				rtnList.add(newMap);
			}
		}

		return rtnList;
	}

	/**
	 * Checks only the given legal entity IDs, querying the DAO once per entity, and returns one
	 * map each whose FLAG is 0, 1 or the account count.
	 */
	public List checkCPubUser(List corporationIdList) {
		List rtnList = new ArrayList();

		// 循环法人ID列表，然后在该法人下检查用户
		for (int i = 0; i < corporationIdList.size(); i++) {
			String corporationId = (String) corporationIdList.get(i);
			String corporationName = StruObjectFactory
					.getNameByStruId(corporationId);

			List list = this.getCheckUserDao().getCPubUserOfCors(corporationId);

			// A null or empty result is reported the same way: no public account, FLAG 0.
			if (list == null || list.size() == 0) {
				Map newMap = new HashMap();
				newMap.put("CORPORATION_ID", corporationId);
				newMap.put("CORPORATION_NAME", corporationName);
				newMap.put("CPUB_USERS", "");
				newMap.put("DESCRIBE", "该法人下没有公用帐号！");
				newMap.put("FLAG", new Integer(0));

				rtnList.add(newMap);
			} else {
				if (list.size() != 1) {
					StringBuffer sb = new StringBuffer();

					for (int j = 0; j < list.size(); j++) {
						Map map = (Map) list.get(j);
						String userId = (String) map.get("USER_ID");
						sb.append(userId).append(" <br> ");
					}

					String users = sb.toString();
					int length = users.length();
					// Drops the trailing separator, which is six characters long. Example: users a
					// and b build "a <br> b <br> " (14 chars), and cutting to 8 leaves "a <br> b".
					String rtnUsers = users.substring(0, length - 6);

					Map newMap = new HashMap();
					newMap.put("CORPORATION_ID", corporationId);
					newMap.put("CORPORATION_NAME", corporationName);
					newMap.put("CPUB_USERS", rtnUsers);
					newMap.put("DESCRIBE", "该法人下公用帐号冗余！");
					newMap.put("FLAG", new Integer(list.size()));

					rtnList.add(newMap);
				} else {
					// In the single-account case the ID and name come from the returned row
					// (CORPORATION_ID, ORGAN_ALIAS) instead of from the argument and
					// StruObjectFactory.
					Map map = (Map) list.get(0);

					Map newMap = new HashMap();
					newMap.put("CORPORATION_ID", (String) map
							.get("CORPORATION_ID"));
					newMap.put("CORPORATION_NAME", (String) map
							.get("ORGAN_ALIAS"));
					newMap.put("CPUB_USERS", (String) map.get("USER_ID"));
					newMap.put("DESCRIBE", "该法人下公用帐号正常！");
					newMap.put("FLAG", new Integer(1));

					rtnList.add(newMap);
				}
			}

		}

		return rtnList;
	}

	/**
	 * Builds one result for the group public account, then one for each legal-entity public
	 * account and one for each non-public user. FLAG 0 is normal; -1 marks a public account that
	 * proxies users; -2, -3 and -4 mark a user missing the entity account, the group account or
	 * both. repairUserPer accepts these codes.
	 */
	public List checkUserPer() {
		List newList = new ArrayList();

		// 第一步，检查集团公用帐号代理的用户个数列表
		// 1.1 获得集团公用帐号
		Stru topStru = StruObjectFactory.getTopMember("00");
		// The group account ID comes from the DAO; the top structure of code "00" supplies only
		// the reported ID and name.
		String gPubStr = this.getCheckUserDao().getGpubUser();
		String topStruId = topStru.getStruId();
		String topStruName = topStru.getOrganAlias();

		// 1.2 查询集团公用帐号被代理的用户
		boolean flag = this.getCheckUserDao().isExitsUser(gPubStr);
		// Aborts the whole check rather than reporting a row when the group account does not
		// exist.
		if (!flag) {
			throw new RuntimeException("集团公用帐号可能不存在，请先执行公司公用用户冗余的检查！");
		}
		List rtnList1 = this.getCheckUserDao().getBeProxyedUsers(gPubStr);
		if (rtnList1 == null || rtnList1.size() == 0) {
			// 集团公用帐号没有代理任何用户
			Map map1 = new HashMap();
			map1.put("CORPORATION_ID", topStruId);
			map1.put("CORPORATION_NAME", topStruName);
			map1.put("USER_ID", gPubStr);
			map1.put("CPUB_USERS", "");
			map1.put("DESCRIBE", "集团公用帐号没代理任何用户，正常！");
			map1.put("FLAG", new Integer(0));

			newList.add(map1);
		} else {
			// 集团公用帐号代理其他用户，需要修复
			Map map1 = new HashMap();
			map1.put("CORPORATION_ID", topStruId);
			map1.put("CORPORATION_NAME", topStruName);
			map1.put("USER_ID", gPubStr);
			map1.put("FLAG", new Integer(-1));

			// Joins every proxied user into CPUB_USERS, the first without a separator.
			for (int i = 0; i < rtnList1.size(); i++) {
				Map rtnMap = (Map) rtnList1.get(i);
				String beProxyedUser = (String) rtnMap.get("USER_ID");

				if (i == 0) {
					map1.put("CPUB_USERS", beProxyedUser);
				} else {
					String des = (String) map1.get("CPUB_USERS");
					map1.put("CPUB_USERS", des + " <br> " + beProxyedUser);
				}
			}
			map1.put("DESCRIBE", "集团公用帐号代理了其他用户，需要修复！");
			newList.add(map1);
		}

		// 第二步，检查公司下的公用帐号代理的用户个数
		// 2.1 循环公司列表，并查询法人公用用户例表，查询每个法人下用户权限是否正常
		List list = this.getCheckUserDao().getCPubUserOfCors();
		// Each row from getCPubUserOfCors is handled separately, so an entity listed on several
		// rows is checked once per row.
		for (int j = 0; j < list.size(); j++) {
			Map rtnMap2 = (Map) list.get(j);
			String corId = (String) rtnMap2.get("STRU_ID");
			String corName = (String) rtnMap2.get("ORGAN_ALIAS");
			String userId = (String) rtnMap2.get("USER_ID");

			// A row without a public user aborts the check, discarding the results gathered so
			// far.
			if (userId == null || userId.equals("")) {
				throw new RuntimeException("集团公用帐号可能不存在，请先执行公司公用用户冗余的检查！");
			}

			List rtnList2 = this.getCheckUserDao().getBeProxyedUsers(userId);
			newList.add(this.getCpubJudje(rtnList2, corId, corName, userId));

			// 循环处理法人下所有的非公用用户
			List noPubUserList = this.getCheckUserDao().getNoPubUsers(corId);
			// Each non-public user is judged against this row's public user as the expected entity
			// account.
			for (int m = 0; m < noPubUserList.size(); m++) {
				Map rtnMap3 = (Map) noPubUserList.get(m);

				String noPubUserId = (String) rtnMap3.get("USER_ID");

				List rtnList3 = this.getCheckUserDao().getBeProxyedUsers(
						noPubUserId);
				newList.add(this.getNoPubJudje(rtnList3, corId, corName,
						userId, noPubUserId));
			}
		}
		return newList;
	}

	/**
	 * A public account proxying nobody is normal (FLAG 0). Otherwise FLAG is -1 and CPUB_USERS
	 * lists every proxied user.
	 */
	public Map getCpubJudje(List list, String corId, String corName,
			String userId) {
		Map map1 = new HashMap();

		if (list == null || list.size() == 0) {
			map1.put("CORPORATION_ID", corId);
			map1.put("CORPORATION_NAME", corName);
			map1.put("USER_ID", userId);
			map1.put("CPUB_USERS", "");
			map1.put("DESCRIBE", "该法人公用帐号没代理任何用户，正常！");
			map1.put("FLAG", new Integer(0));

			return map1;
		} else {
			map1.put("CORPORATION_ID", corId);
			map1.put("CORPORATION_NAME", corName);
			map1.put("USER_ID", userId);
			map1.put("FLAG", new Integer(-1));

			for (int i = 0; i < list.size(); i++) {
				Map rtnMap = (Map) list.get(i);
				String beProxyedUser = (String) rtnMap.get("USER_ID");

				if (i == 0) {
					map1.put("CPUB_USERS", beProxyedUser);
				} else {
					String des = (String) map1.get("CPUB_USERS");
					map1.put("CPUB_USERS", des + " <br> " + beProxyedUser);
				}
			}
			map1.put("DESCRIBE", "该法人代理了其他用户，需要修复！");
			return map1;
		}

	}

	/**
	 * Classifies a non-public user by whether the users it proxies include the entity public
	 * account (userId) and the group account. CPUB_USERS lists everything it proxies.
	 */
	public Map getNoPubJudje(List rtnList2, String corId, String corName,
			String userId, String noPubUser) {

		boolean containCPUB = false;
		boolean containGPUB = false;

		Map map = new HashMap();
		map.put("CORPORATION_ID", corId);
		map.put("CORPORATION_NAME", corName);
		map.put("USER_ID", noPubUser);
		map.put("CPUB_USERS", "");
		map.put("DESCRIBE", "该用户没有代理集团公用用户和公司法人公用用户，需要修复！");
		// The defaults describe the case with neither account found (FLAG -4); they are
		// overwritten below only when at least one account is found.
		map.put("FLAG", new Integer(-4));

		// Looked up on every call, which means one DAO call for each non-public user in
		// checkUserPer.
		String gPubStr = this.getCheckUserDao().getGpubUser();

		for (int i = 0; i < rtnList2.size(); i++) {
			Map rtnMap = (Map) rtnList2.get(i);
			String beProxyedUser = (String) rtnMap.get("USER_ID");

			if (beProxyedUser.equals(userId)) {
				containCPUB = true;
			}

			if (beProxyedUser.equals(gPubStr)) {
				containGPUB = true;
			}

			if (i == 0) {
				map.put("CPUB_USERS", beProxyedUser);
			} else {
				String users = (String) map.get("CPUB_USERS");
				map.put("CPUB_USERS", users + " <br> " + beProxyedUser);
			}
		}

		// Example: proxied users {gpub, x} contain the group account but not the entity account,
		// so FLAG becomes -2.
		if (containCPUB && containGPUB) {
			map.put("DESCRIBE", "该用户已代理集团公用用户和公司法人公用用户，正常！");
			map.put("FLAG", new Integer(0));
		} else if (!containCPUB && containGPUB) {
			map.put("DESCRIBE", "该用户已代理集团公用用户但未代理公司法人公用用户，需要修复！");
			map.put("FLAG", new Integer(-2));
		} else if (containCPUB && !containGPUB) {
			map.put("DESCRIBE", "该用户已代理公司法人公用用户但未代理集团公用用户，需要修复！");
			map.put("FLAG", new Integer(-3));
		}

		return map;
	}

	/**
	 * For each legal entity ID, removes its public users and then recreates one, reporting the
	 * entity ID itself as the new account. FLAG is 1 on success and on failure; only DESCRIBE
	 * differs.
	 */
	public List repair(List corporationIdList) {
		List rtnList = new ArrayList();

		// 循环法人ID列表，然后修复该法人下的公用用户
		for (int i = 0; i < corporationIdList.size(); i++) {
			Map map = new HashMap();

			String corporationId = (String) corporationIdList.get(i);
			String corporationName = StruObjectFactory
					.getNameByStruId(corporationId);

			map.put("CORPORATION_ID", corporationId);
			map.put("CORPORATION_NAME", corporationName);

			// 先删除冗余用户
			try {
				// An integrity violation aborts the whole loop with a RuntimeException; entities
				// handled earlier in the list are not reported back.
				this.getCheckUserDao().deleteCPubOfCroId(corporationId);
			} catch (DataIntegrityViolationException e) {
				throw new RuntimeException(
						"修复过程中出现异常，可能该法人用户已经在其他表中使用，请手工修复！");
			}

			// 后修复法人用户
			if (!this.getCheckUserDao().checkCPubOfCroId(corporationId)) {
				// The insert happens only when checkCPubOfCroId finds no user with the entity's
				// ID; otherwise the entity is left without an account and a manual fix is
				// requested.
				this.getCheckUserDao().insertCPubOfCroId(corporationId);
				map.put("CPUB_USERS", corporationId);
				map.put("DESCRIBE", "修复法人公用用户成功！");
			} else {
				map.put("CPUB_USERS", "");
				map.put("DESCRIBE", "有与法人ID相同的用户存在，修复失败，请手工修复法人公用用户！");
			}

			map.put("FLAG", new Integer(1));
			rtnList.add(map);
		}

		return rtnList;
	}

	public List checkGPubUser() {
		// 通过编码获得集团顶层节点的部门
		Stru topStru = StruObjectFactory.getTopMember("00");
		// Reports on the group account in a one-element list: FLAG 1 if the DAO finds the account,
		// -1 if not.
		String topStruId = topStru.getStruId();
		String topStruName = topStru.getOrganAlias();

		// 获得集团公用帐号
		String gPubStr = this.getCheckUserDao().getGpubUser();

		// 集团公用帐号是否存在
		boolean flag = this.getCheckUserDao().isExitsUser(gPubStr);

		List rtnList = new ArrayList();
		Map map = new HashMap();
		if (flag) {
			map.put("CORPORATION_ID", topStruId);
			map.put("CORPORATION_NAME", topStruName);
			map.put("CPUB_USERS", gPubStr);
			map.put("DESCRIBE", "该集团公用帐号正常！");
			map.put("FLAG", new Integer(1));
		} else {
			map.put("CORPORATION_ID", topStruId);
			map.put("CORPORATION_NAME", topStruName);
			map.put("CPUB_USERS", gPubStr);
			map.put("DESCRIBE", "该集团没有公用帐号！");
			map.put("FLAG", new Integer(-1));
		}
		rtnList.add(map);
		return rtnList;
	}

	/**
	 * Inserts the group account for the given top structure only when it is missing; repeating the
	 * call leaves an existing account alone. FLAG is always 1.
	 */
	public List repairGpub(String topStruId) {
		String topStruName = StruObjectFactory.getNameByStruId(topStruId);
		String gPubStr = this.getCheckUserDao().getGpubUser();

		List rtnList = new ArrayList();
		Map map = new HashMap();
		map.put("CORPORATION_ID", topStruId);
		map.put("CORPORATION_NAME", topStruName);
		map.put("CPUB_USERS", gPubStr);

		boolean flag = this.getCheckUserDao().isExitsUser(gPubStr);
		if (flag) {
			map.put("DESCRIBE", "集团公用帐号已经存在，不需要修复！");
		} else {
			this.getCheckUserDao().insertGpubUser(topStruId);
			map.put("DESCRIBE", "集团公用帐号已修复！");
		}

		map.put("FLAG", new Integer(1));
		rtnList.add(map);
		return rtnList;
	}

	/**
	 * Input maps use lower-case keys corId, userId and flag, where flag is the string form of a
	 * checkUserPer code from -1 to -4.
	 */
	public List repairUserPer(List list) {
		List rtnList = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			Map rtnMap = new HashMap();

			String corId = (String) map.get("corId");
			String userId = (String) map.get("userId");
			String flag = (String) map.get("flag");

			String corporationName = StruObjectFactory.getNameByStruId(corId);
			rtnMap.put("CORPORATION_ID", corId);
			rtnMap.put("CORPORATION_NAME", corporationName);
			rtnMap.put("USER_ID", userId);
			// Parsed before the flag is dispatched, so a non-numeric flag fails here with
			// NumberFormatException, while a numeric one outside -1 to -4 reaches the exception at
			// the end.
			rtnMap.put("FLAG", new Integer(flag));

			// 清除该用户代理的用户
			if (flag.equals("-1")) {
				// Code -1: removes every proxy held by the user, making it proxy nobody.
				this.getCheckUserDao().clearUserPer(userId);
				rtnMap.put("CPUB_USERS", "");
				rtnMap.put("DESCRIBE", "清除该用户代理的用户，成功！");
			} else if (flag.equals("-2")) { // 该用户缺少代理该法人的CPUB用户
				List cPubList = this.getCheckUserDao().getCPubUserOfCors(corId);

				// Adding the entity account needs exactly one public account for the entity; zero
				// or several abort the remaining items.
				if (cPubList.size() != 1) {
					throw new RuntimeException(
							"该法人下CPUB用户个数有误，请先执行公司公用用户冗余的检查！");
				}

				Map cPubMap = (Map) cPubList.get(0);
				String cPubUser = (String) cPubMap.get("USER_ID");

				this.getCheckUserDao().insertUserPer(userId, cPubUser);

				rtnMap.put("CPUB_USERS", cPubUser);
				rtnMap.put("DESCRIBE", "为该用户增加代理CPUB用户，成功！");
			} else if (flag.equals("-3")) { // 该用户缺少代理GPUB用户
				String gPubStr = this.getCheckUserDao().getGpubUser();
				this.getCheckUserDao().insertUserPer(userId, gPubStr);
				rtnMap.put("CPUB_USERS", gPubStr);
				rtnMap.put("DESCRIBE", "为该用户增加代理GPUB用户，成功！");
			} else if (flag.equals("-4")) { // 该用户缺少代理GPUB和CPUB用户
				// 该法人下CPUB用户只能有一个
				List cPubList = this.getCheckUserDao().getCPubUserOfCors(corId);

				if (cPubList.size() != 1) {
					throw new RuntimeException(
							"该法人下CPUB用户个数有误，请先执行公司公用用户冗余的检查！");
				}

				Map cPubMap = (Map) cPubList.get(0);
				String cPubUser = (String) cPubMap.get("USER_ID");

				String gPubStr = this.getCheckUserDao().getGpubUser();

				// Code -4 adds both proxies; CPUB_USERS reports the group account first.
				this.getCheckUserDao().insertUserPer(userId, cPubUser);
				this.getCheckUserDao().insertUserPer(userId, gPubStr);

				rtnMap.put("CPUB_USERS", gPubStr + " <br> " + cPubUser);
				rtnMap.put("DESCRIBE", "为该用户增加代理GPUB和CPUB用户，成功！");
			} else {
				throw new RuntimeException("出现异常数据：flag = " + flag);
			}

			rtnList.add(rtnMap);
		}

		return rtnList;
	}

	public List checkCorporation() {
		List rtnList = new ArrayList();

		// 通过编码获得集团总部
		Stru topStru = StruObjectFactory.getTopMember("00");
		// The tree walk starts at the top structure of code "00", whose organ type must start with
		// "1", the marker this code uses for a legal entity.
		Organ organ = topStru.getOrgan();
		String corporationId = organ.getOrganId();
		String type = organ.getType();

		if (type.substring(0, 1).equals("1")) {
			this.checkCorporation(topStru, corporationId, rtnList);
		} else {
			throw new RuntimeException("组织树中的根节点未设置为法人，请检查！");
		}

		return rtnList;
	}

	/**
	 * Depth-first walk that adds one row per structure, comparing its stored corporation ID with
	 * the expected one and setting FLAG 1 (correct) or 0. Example: root R (entity) > department D
	 * > entity E > department F expects R, R, E, E. Recursion depth equals tree depth.
	 */
	public void checkCorporation(Stru stru, String corporationId, List rtnList) {
		// 该组织相关属性
		String struId = stru.getStruId();
		String struName = stru.getOrganAlias();
		Organ organ = stru.getOrgan();
		String type = organ.getType();
		String nowCor = stru.getCorporationId();
		String nowCorName = StruObjectFactory.getOrganNameByOrganId(nowCor);

		// 理论上该组织的法人ID
		String newCorporationId = corporationId;
		// A legal-entity node expects its own organ ID and passes that ID to its descendants;
		// substring(0, 1) throws on an empty type.
		if (type.substring(0, 1).equals("1")) {
			String OrganId = stru.getOrganId();
			String rightCorName = organ.getOrganName();

			Map map = new HashMap();
			map.put("STRU_ID", struId);
			map.put("STRU_NAME", struName);
			map.put("NOW_CROPROATION", nowCor);
			map.put("NOW_CROPROATION_NAME", nowCorName);
			map.put("RIGHT_CROPROATION", OrganId);
			map.put("RIGHT_CROPROATION_NAME", rightCorName);

			if (OrganId.equals(nowCor)) {
				map.put("FLAG", new Integer(1));
				map.put("DESCRIBE", "该组织法人设置正确！");
			} else {
				map.put("FLAG", new Integer(0));
				map.put("DESCRIBE", "该组织法人设置有误，需要修复！");
			}
			newCorporationId = OrganId;
			rtnList.add(map);
		} else {
			// A non-entity node expects the corporation passed from its nearest entity ancestor
			// and passes that value on unchanged.
			String rightCorId = corporationId;
			String rightCorName = StruObjectFactory
					.getOrganNameByOrganId(rightCorId);

			Map map = new HashMap();
			map.put("STRU_ID", struId);
			map.put("STRU_NAME", struName);
			map.put("NOW_CROPROATION", nowCor);
			map.put("NOW_CROPROATION_NAME", nowCorName);
			map.put("RIGHT_CROPROATION", rightCorId);
			map.put("RIGHT_CROPROATION_NAME", rightCorName);

			if (rightCorId.equals(nowCor)) {
				map.put("FLAG", new Integer(1));
				map.put("DESCRIBE", "该组织法人设置正确！");
			} else {
				map.put("FLAG", new Integer(0));
				map.put("DESCRIBE", "该组织法人设置有误，需要修复！");
			}
			rtnList.add(map);
			newCorporationId = rightCorId;
		}

		// 递归遍历该组织的下一级组织
		List underStruList = StruObjectFactory.getDirectUnderling(struId);
		// Leaf nodes end the recursion here.
		if (underStruList.size() == 0) {
			return;
		}

		for (int j = 0; j < underStruList.size(); j++) {
			Stru newStru = (Stru) underStruList.get(j);
			this.checkCorporation(newStru, newCorporationId, rtnList);
		}
	}

	/**
	 * Input maps use keys struId and rightCorId, for example built from checkCorporation's STRU_ID
	 * and RIGHT_CROPROATION. Each one is written through the DAO, and the result rows carry no
	 * FLAG.
	 */
	public List repairCorporation(List list) {
		List rtnList = new ArrayList();

		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String struId = (String) map.get("struId");
			String rightCorId = (String) map.get("rightCorId");

			String struName = StruObjectFactory.getNameByStruId(struId);
			String corporationName = StruObjectFactory
					.getOrganNameByOrganId(rightCorId);

			this.getCheckUserDao().repairCorporation(struId, rightCorId);

			// 生成提示结果
			Map rtnMap = new HashMap();
			rtnMap.put("STRU_ID", struId);
			rtnMap.put("STRU_NAME", struName);
			rtnMap.put("CROPROATION_ID", rightCorId);
			rtnMap.put("CROPROATION_NAME", corporationName);
			rtnMap.put("DESCRIBE", "为该组织修复所属法人成功！");

			rtnList.add(rtnMap);
		}

		return rtnList;
	}

	// 检查用户的法人、部门、员工对应是否一致
	public List checkUserStru() {
		// For every user, compares the corporation IDs of the structures named by CORPORATION_ID,
		// DEPARTMENT_ID and, if present, EMPLOYEE_ID. FLAG is 1 when they agree and 0 otherwise.
		List rtnList = new ArrayList();

		// 获得用户列表
		List userList = this.getCheckUserDao().getAllUsers();
		// An empty user list is treated as a failed query, not as "nothing to check".
		if (userList.size() == 0) {
			throw new RuntimeException("取用户列表发生异常！");
		}

		for (int i = 0; i < userList.size(); i++) {
			Map rtnMap = new HashMap();
			Map map = (Map) userList.get(i);

			String userId = (String) map.get("USER_ID");
			String corId = (String) map.get("CORPORATION_ID");
			String dptId = (String) map.get("DEPARTMENT_ID");
			String empId = (String) map.get("EMPLOYEE_ID");

			rtnMap.put("USER_ID", userId);

			Stru corStr1 = StruObjectFactory.get(corId);
			Stru corStr2 = StruObjectFactory.get(dptId);
			// 如果corId或dptId不存在的话，程序异常结束
			if (corStr1 == null) {
				throw new RuntimeException(
						"系统中存在垃圾数据，请对表PUB_USERS的CORPORATION_ID字段和表PUB_STRU的STRU_ID字段进行冗余数据检查！");
			}
			if (corStr2 == null) {
				throw new RuntimeException(
						"系统中存在垃圾数据，请对表PUB_USERS的DEPARTMENT_ID字段和表PUB_STRU的STRU_ID字段进行冗余数据检查！");
			}

			String corOrgId1 = corStr1.getCorporationId();
			String corOrgId2 = corStr2.getCorporationId();

			// A blank employee ID, after trimming, is skipped, and only corporation and department
			// are compared.
			if (empId != null && !"".equals(empId.trim())) {
				Stru corStr3 = StruObjectFactory.get(empId);
				if (corStr3 == null) {
					throw new RuntimeException(
							"系统中存在垃圾数据，请对表PUB_USERS的EMPLOYEE_ID字段和表PUB_STRU的STRU_ID字段进行冗余数据检查！");
				}

				String corOrgId3 = corStr3.getCorporationId();

				if (corOrgId1.equals(corOrgId2) && corOrgId1.equals(corOrgId3)) {
					rtnMap.put("DESCRIBE", "该用户所属法人、部门、员工对应一致！");
					rtnMap.put("FLAG", new Integer(1));
				} else {
					rtnMap.put("DESCRIBE", "该用户所属法人、部门、员工对应不一致,需要手工调整");
					rtnMap.put("FLAG", new Integer(0));
				}
			} else {
				if (corOrgId1.equals(corOrgId2)) {
					rtnMap.put("DESCRIBE", "该用户所属法人、部门、员工对应一致！");
					rtnMap.put("FLAG", new Integer(1));
				} else {
					rtnMap.put("DESCRIBE", "该用户所属法人、部门、员工对应不一致,需要手工调整");
					rtnMap.put("FLAG", new Integer(0));
				}
			}

			rtnList.add(rtnMap);
		}

		return rtnList;
	}

	/**
	 * 检查用户对数据参照范围是否正确
	 */
	public List checkUsrDataRef() {
		// Returns only the faulty entries: data-reference rows whose STRU_ID or STRU_TYPE is null
		// or empty. A correct setup gives an empty list, and the rows carry no FLAG.
		List rtnList = new ArrayList();

		List userDatRefList = this.getCheckUserDao().getUsreDataRefType();

		for (int i = 0; i < userDatRefList.size(); i++) {
			Map rtnMap = new HashMap();

			Map map = (Map) userDatRefList.get(i);

			String userId = (String) map.get("USER_ID");
			String dataResType = (String) map.get("DATA_RES_TYPE");
			String typeName = (String) map.get("TYPE_NAME");
			String struId = (String) map.get("STRU_ID");
			String struType = (String) map.get("STRU_TYPE");

			// 参照的组织或组织类型为空时，记为设置有误
			if (struId == null || "".equals(struId) || struType == null
					|| "".equals(struType)) {
				rtnMap.put("USER_ID", userId);
				rtnMap.put("DATA_RES_TYPE", dataResType);
				rtnMap.put("TYPE_NAME", typeName);
				rtnMap.put("DESCRIBE", "该用户对类型为" + typeName + "的参考对应的设置有误，请手工调整！");
				rtnList.add(rtnMap);
			}
		}

		return rtnList;
	}

	/**
	 * 检查菜单中PARENT字段在菜单表ID字段中是否存在
	 */
	public List checkMenuParent() {
		// Returns a list of lists: one inner list for the old menu, or one per menu type for
		// multi-version menus. Each inner list holds either orphan entries (ID, PARENT) or a
		// single MENU_CHECK "OK" map.
		List rtnList = new ArrayList();
		try {
			// A failed lookup is only logged, and menuDao keeps whatever value it already had.
			menuDao = (MenuDao)ComponentFactory.getBean("menuDao");

		} catch (Exception e) {
			// 找不到时只记录日志
			log.debug("对老菜单初始化数据检查时，没有找到对应的menuDao!");
			log.debug("如果您使用的是多版本菜单，则不影响系统正常使用!");
		}
		// When the old menu DAO is available, the multi-version menus are not checked at all.
		if (menuDao != null) {
			List menuList = menuDao.getCheckMenuParentList();
			List menuSysListTemp = new ArrayList();
			if (menuList.size() == 0) {
				// 表示没有发现垃圾菜单
				HashMap menuMap = new HashMap();
				menuMap.put("MENU_CHECK", "OK");
				menuMap.put("MENU_TYPE", "OLD_MENU");
				menuSysListTemp.add(menuMap);
				rtnList.add(menuSysListTemp);

			} else {
				for (int i = 0; i < menuList.size(); i++) {
					HashMap menuMap1 = (HashMap) menuList.get(i);
					HashMap menuMap = new HashMap();
					String menuId = (String) menuMap1.get("ID");
					String menuParentId = (String) menuMap1.get("PARENT");
					menuMap.put("ID", menuId);
					menuMap.put("PARENT", menuParentId);
					menuMap.put("MENU_TYPE", "OLD_MENU");
					menuSysListTemp.add(menuMap);
				}
				rtnList.add(menuSysListTemp);
			}
			return rtnList;
		} else {
			try {
				menuTypeDao = (IMenuTypeDao) ComponentFactory.getBean("menuTypeDao");
				menuSysDao = (IMenuSysDao) ComponentFactory.getBean("menuSysDao");
			} catch (Exception e) {
				// 找不到时只记录日志
				log.debug("对多版本菜单初始化数据检查时，没有找到对应的menuTypeDao或menuSysDao!");
				log.debug("如果您使用的是老菜单，不是多版本菜单，则不影响系统正常使用!");

			}
			// Both multi-version DAOs are needed; without them the result is the empty outer list.
			if (menuTypeDao != null && menuSysDao != null) {
				List menuTypeList = menuTypeDao.getAllMenuType();

				for (int i = 0; i < menuTypeList.size(); i++) {
					MenuType menuType = (MenuType) menuTypeList.get(i);
					String type_id = menuType.getTypeId();
					List menuSysList = menuSysDao.getCheckMenuParent(type_id);
					List menuSysListTemp = new ArrayList();
					// Old-menu rows carry MENU_TYPE "OLD_MENU", while these rows carry the menu
					// type's TYPE_NAME instead.
					if (menuSysList.size() != 0) {
						// 有垃圾菜单
						for (int j = 0; j < menuSysList.size(); j++) {
							MenuSys menuSys = (MenuSys) menuSysList.get(j);
							HashMap menuMap = new HashMap();
							menuMap.put("ID", menuSys.getMenuSysId());
							menuMap.put("PARENT", menuSys.getParentId());
							menuMap.put("TYPE_NAME", menuType.getTypeName());
							menuSysListTemp.add(menuMap);
						}
						rtnList.add(menuSysListTemp);
					} else {
						// 表示没有发现垃圾菜单
						HashMap menuMap = new HashMap();
						menuMap.put("MENU_CHECK", "OK");
						menuMap.put("TYPE_NAME", menuType.getTypeName());
						menuSysListTemp.add(menuMap);
						rtnList.add(menuSysListTemp);
					}
				}
				return rtnList;
			} else {
				return rtnList;// 返回空列表
			}
		}
	}

}
