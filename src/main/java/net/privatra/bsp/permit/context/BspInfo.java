/*
 * Read-only contract for the logged-in user's session information: identity, organisation units as
 * Stru objects, security level, granted resources and roles, and data-permission lookups keyed by
 * data type or structure type. It declares only getters, so nothing in it changes the user's
 * state.
 */
package net.privatra.bsp.permit.context;

import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;

/**
 * 当前登录用户的信息(会话属性"UserLoginInfo"), 实现类为BspInfoImpl.
 */
public interface BspInfo {

	public String getUserId();

	public String getUserName();

	public String getStruId();

	public String getStruName();

	public int getSecurityLevel();

	/** 用户所属法人 */
	public Stru getCorporation();

	/** 当前登录法人 */
	public Stru getLoginCorporation();

	public Stru getEmployee();

	public String getLoginDate();

	public LoginUserInfo getLoginUserInfo();

	/** 用户拥有的资源(Resource)列表 */
	public List getAuthorities();

	public List getAuthorizedRoles();

	public boolean isAdminUser();

	public String getAccessRootId();

	/**
	 * This overload of getAccessRootId takes a structure type; how it relates to the no-argument
	 * form is left to the implementation.
	 */
	public String getAccessRootId(String struType);

	public String getStruTypeRootId(String struType);

	public HashMap getDataResourcePermit(String dataType);

	public HashMap getDefaultDataResourcePermit(String dataType);

	public List getDataResourcePermitList(String dataType);

	public List getInheritedDataResourcePermitList(String dataType);

	/** 当前请求所访问的资源 */
	public Resource getResource();
}
