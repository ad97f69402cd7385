/*
 * Static entry point to the permission component. Each getter fetches a bean from ComponentFactory
 * by a fixed name and casts it to the interface it returns. The remaining methods forward URL
 * permission checks, password authentication and user lookup to HasPermission, BspAuthentication
 * and GetUser. The class holds no state and every call performs a new lookup, so any caching or
 * singleton behaviour depends on the container behind ComponentFactory. Each name string here must
 * match the bean name used in that container's configuration.
 */
package net.privatra.bsp.permit.pap.domain.support;

import net.privatra.bsp.permit.authentication.providers.GetUser;
import net.privatra.bsp.permit.context.BspAuthentication;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.pap.dao.IConfRolesDao;
import net.privatra.bsp.permit.pap.dao.IConflictRoleSetDao;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.domain.IAgent;
import net.privatra.bsp.permit.pap.domain.IDataResourceType;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IResType;
import net.privatra.bsp.permit.pap.domain.IRolePrivs;
import net.privatra.bsp.permit.pap.domain.ISecurityLevel;
import net.privatra.bsp.permit.pap.domain.IStruTypeRef;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pdp.vote.HasPermission;
import net.privatra.waf.ComponentFactory;

/**
 * <p>
 * Title: 权限组件API
 * </p>
 * 
 * <p>
 * Description:BSP权限管理解决方案当中适合权限单元对外的API，外部只需要通过本类的静态方法可以实现外部权限的管理
 * </p>
 */
public class PermitBeanFactory {
	/**
	 * 取得securityLevelDomain bean，该bean提供权限安全级别的相关操作
	 * 
	 * @return 返回可以访问权限安全级别的bean
	 */
	public static ISecurityLevel getSecurityLevelDomain() {
		// If the bean registered under this name is not an ISecurityLevel, the cast throws
		// ClassCastException; the same holds for every getter below.
		return (ISecurityLevel) ComponentFactory.getBean("securityLevelDomain");
	}

	/**
	 * 取得RolesDao,负责完成角色对象的CRUD操作。
	 * @return dao,IRolesDao接口
	 */
	public static IRolesDao getRolesDao() {
		return (IRolesDao) ComponentFactory.getBean("rolesDao");
	}

	/**
	 * 取得userDataRefDomain bean,提供用户数据引用的相关操作
	 * 
	 * @return 返回值可以访问权限引用对象的bean
	 */
	public static IUserDataReference getDataResourceDomain() {
		return (IUserDataReference) ComponentFactory.getBean("userDataRefDomain");
	}

	/**
	 * 取得struTypeRefDomain bean,提供结构类型引用的相关操作
	 * 
	 * @return 返回值可以访问结构类型引用对象的bean
	 */
	public static IStruTypeRef getStruTypeRefDomain() {
		return (IStruTypeRef) ComponentFactory.getBean("struTypeRefDomain");
	}

	/**
	 * 获取iUA接口的实现，主要用来执行角色分配，对用户执行相关的角色操作
	 * 
	 * @return 返回的类型为IUA，IUA用来执行 Role和user中间的相关处理
	 */
	public static IUA getUaDomain() {
		// This IUA interface supplies getAuthorizedRoles, which ModuleImpl uses to expand a user
		// into roles.
		return (IUA) ComponentFactory.getBean("uaDomain");
	}

	/**
	 * 取得委托相关具体实现的bean， 该接口提供接口IAgent提供的一些具体的操作
	 * 
	 * @return 返回可以执行相关委托操作的IAgent bean
	 */
	public static IAgent getAgentDomain() {
		return (IAgent) ComponentFactory.getBean("agentDomain");
	}

	/**
	 * 取得userDao bean,提供相关用户信息的操作
	 * 
	 * @return 返回一个可以进行数据库用户信息操作的bean
	 */
	public static IUserDao getUserDao() {
		return (IUserDao) ComponentFactory.getBean("userDao");
	}

	/**
	 * 取得paDomain bean
	 * 
	 * @return 返回IPA接口的实现bean
	 */
	public static IPA getPaDomain() {
		return (IPA) ComponentFactory.getBean("paDomain");
	}

	/**
	 * 获取iRolePrivs对象的实现
	 * 
	 * @return 返回一个 IRolePrivs对象
	 */
	public static IRolePrivs getRolePrivsDomain() {
		return (IRolePrivs) ComponentFactory.getBean("rolePrivsDomain");
	}

	/**
	 * 获得ConfRolesDao
	 * 
	 * @return 返回IConfRolesDao实现的接口
	 */
	public static IConfRolesDao getConfRolesDao() {
		return (IConfRolesDao) ComponentFactory.getBean("confRolesDao");
	}

	/**
	 * 获得conflictRoleSetDao
	 * 
	 * @return 返回 IConflictRoleSetDao实现的接口
	 */
	public static IConflictRoleSetDao getConflictRoleSetDao() {
		return (IConflictRoleSetDao) ComponentFactory
				.getBean("conflictRoleSetDao");
	}

	/**
	 * 获得Resource Type实现用的BEAN
	 * 
	 * @return 返回接口实现IResType
	 */
	public static IResType getResTypeDomain() {
		// ResTypeImpl is one implementation of IResType, passing each call through to an
		// IResTypeDao.
		return (IResType) ComponentFactory.getBean("resTypeDomain");
	}

	/**
	 * 获得function domain对应的操作的unit BEAN
	 * 
	 * @return 返回函数对应的接口的实现BEAN
	 */
	public static IFunction getFunctionDomain() {
		// IFunction is the type ModuleImpl requires for its functionDomain property.
		return (IFunction) ComponentFactory.getBean("functionDomain");
	}

	/**
	 * 获得DataResourceType实现用的BEAN
	 * 
	 * @return 返回接口实现IDataResourceType
	 */
	public static IDataResourceType getDataResourceTypeDomain() {
		return (IDataResourceType) ComponentFactory
				.getBean("dataResourceTypeDomain");
	}

	/**
	 * 判断当前用户是否具有访问该url的权限
	 * 
	 * @param url：需要访问的路径。（没有包括context路径，如果不是相对与context路径，那么请写完整的url）
	 * @return boolen
	 */
	public static boolean hasPermission(String url) {

		// Which user is checked is decided inside HasPermission; this method passes only the url.
		return HasPermission.hasPermission(url);

	}

	/**
	 * 判断指定用户是否具有访问该url的权限
	 * 
	 * @param userinfo-用户身份的相关信息。
	 * @param url：需要访问的路径
	 * @return 返回true或false表示用户是否有权限访问该url
	 */
	public static boolean hasPermission(BspInfo userinfo, String url) {
		// Overloading on parameter types separates this from isUserHasPermission: here the user
		// arrives as a BspInfo placed before the url.
		return HasPermission.hasPermission(userinfo, url);

	}

	/**
	 * 判断指定用户是否具有访问该url的权限
	 * 
	 * @param url：需要访问的路径。（没有包括context路径，如果不是相对与context路径，那么请写完整的url）
	 * @param userId
	 * @return boolen
	 */
	public static boolean isUserHasPermission(String url, String userId) {

		// Arguments are forwarded in url, userId order to the two-String overload of
		// HasPermission.hasPermission.
		return HasPermission.hasPermission(url, userId);

	}

	/**
	 * 验证BSP的用户的身份
	 * 
	 * @param userId
	 * @param password
	 */
	public static boolean authentication(String userId, String password) {
		// The result is returned unchanged, and no session or state is kept here.
		return BspAuthentication.authentication(userId, password);

	}

	/**
	 * 通过用户ID得到userInfo
	 * 
	 * @param userId
	 */
	public static LoginUserInfo getUser(String userId) {
		return GetUser.getUser(userId);

	}
}
