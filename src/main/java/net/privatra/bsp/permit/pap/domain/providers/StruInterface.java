/*
 * Static helpers that carry organization-structure changes into the permission domain; each public
 * method fetches a domain bean by name from ComponentFactory and delegates to it. Creating a legal
 * entity adds a public account whose user id is the structure id, and the non-legal-to-legal
 * change creates that account before the user domain runs its conversion. The legal-to-non-legal
 * change trims conflict role sets, then roles, then users. Dropping a legal entity refuses when
 * the current session belongs to it or when it has more than one account, deletes the remaining
 * public account, then deletes the entity's conflict role sets before its roles.
 */
package net.privatra.bsp.permit.pap.domain.providers;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.ConflictRoleSet;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.SecurityLevel;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IConflictRoleSet;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.IStruTypeRef;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.waf.ComponentFactory;

/**
 * 
 * 集成帮助类,组织分离,人员适配,引用适配
 * 
 */
public class StruInterface {
	// 此类不允许实例化
	private StruInterface() {
	}

	/**
	 * 获得IUsers的领域接口
	 */
	private static IUsers getUserDomain() {
		// The bean is looked up by name on each call rather than kept in a field, so every call
		// uses whatever the factory returns for this name at that moment.
		return (IUsers) ComponentFactory.getBean("userDomain");
	}

	/**
	 * 获得IConflictRoleSet的领域接口
	 */
	private static IConflictRoleSet getConflictRoleSetDomain() {
		return (IConflictRoleSet) ComponentFactory.getBean("conflictRoleSetDomain");
	}

	/**
	 * 获得IRoles的领域接口
	 */
	private static IRoles getRoleDomain() {
		return (IRoles) ComponentFactory.getBean("roleDomain");
	}

	/**
	 * 获得IStruTypeRef的领域接口
	 */
	private static IStruTypeRef getStruTypeRefDomain() {
		return (IStruTypeRef) ComponentFactory.getBean("struTypeRefDomain");
	}
	
	/**
	 * 获得IUserDataReference的领域接口
	 */
	private static IUserDataReference getUserDataRefDomain() {
		return (IUserDataReference) ComponentFactory.getBean("userDataRefDomain");
	}
	

	/**
	 * 创造新的法人为密码为111111的CPUBlIC用户
	 * 
	 * @param struId
	 *            法人机构ID,同时作为公共用户ID
	 * @param organName
	 *            机构名称
	 */
	public static void creteLeganEntity(String struId, String organName) {

		User user = new User();
		// The user id is the structure id itself, which is how later calls keyed by struId, such
		// as dropLegalEntity, reach this public account.
		user.setUserId(struId);

		user.setUserName("CPUBLIC");
		user.setExternalUser("externalUser");

		SecurityLevel securityLevel = new SecurityLevel();
		securityLevel.setSecurityLevel(0);
		user.setSecurityLevel(securityLevel);

		user.setMaxSessions(0);
		user.setIsSys("0");
		// Marked as the public account ("1") and not a system account; dropLegalEntity throws on
		// an account whose flag is "0" and deletes any other.
		user.setIsCpublic("1");
		user.setAccountStatus("1");

		user.setPassword("111111");
		Stru corporation = new Stru();
		Stru department = new Stru();		
		// Two separate Stru objects carry the same id, so the account's corporation and its
		// department both point at the legal entity itself.
		corporation.setStruId(struId);
		department.setStruId(struId);
		user.setCorporation(corporation);
		user.setDepartment(department);
		getUserDomain().addUser(user);
	}

	/**
	 * 非法人机构变法人机构
	 */
	public static void changeNonLegalToLegal(String oldStruId, String newStruId) {

		// 创建新的法人实体
		creteLeganEntity(newStruId, "");

		// Runs only after the public account for newStruId has been added, so the user domain's
		// conversion sees that account already present.
		getUserDomain().changeNonLegalToLegal(oldStruId, newStruId);
	}

	/**
	 * 法人变非法人
	 */
	@SuppressWarnings("deprecation")
	public static void changeLegalToNonLegal(String oldStruId, String newStruId) {
		// Conflict role sets are reduced before roles, and roles before users; each step receives
		// the same old and new structure ids.
		getConflictRoleSetDomain().changeLegal(oldStruId, newStruId);//冲突角色集削减
		getRoleDomain().changeLegal(oldStruId, newStruId);//角色削减
		getUserDomain().changeLegalToNonLegal(oldStruId, newStruId);//用户削减
	}

	/**
	 * 部门变法人机构
	 */
	public static void mergeDepartmentToNewLegalEntity(String oldCoprStruId, String deptStruId, String newCorpStruId,
			String newDeptStruId) {
		getUserDomain().mergeDepartmentToNewLegalEntity(oldCoprStruId, deptStruId, newCorpStruId, newDeptStruId);
	}

	/**
	 * 部门变部门
	 */
	@SuppressWarnings("deprecation")
	public static void judgeDepartment(String struId, String oldCorpStruId, String oldDeptId, String newDeptId) {
		getUserDomain().judgeDepartment(struId, oldCorpStruId, oldDeptId, newDeptId);
	}

	/**
	 * 账户失效
	 */
	public static void lockUserAccountOfEmployee(String employeeId) {
		getUserDomain().lockUserOfEmployee(employeeId);
	}

	/**
	 * 将机构删除
	 */
	@SuppressWarnings("unchecked")
	public static void dropLegalEntity(String struId) {
		//如果被删除的机构是当前机构，则抛出异常
		BspInfo bspInfo=GetBspInfo.getBspInfo();
		// Needs a login context from GetBspInfo; removing the corporation the current user belongs
		// to is refused before anything is read or deleted.
		if(bspInfo.getCorporation().getStruId().equals(struId)){
			throw new RuntimeException( "当前用户属于需要撤销的法人，所以不能撤销该法人实体。");
		}
		//取的该机构下的所有账户 
		List<User> userList = getUserDomain().getAllUserOfCorporationWithAll(struId);
		//如果机构下的账号列表存在除公司级公用账号外的其他账号,则抛出异常
		if (userList != null && userList.size()>1) {
			// Two or more accounts means something besides the public account exists: a list of 3
			// throws here, while 0, 1 or a null list continues.
			throw new RuntimeException( "被撤销的机构存在除公司级公用账号以外的其它账号，在撤销机构前请先删除该机构下的所有帐户。");
		}
		//删除账号
		for (int i = 0; userList != null && i < userList.size(); i++) {
			User user = userList.get(i);
			//只删除公司级别的公用账号
			if(user.getIsCpublic().equals("0")){
				// A lone remaining account is still rejected when its public flag is "0"; only an
				// account with any other flag value is deleted.
				throw new RuntimeException( "被撤销的机构存在除公司级公用账号以外的其它账号，在撤销机构前请先删除该机构下的所有帐户。");
			}
			getUserDomain().deleteUser(user);
		}
		//冲突角色集削减
		//角色削减
		List<ConflictRoleSet> confRoleSetList = getConflictRoleSetDomain().getConflictRoleSetOfCorporation(struId);
		for(int j=0;j<confRoleSetList.size();j++){
			// Each conflict role set is removed by its set id before the corporation's roles are
			// removed below.
			getConflictRoleSetDomain().delete(((ConflictRoleSet)confRoleSetList.get(j)).getSetId());
		}
		List<Role> roleList = getRoleDomain().getAllRolesOfCorporation(struId);
		for(int k=0;k<roleList.size();k++){
			getRoleDomain().deleteRole(((Role)roleList.get(k)).getRoleId());
		}		
	}
	
	/**
	 * 将空机构删除
	 */
	@SuppressWarnings("unchecked")
	public static void dropEmptyLegalEntity(String struId) {
		
		
		//取的该机构下的所有账户 
		List<User> list = getUserDomain().getAllUserOfCorporationWithAll(struId);
		//如果机构下只有一个账号,则删除该账号
		if (list != null && list.size() == 1) {
			
			// Only a structure with exactly one account is cleared; with a null list, 0 accounts
			// or 2 or more, nothing is deleted and no error is raised.
			User user=list.get(0);
			getUserDomain().deleteUser(user);
		}
	}

	/**
	 * 调岗
	 */
	public static void changePosition(String empStruId, String newDeptStruId, boolean isChangeCorp) {
		getUserDomain().changePosition(empStruId, newDeptStruId, isChangeCorp);
	}

	/**
	 * 删除组织机构与机构分类码关联表中出现某个分类码的所有关联记录
	 * 
	 * @param struType
	 */
	public static void delStruTypeRefOfStruType(String struType) {
		// Removes the links of this type code across all structures, while delStruTypeRefOfStruId
		// removes all links of a single structure.
		getStruTypeRefDomain().delAllOfStruType(struType);
	}

	/**
	 * 删除组织机构与机构分类码关联表中的指定机构的所有关联记录
	 */
	public static void delStruTypeRefOfStruId(String struId) {
		getStruTypeRefDomain().delOfStruId(struId);
	}
	
	/**
	 * 删除组织机构与机关数据项的关联信息 
	 * @param struId
	 */
	public static void delUserDataRefOfStruId(String struId){
		getUserDataRefDomain().delUserDataRefOfStruId(struId);
	}
	
	/**
	 * 删除组织机构与机关数据项的关联信息 
	 * @param struType
	 */
	public static void delUserDataRefOfStruType(String struType){
		getUserDataRefDomain().delUserDataRefOfStruType(struType);
	}
	
	
	
	/**
	 * 刷新机构类型的关联信息
	 * 
	 * @param struType
	 */
	public static void refreshStruTypeRefOfStruType(String struType) {
		
		getStruTypeRefDomain().refreshCache();
	}


}
