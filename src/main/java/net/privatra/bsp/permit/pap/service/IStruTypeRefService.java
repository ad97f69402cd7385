/*
 * Returns, at login, the organization structure types that a user account has rights to.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

public interface IStruTypeRefService {
	/**
	 * 登陆中根据用户帐号返回此人具有权限的组织机构类型的集合(即与数据资源通过TYPE相联的)
	 * 
	 * @param userId
	 * @return
	 */
	public List getAllOfUserId(String userId);
}
