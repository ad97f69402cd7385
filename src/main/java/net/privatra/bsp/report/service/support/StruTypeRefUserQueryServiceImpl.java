/*
 * Finds the users linked to one organization unit of one structure type within a corporation.
 * getAllStruTypeRef loads the corporation's users, their stored unit links and every structure
 * type. For each type a user has no link of, it appends a link to that type's root unit, so every
 * user ends up with at least one link per type. getAllUsersOfStruTypeRef filters that completed
 * list by type and unit id, ignoring case, and loads each matching user from the user DAO.
 */
package net.privatra.bsp.report.service.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.dao.IStruTypeDao;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.report.service.IStruTypeRefUserQueryService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 功能：查询有机构关联关系的用户
 */
public final class StruTypeRefUserQueryServiceImpl extends BaseService implements IStruTypeRefUserQueryService,
		InitializingBean {
	private static Log log = LogFactory.getLog(StruTypeRefUserQueryServiceImpl.class);

	private IUserDao userDao = null;
	private IStru struDomain = null;
	private IStruTypeDao struTypeDao = null;

	/**
	 * 获取指定机构关联的所有用户.
	 * 
	 * @param struType
	 *            机构类别
	 * @param struId
	 *            机构编号
	 * @param corporationId
	 *            法定实体Id
	 * @return List
	 */
	public List getAllUsersOfStruTypeRef(String struType, String struId, String corporationId) {
		// Because missing links are filled with root units, asking for a type's root id also
		// returns users who have no stored link of that type.
		List struTyperefList = getAllStruTypeRef(corporationId);

		List result = new ArrayList();
		for (int i = 0; i < struTyperefList.size(); i++) {
			StruTypeRef struTypeRef = (StruTypeRef) struTyperefList.get(i);
			// Type and unit id are both compared ignoring case; each matching link costs one user
			// lookup.
			if (struTypeRef.getStruType().equalsIgnoreCase(struType)
					&& struTypeRef.getStruId().equalsIgnoreCase(struId)) {
				String id = struTypeRef.getUserId();
				User user = (User) getUserDao().get(id);
				result.add(user);
			}
		}

		return result;
	}

	/**
	 * 获取该法人下的所有用户与机构关联的信息.
	 * 用户缺少某机构类别的关联时，以该类别的根机构补齐.
	 * 
	 * @param corporationId
	 *            法定实体Id
	 * @return List
	 */
	public List getAllStruTypeRef(String corporationId) {
		List allUsers = getUserDao().getAllUsersOfCorp(corporationId);
		// This list is extended in place with the generated links and returned.
		List struTypeRefList = getUserDao().getAllStruTypeRef(corporationId);
		List struTypeList = getStruTypeDao().getAllStruType();

		StruType tempStruType;
		StruTypeRef tempStruTypeRef;
		StruTypeRef tempRef;
		StruTypeRef newStruTypeRef;
		User user;

		for (int i = 0; i < allUsers.size(); i++) {
			user = (User) allUsers.get(i);
			String userId = user.getUserId();

			// The user's links are collected before any default is added for that user, so
			// defaults added in this pass do not hide other types.
			List temp = new ArrayList();
			for (int refIndex = 0; refIndex < struTypeRefList.size(); refIndex++) {
				tempRef = (StruTypeRef) struTypeRefList.get(refIndex);
				if (tempRef.getUserId().equalsIgnoreCase(userId)) {
					temp.add(tempRef);
				}
			}

			for (int typeIndex = 0; typeIndex < struTypeList.size(); typeIndex++) {
				tempStruType = (StruType) struTypeList.get(typeIndex);
				boolean flag = false;
				for (int tempIndex = 0; tempIndex < temp.size(); tempIndex++) {
					tempStruTypeRef = (StruTypeRef) temp.get(tempIndex);
					// Types match ignoring case. With types ORG and DEPT, a user holding only an
					// ORG link receives one new DEPT link whose unit id is DEPT's root id.
					if (tempStruType.getStruType().equalsIgnoreCase(tempStruTypeRef.getStruType())) {
						flag = true;
						break;
					}
				}

				if (!flag) {
					newStruTypeRef = new StruTypeRef();
					newStruTypeRef.setUserId(userId);
					newStruTypeRef.setStruType(tempStruType.getStruType());
					newStruTypeRef.setStruId(tempStruType.getRootId());
					struTypeRefList.add(newStruTypeRef);
				}
			}
		}

		return struTypeRefList;
	}

	/**
	 * Stops startup with a RuntimeException when any of the three collaborators is missing.
	 */
	protected void initService() {
		if (getUserDao() == null) {
			throw new RuntimeException("UsersJdbcDao配置错误,属性userDao不能为空");
		}

		if (getStruDomain() == null) {
			throw new RuntimeException("StruImpl配置错误,属性struDomain不能为空");
		}

		if (getStruTypeDao() == null) {
			throw new RuntimeException("StruTypeJdbcDao配置错误,属性struTypeDao不能为空");
		}
	}

	public IUserDao getUserDao() {
		return userDao;
	}

	public void setUserDao(IUserDao userDao) {
		this.userDao = userDao;
	}

	public IStru getStruDomain() {
		return struDomain;
	}

	public void setStruDomain(IStru struDomain) {
		this.struDomain = struDomain;
	}

	public IStruTypeDao getStruTypeDao() {
		return struTypeDao;
	}

	public void setStruTypeDao(IStruTypeDao struTypeDao) {
		this.struTypeDao = struTypeDao;
	}

}
