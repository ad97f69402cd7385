/*
 * Holds one logged-in user's session context: identity, the ledger and login corporation
 * structures, department, employee, current resource, login date, and two lists that callers load
 * (structure-type root references and user data-resource references). Most query methods scan
 * userDataRefList for a data resource type, matching it exactly or, in the Inherited variants, as
 * a prefix, and return maps or lists of resource ids and names. Methods without the NF suffix also
 * drop structure-backed entries whose node, looked up through the struDomain bean, belongs to a
 * corporation other than the login corporation. For those, setLoginCorporation and
 * setUserDataRefList must be called first. Domain beans are fetched from ComponentFactory on every
 * call rather than kept in fields.
 */
package net.privatra.bsp.permit.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.permit.pap.cmd.CollatorComparator;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.util.DateUtil;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 记录用户登陆信息
 */
public class BspInfoImpl implements BspInfo, Serializable {
	private static final long serialVersionUID = 4049635681158773045L;

	private static Log log = LogFactory.getLog(BspInfoImpl.class);
	
	private String struId = null;
	private String struName = null;
	private String userId;
	private String externalUser;
	private String userName;
	private int securityLevel;
	private Stru corporation; // 账套所在法人
	private Stru loginCorporation; // 登录法人

	private Stru department;
	private Stru employee;
	private Resource resource;
	/**
	 * Stays null until setLoginDate is called; getLoginDate then substitutes today's date.
	 */
	private String loginDate = null;
	/**
	 * Entries are read back as StruTypeRef by getStruTypeRootId, which pairs a structure type with
	 * a root node id.
	 */
	private List struTypeRefList; // 用于存放：机构类型与节点ID的对应关系
	/**
	 * Entries are cast to UserDataReference by every permit query. Their order matters because the
	 * list and WithHashMap methods scan from the end, so later entries take precedence there.
	 */
	private List userDataRefList; // 用于存放：用户与资源对应关系
	private LoginUserInfo loginUserInfo; // 用户信息

	private boolean isAdminUser; // 是否是系统管理员

	public String getStruId() {
		return struId;
	}

	public void setStruId(String struId) {
		this.struId = struId;
	}

	public String getStruName() {
		return struName;
	}

	public void setStruName(String struName) {
		this.struName = struName;
	}

	public Stru getCorporation() {
		return corporation;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginDate() {
		// A null or empty stored date yields DateUtil.GetToday() at read time, so the result can
		// differ between calls when no real date was set.
		return (loginDate != null && !"".equals(loginDate))? loginDate : DateUtil.GetToday();
	}

	public void setLoginDate(String login_date) {
		// Only null is replaced, and only at set time; an empty string is stored as given and is
		// resolved by the getter on each read.
		if (login_date == null)
			login_date = DateUtil.GetToday();
		loginDate = login_date;
	}

	public void setCorporation(Stru corporation) {
		this.corporation = corporation;
	}

	public Stru getLoginCorporation() {
		return loginCorporation;
	}

	public void setLoginCorporation(Stru loginCorporation) {
		this.loginCorporation = loginCorporation;
	}

	public Stru getDepartment() {
		return department;
	}

	public void setDepartment(Stru department) {
		this.department = department;
	}

	public Stru getEmployee() {
		return employee;
	}

	public void setEmployee(Stru employee) {
		this.employee = employee;
	}

	public String getExternalUser() {
		return externalUser;
	}

	public void setExternalUser(String externalUser) {
		this.externalUser = externalUser;
	}

	public int getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 获得该用户的数据指定类型的资源访问权限 不考虑数据是否属于指定财务核算主体
	 * 
	 * @param dataType
	 * @return HashMap 该用户的资源访问权限
	 */
	public HashMap getDataResourcePermitNF(String dataType) {
		// Returns null, not an empty map, when the user has no references, so callers must check
		// for null.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		// Maps dataResourceId to dataResourceName. If two matching references share an id, the
		// later one's name wins because put overwrites.
		HashMap map = new HashMap();
		UserDataReference ref;
		for (int i = 0; i < userDataRefList.size(); i++) {
			ref = (UserDataReference) userDataRefList.get(i);
			// Exact match on the type code, unlike getInheritedDataResourcePermitNF, which accepts
			// any type starting with the code.
			if (ref.getDataResType().getDataResType().equals(dataType)) {
				map.put(ref.getDataResourceId(), ref.getDataResourceName());
			}
		}
		return map;
	}

	public HashMap getDataResourcePermit(String dataType) {
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		// Requires the login corporation; with a non-empty list, a null loginCorporation throws
		// NullPointerException here.
		String corporationOrganId = loginCorporation.getOrganId();
		HashMap map = new HashMap();
		UserDataReference ref;
		for (int i = 0; i < userDataRefList.size(); i++) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().equals(dataType)) {
				// The value "1" marks a structure-backed type; only those entries are checked
				// against the login corporation, and all others are always included.
				if (ref.getDataResType().getIsStru().equals("1")) {
					Stru stru = getStruDomain().get(ref.getStruId());
					// References whose struId no longer resolves to a node are skipped rather than
					// failing the whole query.
					if (stru == null)
						continue;
					// Compares the node's corporation id with the login corporation's organ id,
					// not its struId.
					if (stru.getCorporationId().equals(corporationOrganId))
						map.put(ref.getDataResourceId(), ref
								.getDataResourceName());
				} else {
					map.put(ref.getDataResourceId(), ref.getDataResourceName());
				}
			}
		}
	
		return map;
	}

	/**
	 * 取得指定方式下的默认数据权限 不考虑数据是否属于指定财务核算主体
	 * 
	 * @param dataType
	 *            String
	 */
	public HashMap getDefaultDataResourcePermitNF(String dataType) {
		// Same null-on-empty rule as the other queries.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		HashMap map = new HashMap();
		UserDataReference ref;
		for (int i = 0; i < userDataRefList.size(); i++) {
			ref = (UserDataReference) userDataRefList.get(i);
			// Scans forward and returns a one-entry map for the first default reference of the
			// type. When none is marked default, the map is empty.
			if (ref.getDataResType().getDataResType().equals(dataType)
					&& ref.getIsDefault().equals("1")) {
				map.put(ref.getDataResourceId(), ref.getDataResourceName());
				return map;
			}
		}
		return map;
	}

	public HashMap getDefaultDataResourcePermit(String dataType) {
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		// Corporation-aware variant of getDefaultDataResourcePermitNF; needs loginCorporation set.
		String corporationOrganId = loginCorporation.getOrganId();
		HashMap map = new HashMap();
		UserDataReference ref;
		for (int i = 0; i < userDataRefList.size(); i++) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().equals(dataType)
					&& ref.getIsDefault().equals("1")) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					Stru stru = getStruDomain().get(ref.getStruId());
					// Unlike the list queries, an unresolvable node ends the search with an empty
					// map instead of trying later default references.
					if (stru == null)
						return map;
					// A first default found in another corporation also ends the search, and the
					// empty map is returned.
					if (stru.getCorporationId().equals(corporationOrganId))
						map.put(ref.getDataResourceId(), ref
								.getDataResourceName());
				} else {
					map.put(ref.getDataResourceId(), ref.getDataResourceName());
				}
				return map;
			}
		}
		if (map == null && userDataRefList.size() > 0) {
			ref = (UserDataReference) userDataRefList.get(0);
			map.put(ref.getDataResourceId(), ref.getDataResourceName());
		}
		return map;
	}

	public String getFunctionId() {
		// Requires setResource to have been called; a null resource throws NullPointerException.
		return resource.getFunctionId();
	}

	public List getStruTypeRefList() {
		return struTypeRefList;
	}

	public void setStruTypeRefList(List struTypeRefList) {
		this.struTypeRefList = struTypeRefList;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public List getAuthorities() {
		// Delegates to the stored LoginUserInfo, so setLoginUserInfo must be called first.
		return loginUserInfo.getUserAuthorities();
	}

	/**
	 * 获取机构类型标识符
	 * 
	 * @param struType
	 *            机构类型
	 * @return 节点id
	 */
	public String getStruTypeRootId(String struType) {
		// Returns null both when no refs are loaded and when no entry has the requested type.
		if (struTypeRefList == null || struTypeRefList.size() == 0) {
			return null;
		}
	
		StruTypeRef ref;
		// Linear scan; if several entries share a structure type, the first one in list order
		// wins.
		for (int i = 0; i < struTypeRefList.size(); i++) {
			ref = (StruTypeRef) struTypeRefList.get(i);
			if (ref.getStruType().equals(struType)) {
				return ref.getStruId();
			}
		}
		return null;
	}

	/**
	 * 获得该用户的数据指定类型的资源访问权限 返回list 不考虑数据是否属于指定财务核算主体
	 * 
	 * @param dataType
	 *            String
	 * @return List
	 */
	public List getDataResourcePermitListNF(String dataType) {
		// Builds a deduplicated list of detail maps for an exact type match, with no corporation
		// filter.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		// outList receives the matching entries in reverse list order because the loop below runs
		// from the last index down.
		List outList = new ArrayList();
		UserDataReference ref;
		// Set once any matching entry is structure-backed. It then chooses the dedup key for the
		// whole list: struId when set, dataResourceId otherwise.
		boolean isStru = false;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().equals(dataType)) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					isStru = true;
				}
				// Each entry becomes a fresh map with fixed string keys, and callers read the
				// values by these names.
				HashMap map = new HashMap();
				map.put("dataResourceId", ref.getDataResourceId());
				map.put("dataResourceName", ref.getDataResourceName());
				map.put("isDefault", ref.getIsDefault());
				map.put("struId", ref.getStruId());
				map.put("struType", ref.getStruType());
				map.put("dataResType", ref.getDataResType().getDataResType());
				map.put("typeName", ref.getDataResType().getTypeName());
				map.put("organCode", ref.getOrganCode());
				outList.add(map);
			}
		}
		// An entry is kept only if no earlier outList entry has the same key, so the highest-index
		// reference wins. Example: refs [A id 1, B id 2, C id 1] give outList [C, B, A] and result
		// [C, B].
		List resultList = new ArrayList();
		for (int i = 0; i < outList.size(); i++) {
			HashMap keyMap = (HashMap) outList.get(i);
			boolean isExist = false;
			for (int j = 0; j < i; j++) {
				if (i == j) {
					continue;
				}
				HashMap tempMap = (HashMap) outList.get(j);
				if (isStru) {
					String keyStruId = (String) keyMap.get("struId");
					String tempStruId = (String) tempMap.get("struId");
					if (keyStruId.equals(tempStruId)) {
						isExist = true;
						break;
					}
				} else {
					String keyResourceId = (String) keyMap
							.get("dataResourceId");
					String tempResourceId = (String) tempMap
							.get("dataResourceId");
					if (keyResourceId.equals(tempResourceId)) {
						isExist = true;
						break;
					}
				}
			}
			if (!isExist) {
				resultList.add(keyMap);
			}
		}
	
		return resultList;
	}

	/**
	 * 获得该用户的数据指定类型的资源访问权限 返回list
	 * 
	 * @param dataType
	 *            String，资源类型
	 * @return List 该用户的资源访问权限
	 */
	public List getDataResourcePermitList(String dataType) {
		// Same null-on-empty rule; a non-empty list also requires loginCorporation.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		String corporationOrganId = loginCorporation.getOrganId();
		List outList = new ArrayList();
		UserDataReference ref;
		boolean isStru = false;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().equals(dataType)) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					isStru = true;
				}
				if (isStru) {
					// Entries whose node cannot be found or whose corporation differs from the
					// login corporation are dropped before deduplication.
					Stru stru = getStruDomain().get(ref.getStruId());
					if (stru == null)
						continue;
					if (stru.getCorporationId().equals(corporationOrganId)) {
						HashMap map = new HashMap();
						map.put("dataResourceId", ref.getDataResourceId());
						map.put("dataResourceName", ref.getDataResourceName());
						map.put("isDefault", ref.getIsDefault());
						map.put("struId", ref.getStruId());
						map.put("struType", ref.getStruType());
						map.put("dataResType", ref.getDataResType()
								.getDataResType());
						map.put("typeName", ref.getDataResType().getTypeName());
						map.put("organCode", ref.getOrganCode());
						outList.add(map);
					}
				} else {
					HashMap map = new HashMap();
					map.put("dataResourceId", ref.getDataResourceId());
					map.put("dataResourceName", ref.getDataResourceName());
					map.put("isDefault", ref.getIsDefault());
					map.put("struId", ref.getStruId());
					map.put("struType", ref.getStruType());
					map.put("dataResType", ref.getDataResType()
							.getDataResType());
					map.put("typeName", ref.getDataResType().getTypeName());
					map.put("organCode", ref.getOrganCode());
					outList.add(map);
				}
	
			}
		}
		// Same deduplication as getDataResourcePermitListNF: the first occurrence in reversed
		// order is kept, keyed by struId or dataResourceId according to isStru.
		List resultList = new ArrayList();
		for (int i = 0; i < outList.size(); i++) {
			HashMap keyMap = (HashMap) outList.get(i);
			boolean isExist = false;
			for (int j = 0; j < i; j++) {
				if (i == j) {
					continue;
				}
				HashMap tempMap = (HashMap) outList.get(j);
				if (isStru) {
					String keyStruId = (String) keyMap.get("struId");
					String tempStruId = (String) tempMap.get("struId");
					if (keyStruId.equals(tempStruId)) {
						isExist = true;
						break;
					}
				} else {
					String keyResourceId = (String) keyMap
							.get("dataResourceId");
					String tempResourceId = (String) tempMap
							.get("dataResourceId");
					if (keyResourceId.equals(tempResourceId)) {
						isExist = true;
						break;
					}
				}
			}
			if (!isExist) {
				resultList.add(keyMap);
			}
		}
	
		return resultList;
	}

	/**
	 * 获得该用户的数据指定类型及机构类型的资源访问权限 返回List 不考虑数据是否属于指定财务核算主体
	 * 
	 * @param dataType
	 *            String
	 * @param struType
	 *            String
	 * @return List
	 */
	public List getDataResourcePermitListNF(String dataType, String struType) {
		// Two-argument form: besides the exact data type, the reference's structure type must
		// equal struType. The maps carry six keys, without typeName or organCode.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		List outList = new ArrayList();
		UserDataReference ref;
		boolean isStru = false;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			// Both conditions use equals on the reference's values, so a reference with a null
			// structure type throws NullPointerException here.
			if (ref.getDataResType().getDataResType().equals(dataType)
					&& ref.getStruType().equals(struType)) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					isStru = true;
				}
				HashMap map = new HashMap();
				map.put("dataResourceId", ref.getDataResourceId());
				map.put("dataResourceName", ref.getDataResourceName());
				map.put("isDefault", ref.getIsDefault());
				map.put("struId", ref.getStruId());
				map.put("struType", ref.getStruType());
				map.put("dataResType", ref.getDataResType().getDataResType());
				outList.add(map);
			}
		}
		// Deduplicates as in the one-argument form, keeping the highest-index reference per key.
		List resultList = new ArrayList();
		for (int i = 0; i < outList.size(); i++) {
			HashMap keyMap = (HashMap) outList.get(i);
			boolean isExist = false;
			for (int j = 0; j < i; j++) {
				if (i == j) {
					continue;
				}
				HashMap tempMap = (HashMap) outList.get(j);
				if (isStru) {
					String keyStruId = (String) keyMap.get("struId");
					String tempStruId = (String) tempMap.get("struId");
					if (keyStruId.equals(tempStruId)) {
						isExist = true;
						break;
					}
				} else {
					String keyResourceId = (String) keyMap
							.get("dataResourceId");
					String tempResourceId = (String) tempMap
							.get("dataResourceId");
					if (keyResourceId.equals(tempResourceId)) {
						isExist = true;
						break;
					}
				}
			}
			if (!isExist) {
				resultList.add(keyMap);
			}
		}
		return resultList;
	}

	/**
	 * 获得该用户的数据指定类型及机构类型的资源访问权限 返回List
	 * 
	 * @param dataType
	 *            String，资源类型
	 * @param struType
	 *            String，机构类型
	 * @return List 该用户的资源访问权限
	 */
	public List getDataResourcePermitList(String dataType, String struType) {
		// Corporation-aware two-argument form; it filters by data type, structure type and login
		// corporation, then deduplicates.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		String corporationOrganId = loginCorporation.getOrganId();
		List outList = new ArrayList();
		UserDataReference ref;
		boolean isStru = false;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().equals(dataType)
					&& ref.getStruType().equals(struType)) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					isStru = true;
				}
				if (isStru) {
					// Structure-backed entries in another corporation, or without a resolvable
					// node, are left out of outList.
					Stru stru = getStruDomain().get(ref.getStruId());
					if (stru == null)
						continue;
					if (stru.getCorporationId().equals(corporationOrganId)) {
						HashMap map = new HashMap();
						map.put("dataResourceId", ref.getDataResourceId());
						map.put("dataResourceName", ref.getDataResourceName());
						map.put("isDefault", ref.getIsDefault());
						map.put("struId", ref.getStruId());
						map.put("struType", ref.getStruType());
						map.put("dataResType", ref.getDataResType()
								.getDataResType());
						outList.add(map);
					}
				} else {
					HashMap map = new HashMap();
					map.put("dataResourceId", ref.getDataResourceId());
					map.put("dataResourceName", ref.getDataResourceName());
					map.put("isDefault", ref.getIsDefault());
					map.put("struId", ref.getStruId());
					map.put("struType", ref.getStruType());
					map.put("dataResType", ref.getDataResType()
							.getDataResType());
					outList.add(map);
				}
	
			}
		}
		// Same reverse-order, first-kept deduplication as the other list queries.
		List resultList = new ArrayList();
		for (int i = 0; i < outList.size(); i++) {
			HashMap keyMap = (HashMap) outList.get(i);
			boolean isExist = false;
			for (int j = 0; j < i; j++) {
				if (i == j) {
					continue;
				}
				HashMap tempMap = (HashMap) outList.get(j);
				if (isStru) {
					String keyStruId = (String) keyMap.get("struId");
					String tempStruId = (String) tempMap.get("struId");
					if (keyStruId.equals(tempStruId)) {
						isExist = true;
						break;
					}
				} else {
					String keyResourceId = (String) keyMap
							.get("dataResourceId");
					String tempResourceId = (String) tempMap
							.get("dataResourceId");
					if (keyResourceId.equals(tempResourceId)) {
						isExist = true;
						break;
					}
				}
			}
			if (!isExist) {
				resultList.add(keyMap);
			}
		}
		return resultList;
	}

	/**
	 * Scans from the end, so the last default reference of the type wins. Returns its six-key
	 * detail map, or an empty map when none is marked default.
	 */
	public HashMap getDefaultDataResourcePermitWithHashMapNF(String dataType) {
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		UserDataReference ref;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().equals(dataType)
					&& ref.getIsDefault().equals("1")) {
				HashMap map = new HashMap();
				map.put("dataResourceId", ref.getDataResourceId());
				map.put("dataResourceName", ref.getDataResourceName());
				map.put("isDefault", ref.getIsDefault());
				map.put("struId", ref.getStruId());
				map.put("struType", ref.getStruType());
				map.put("dataResType", ref.getDataResType().getDataResType());
				return map;
			}
		}
		HashMap map = new HashMap();
		return map;
	}

	/**
	 * Corporation-aware default lookup that returns a detail map, scanning from the last reference
	 * backwards.
	 */
	public HashMap getDefaultDataResourcePermitWithHashMap(String dataType) {
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		String corporationOrganId = loginCorporation.getOrganId();
		UserDataReference ref;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().equals(dataType)
					&& ref.getIsDefault().equals("1")) {
				// Non-structure defaults are returned immediately without any corporation check.
				if (!ref.getDataResType().getIsStru().equals("1")) {
					HashMap map = new HashMap();
					map.put("dataResourceId", ref.getDataResourceId());
					map.put("dataResourceName", ref.getDataResourceName());
					map.put("isDefault", ref.getIsDefault());
					map.put("struId", ref.getStruId());
					map.put("struType", ref.getStruType());
					map.put("dataResType", ref.getDataResType()
							.getDataResType());
					return map;
				} else {
					Stru stru = getStruDomain().get(ref.getStruId());
					// An unresolvable or foreign node does not stop the search; the scan continues
					// to earlier references, unlike getDefaultDataResourcePermit.
					if (stru == null)
						continue;
					if (stru.getCorporationId().equals(corporationOrganId)) {
						HashMap map = new HashMap();
						map.put("dataResourceId", ref.getDataResourceId());
						map.put("dataResourceName", ref.getDataResourceName());
						map.put("isDefault", ref.getIsDefault());
						map.put("struId", ref.getStruId());
						map.put("struType", ref.getStruType());
						map.put("dataResType", ref.getDataResType()
								.getDataResType());
						return map;
					}
				}
			}
		}
		// Reached when no default qualifies, giving the caller an empty map rather than null.
		HashMap map = new HashMap();
		if (map == null && userDataRefList.size() > 0) {
			ref = (UserDataReference) userDataRefList.get(0);
			map.put(ref.getDataResourceId(), ref.getDataResourceName());
		}
		return map;
	}

	/**
	 * Picks the tree root the user may browse, using the root configured for structure type "00".
	 */
	public String getAccessRootId() {
		String rootId = null;
		// Uses the login corporation's struId, whereas the permit filters compare by organ id.
		String loginCorporationId = getLoginCorporation().getStruId();
		String struTypeRootId = getStruTypeRootId("00");
		// With no "00" root configured, the login corporation itself is the root.
		if (struTypeRootId == null)
			return loginCorporationId;
		// The configured root is used only when struDomain.isUnderling(loginCorporationId,
		// struTypeRootId) holds; otherwise the login corporation's struId is returned.
		if (getStruDomain().isUnderling(loginCorporationId, struTypeRootId)) {
			rootId = struTypeRootId;
		} else {
			rootId = loginCorporationId;
		}
		return rootId;
	}

	/**
	 * Unlike the no-argument form, this does no hierarchy check: a configured root for struType is
	 * returned as is, and the login corporation is used only when none is configured.
	 */
	public String getAccessRootId(String struType) {
		String rootId = null;
		String loginCorporationId = getLoginCorporation().getStruId();
		String struTypeRootId = getStruTypeRootId(struType);
		if (struTypeRootId == null) {
			rootId = loginCorporationId;
		} else {
			rootId = struTypeRootId;
		}
		return rootId;
	}

	/**
	 * 根据传入的用户id获得用户名
	 * 
	 * @param userId
	 *            String
	 * @return String
	 */
	public String getUserNameByUserId(String userId) {
		// Looks up another user's name through the userDomain bean; this object's own user is not
		// involved.
		return getUserDomain().getUserNameById(userId);
	}

	/**
	 * 根据传入的用户id获得用户信息
	 * 
	 * @param userId
	 *            String
	 * @return LoginUserInfo
	 */
	public LoginUserInfo getUserInfoByUserId(String userId) {
		// Fetches another user's login information through the userDomain bean.
		return getUserDomain().getUserInfo(userId);
	}

	/**
	 * 获得该用户的数据资源权限信息 无论数据是否属于指定财务核算主体
	 * 
	 * @return List 该用户的数据资源权限信息
	 */
	public List getUserDataRefListNF() {
		// Returns the stored list itself, so a caller that changes it changes what every later
		// query sees.
		return userDataRefList;
	}

	/**
	 * 以list的形式返回该用户属于登录法人的数据资源权限信息
	 * 
	 * @return List 该用户的数据资源权限信息
	 */
	public List getUserDataRefList() {
		// A null or empty list is returned as is, so the result may be null.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return userDataRefList;
		}
		String corporationOrganId = loginCorporation.getOrganId();
		// A new list holding the same UserDataReference objects in original order, keeping
		// non-structure entries and structure entries in the login corporation. No data-type
		// filter is applied.
		List retList = new ArrayList();
		for (int i = 0; i < userDataRefList.size(); i++) {
			UserDataReference ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getIsStru().equals("1")) {
				Stru stru = getStruDomain().get(ref.getStruId());
				if (stru == null)
					continue;
				if (stru.getCorporationId().equals(corporationOrganId)) {
					retList.add(ref);
				}
			} else {
				retList.add(ref);
			}
		}
		return retList;
	}

	/**
	 * 以list形式返回该用户的全部数据资源权限信息
	 * 
	 * @return List 该用户的全部数据资源权限信息
	 */
	public List getAllUserDataRefList() {
		// Returns the same list object as getUserDataRefListNF.
		return userDataRefList;
	}

	public void setUserDataRefList(List userDataRefList) {
		this.userDataRefList = userDataRefList;
	}

	public List getAuthorizedRoles() {
		// Builds a User carrying only the user id, which is all this call supplies to
		// getAuthorizedRoles.
		User user = new User();
		user.setUserId(getUserId());
		return getUserDomain().getAuthorizedRoles(user);
	}

	public boolean isAdminUser() {
		return isAdminUser;
	}

	public void setAdminUser(boolean isAdminUser) {
		this.isAdminUser = isAdminUser;
	}

	/**
	 * 获得该用户的数据指定类型的资源访问权限，包括下属节点的权限 不考虑数据是否属于指定财务核算主体
	 * 
	 * @param dataType
	 * @return HashMap 该用户的资源访问权限
	 */
	public HashMap getInheritedDataResourcePermitNF(String dataType) {
		// Prefix variant of getDataResourcePermitNF. Example: dataType "01" matches types "01" and
		// "0102", but not "1".
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		HashMap map = new HashMap();
		UserDataReference ref;
		for (int i = 0; i < userDataRefList.size(); i++) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)) {
				// Keyed by resource id, so a later reference with the same id replaces the earlier
				// name.
				map.put(ref.getDataResourceId(), ref.getDataResourceName());
			}
		}
	
		return map;
	}

	/**
	 * 获得该用户的数据指定类型的资源访问权限，包括下属节点的权限 返回hashmap，但没有defaultValue
	 * 
	 * @param dataType
	 * @return HashMap 该用户的资源访问权限
	 */
	public HashMap getInheritedDataResourcePermit(String dataType) {
		// Prefix match combined with the login-corporation filter for structure-backed types.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		String corporationOrganId = loginCorporation.getOrganId();
		HashMap map = new HashMap();
		UserDataReference ref;
		for (int i = 0; i < userDataRefList.size(); i++) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					Stru stru = getStruDomain().get(ref.getStruId());
					// Unresolvable nodes are skipped and the scan continues.
					if (stru == null)
						continue;
					if (stru.getCorporationId().equals(corporationOrganId))
						map.put(ref.getDataResourceId(), ref
								.getDataResourceName());
				} else {
					map.put(ref.getDataResourceId(), ref.getDataResourceName());
				}
			}
		}
	
		return map;
	}

	/**
	 * 取得默认数据权限，包括下属机构权限 不考虑数据是否属于指定财务核算主体
	 * 
	 * @param dataType
	 *            String
	 */
	public HashMap getInheritedDefaultDataResourcePermitNF(String dataType) {
		// Returns a one-entry map for the last default reference whose type starts with dataType,
		// or an empty map.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		HashMap map = new HashMap();
		UserDataReference ref;
		// Runs backwards, unlike getDefaultDataResourcePermitNF, so with two defaults the later
		// one wins.
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)
					&& ref.getIsDefault().equals("1")) {
				map.put(ref.getDataResourceId(), ref.getDataResourceName());
				return map;
			}
		}
		return map;
	}

	/**
	 * Corporation-aware, prefix-matching default lookup that scans from the end.
	 */
	public HashMap getInheritedDefaultDataResourcePermit(String dataType) {
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		String corporationOrganId = loginCorporation.getOrganId();
		HashMap map = new HashMap();
		UserDataReference ref;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)
					&& ref.getIsDefault().equals("1")) {
				// Non-structure defaults return at once; structure-backed ones must resolve to a
				// node in the login corporation.
				if (!ref.getDataResType().getIsStru().equals("1")) {
					map.put(ref.getDataResourceId(), ref.getDataResourceName());
					return map;
				} else {
					Stru stru = getStruDomain().get(ref.getStruId());
					// A missing node does not end the search; earlier references are still tried.
					if (stru == null)
						continue;
					if (stru.getCorporationId().equals(corporationOrganId)) {
						map.put(ref.getDataResourceId(), ref
								.getDataResourceName());
						return map;
					}
				}
			}
		}
		if (map == null && userDataRefList.size() > 0) {
			ref = (UserDataReference) userDataRefList.get(0);
			map.put(ref.getDataResourceId(), ref.getDataResourceName());
		}
		return map;
	}

	/**
	 * 获得该用户的数据指定类型的资源访问权限，包括下属节点的权限 返回List 不考虑数据是否属于指定财务核算主体
	 * 
	 * @param dataType
	 *            String
	 * @return List
	 */
	public List getInheritedDataResourcePermitListNF(String dataType) {
		// Prefix-matching list with deduplication and no corporation filter.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		List outList = new ArrayList();
		UserDataReference ref;
		boolean isStru = false;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					isStru = true;
				}
				HashMap map = new HashMap();
				map.put("dataResourceId", ref.getDataResourceId());
				map.put("dataResourceName", ref.getDataResourceName());
				map.put("isDefault", ref.getIsDefault());
				map.put("struId", ref.getStruId());
				map.put("struType", ref.getStruType());
				map.put("dataResType", ref.getDataResType().getDataResType());
				map.put("typeName", ref.getDataResType().getTypeName());
				map.put("organCode", ref.getOrganCode());
				outList.add(map);
			}
		}
		List resultList = new ArrayList();
		for (int i = 0; i < outList.size(); i++) {
			HashMap keyMap = (HashMap) outList.get(i);
			boolean isExist = false;
			for (int j = 0; j < i; j++) {
				if (i == j) {
					continue;
				}
				HashMap tempMap = (HashMap) outList.get(j);
				// The struId key is used only when the current entry has a non-null struId;
				// otherwise entries are compared by dataResourceId, even after isStru is set.
				if (isStru && keyMap.get("struId") != null) {
					String keyStruId = (String) keyMap.get("struId");
					String tempStruId = (String) tempMap.get("struId");
					if (keyStruId.equals(tempStruId)) {
						isExist = true;
						break;
					}
				} else {
					String keyResourceId = (String) keyMap
							.get("dataResourceId");
					String tempResourceId = (String) tempMap
							.get("dataResourceId");
					if (keyResourceId.equals(tempResourceId)) {
						isExist = true;
						break;
					}
				}
			}
			if (!isExist) {
				resultList.add(keyMap);
			}
		}
	
		return resultList;
	}

	/**
	 * 获得该用户的数据指定类型的资源访问权限，包括下属节点的权限 返回List
	 * 
	 * @param dataType
	 *            String，资源类型
	 * @return List 该用户的资源访问权限
	 */
	public List getInheritedDataResourcePermitList(String dataType) {
		// Prefix-matching list restricted to the login corporation, deduplicated like the other
		// list queries.
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		String corporationOrganId = loginCorporation.getOrganId();
		List outList = new ArrayList();
		UserDataReference ref;
		boolean isStru = false;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)) {
				if (ref.getDataResType().getIsStru().equals("1")) {
					isStru = true;
				}
				// Here the corporation filter depends on each entry's own marker rather than the
				// shared isStru flag.
				if (ref.getDataResType().getIsStru().equals("1")) {
					Stru stru = getStruDomain().get(ref.getStruId());
					if (stru == null)
						continue;
					if (stru.getCorporationId().equals(corporationOrganId)) {
						HashMap map = new HashMap();
						map.put("dataResourceId", ref.getDataResourceId());
						map.put("dataResourceName", ref.getDataResourceName());
						map.put("isDefault", ref.getIsDefault());
						map.put("struId", ref.getStruId());
						map.put("struType", ref.getStruType());
						map.put("dataResType", ref.getDataResType()
								.getDataResType());
						map.put("typeName", ref.getDataResType().getTypeName());
						map.put("organCode", ref.getOrganCode());
						outList.add(map);
					}
				} else {
					HashMap map = new HashMap();
					map.put("dataResourceId", ref.getDataResourceId());
					map.put("dataResourceName", ref.getDataResourceName());
					map.put("isDefault", ref.getIsDefault());
					map.put("struId", ref.getStruId());
					map.put("struType", ref.getStruType());
					map.put("dataResType", ref.getDataResType()
							.getDataResType());
					map.put("typeName", ref.getDataResType().getTypeName());
					map.put("organCode", ref.getOrganCode());
					outList.add(map);
				}
	
			}
		}
		List resultList = new ArrayList();
		for (int i = 0; i < outList.size(); i++) {
			HashMap keyMap = (HashMap) outList.get(i);
			boolean isExist = false;
			for (int j = 0; j < i; j++) {
				if (i == j) {
					continue;
				}
				HashMap tempMap = (HashMap) outList.get(j);
				// As in the NF form, an entry without a struId falls back to dataResourceId
				// comparison.
				if (isStru && keyMap.get("struId") != null) {
					String keyStruId = (String) keyMap.get("struId");
					String tempStruId = (String) tempMap.get("struId");
					if (keyStruId.equals(tempStruId)) {
						isExist = true;
						break;
					}
				} else {
					String keyResourceId = (String) keyMap
							.get("dataResourceId");
					String tempResourceId = (String) tempMap
							.get("dataResourceId");
					if (keyResourceId.equals(tempResourceId)) {
						isExist = true;
						break;
					}
				}
			}
			if (!isExist) {
				resultList.add(keyMap);
			}
		}
	
		return resultList;
	}

	/**
	 * Prefix-matching default lookup that returns a six-key detail map for the last default
	 * reference, or an empty map.
	 */
	public HashMap getInheritedDefaultDataResourcePermitWithHashMapNF(
			String dataType) {
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
	
		UserDataReference ref;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)
					&& ref.getIsDefault().equals("1")) {
				HashMap map = new HashMap();
				map.put("dataResourceId", ref.getDataResourceId());
				map.put("dataResourceName", ref.getDataResourceName());
				map.put("isDefault", ref.getIsDefault());
				map.put("struId", ref.getStruId());
				map.put("struType", ref.getStruType());
				map.put("dataResType", ref.getDataResType().getDataResType());
				return map;
			}
		}
		HashMap map = new HashMap();
		return map;
	}

	/**
	 * Corporation-aware prefix default lookup; it skips unresolvable or foreign nodes and
	 * continues backwards.
	 */
	public HashMap getInheritedDefaultDataResourcePermitWithHashMap(
			String dataType) {
		if (userDataRefList == null || userDataRefList.size() == 0) {
			return null;
		}
		String corporationOrganId = loginCorporation.getOrganId();
		UserDataReference ref;
		for (int i = userDataRefList.size() - 1; i >= 0; i--) {
			ref = (UserDataReference) userDataRefList.get(i);
			if (ref.getDataResType().getDataResType().startsWith(dataType)
					&& ref.getIsDefault().equals("1")) {
				if (!ref.getDataResType().getIsStru().equals("1")) {
					HashMap map = new HashMap();
					map.put("dataResourceId", ref.getDataResourceId());
					map.put("dataResourceName", ref.getDataResourceName());
					map.put("isDefault", ref.getIsDefault());
					map.put("struId", ref.getStruId());
					map.put("struType", ref.getStruType());
					map.put("dataResType", ref.getDataResType()
							.getDataResType());
					return map;
				} else {
					Stru stru = getStruDomain().get(ref.getStruId());
					if (stru == null)
						continue;
					if (stru.getCorporationId().equals(corporationOrganId)) {
						HashMap map = new HashMap();
						map.put("dataResourceId", ref.getDataResourceId());
						map.put("dataResourceName", ref.getDataResourceName());
						map.put("isDefault", ref.getIsDefault());
						map.put("struId", ref.getStruId());
						map.put("struType", ref.getStruType());
						map.put("dataResType", ref.getDataResType()
								.getDataResType());
						return map;
					}
				}
			}
		}
		// Reached when no default qualifies, giving the caller an empty map.
		HashMap map = new HashMap();
		if (map == null && userDataRefList.size() > 0) {
			ref = (UserDataReference) userDataRefList.get(0);
			map.put(ref.getDataResourceId(), ref.getDataResourceName());
		}
		return map;
	}

	public IStru getStruDomain() {
		// Looked up by bean name on every call and never stored, so the domain object is not part
		// of this object's serialized state.
		return (IStru) ComponentFactory.getBean("struDomain");
	}

	public IUsers getUserDomain() {
		// Same per-call lookup for the user domain.
		return (IUsers) ComponentFactory.getBean("userDomain");
	}

	public LoginUserInfo getLoginUserInfo() {
		return loginUserInfo;
	}

	public void setLoginUserInfo(LoginUserInfo info) {
		loginUserInfo = info;
	}

	/**
	 * Has the same body as getHasPermitLegalEntity; neither filters by the login corporation.
	 */
	public List getHasPermitLegalEntityNF() {
		try {
			Map map = new HashMap();
			// map links corporation struId to organ name and dedups by struId. tree orders organ
			// names with CollatorComparator so the output comes out sorted by name.
			CollatorComparator comparator = new CollatorComparator();
			Map tree = new TreeMap(comparator);
			for (int i = 0; i < userDataRefList.size(); i++) {
				UserDataReference ref = (UserDataReference) userDataRefList
						.get(i);
				if (ref.getDataResType().getIsStru().equals("1")) {
					// Resolves the corporation above each structure-backed reference. References
					// that yield null are skipped.
					Stru corparation = StruObjectFactory.getCorporation(ref
							.getStruId());
					if (corparation != null) {
						if (!map.containsKey(corparation.getStruId())) {
							map.put(corparation.getStruId(), corparation
									.getOnlyOrgan().getOrganName());
							// If two corporations have names the comparator treats as equal, the
							// TreeMap keeps one key whose value is replaced by the later struId,
							// so only one of them appears.
							tree.put(corparation.getOnlyOrgan().getOrganName(),
									corparation.getStruId());
						}
					}
				}
			}
			List ret = new ArrayList();
			// Iterates tree values in name order, building maps with keys struId and struName.
			Iterator iter = tree.values().iterator();
			while (iter.hasNext()) {
				Map temp = new HashMap();
				String struId = (String) iter.next();
				temp.put("struId", struId);
				temp.put("struName", map.get(struId));
				ret.add(temp);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获得用户有权限的法人，按法人名称排序。
	 * 
	 * @return List <Map { String struId String struName }>
	 */
	public List getHasPermitLegalEntity() {
		// Same steps as getHasPermitLegalEntityNF: collect the distinct corporations behind
		// structure-backed references, sort them by name and return struId/struName maps.
		try {
			Map map = new HashMap();
			CollatorComparator comparator = new CollatorComparator();
			Map tree = new TreeMap(comparator);
			for (int i = 0; i < userDataRefList.size(); i++) {
				UserDataReference ref = (UserDataReference) userDataRefList
						.get(i);
				if (ref.getDataResType().getIsStru().equals("1")) {
					Stru corparation = StruObjectFactory.getCorporation(ref
							.getStruId());
					if (corparation != null) {
						if (!map.containsKey(corparation.getStruId())) {
							map.put(corparation.getStruId(), corparation
									.getOnlyOrgan().getOrganName());
							tree.put(corparation.getOnlyOrgan().getOrganName(),
									corparation.getStruId());
						}
					}
				}
			}
			List ret = new ArrayList();
			Iterator iter = tree.values().iterator();
			while (iter.hasNext()) {
				Map temp = new HashMap();
				String struId = (String) iter.next();
				temp.put("struId", struId);
				temp.put("struName", map.get(struId));
				ret.add(temp);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
