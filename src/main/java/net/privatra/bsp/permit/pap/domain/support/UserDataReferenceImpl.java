/*
 * Links between users and data resources. Most methods hand their arguments straight to an
 * IUserDataReferenceDao. The others reshape the DAO's rows into id-to-name maps or column-keyed
 * maps for callers. Insert paths replace each record's refId with a fresh 20-digit random string
 * before the DAO sees it. The DAO, the IOrgan domain and the IDataResourceType domain are injected
 * through setters, and initDomain checks them before use.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.permit.pap.dao.IUserDataReferenceDao;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.domain.IDataResourceType;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDataReferenceImpl extends BaseDomain implements
		IUserDataReference {
	private static Log log = LogFactory.getLog(UserDataReferenceImpl.class);

	/**
	 * One DAO reference is shared by two accessor pairs, getUserDatarefDao/setUserDatarefDao and
	 * getUserDataRefDao/setUserDataRefDao. Whichever setter runs last decides the value both
	 * getters see.
	 */
	private IUserDataReferenceDao userDataRefDao = null;

	private IOrgan organDomain = null;

	private IDataResourceType dataResourceTypeDomain = null;

	public void delete(String refId) {
		getUserDatarefDao().delete(refId);
	}

	public void delete(String refId, String userId) {
		getUserDatarefDao().delete(refId, userId);

	}

	public UserDataReference get(String refId) {
		return getUserDatarefDao().get(refId);
	}

	/**
	 * Any refId already on the record is overwritten with a new one from getRefId, so the caller
	 * cannot choose the key. The DAO's result is returned unchanged.
	 */
	public UserDataReference insert(UserDataReference PubUserDataref) {
		PubUserDataref.setRefId(this.getRefId());
		return getUserDatarefDao().insert(PubUserDataref);
	}

	/**
	 * Each element gets its own fresh refId, and the caller's array objects are changed in place.
	 * The whole array then goes to the DAO in a single call, and an empty array still reaches the
	 * DAO.
	 */
	public void batchinsert(UserDataReference[] PubUserDataref) {
		for (int i = 0; i < PubUserDataref.length; i++) {
			PubUserDataref[i].setRefId(this.getRefId());
		}

		getUserDatarefDao().batchinsert(PubUserDataref);
	}

	public void updateIsDefaults(String[] isDefaults, String[] refIds,
			String userId) {
		getUserDatarefDao().updateIsDefaults(isDefaults, refIds, userId);
	}

	public UserDataReference update(UserDataReference PubUserDataref) {
		return getUserDatarefDao().update(PubUserDataref);
	}

	/**
	 * This accessor returns the field even when it is null. Methods that go through it then fail
	 * with a NullPointerException rather than the descriptive RuntimeException that
	 * getUserDataRefDao raises.
	 */
	public IUserDataReferenceDao getUserDatarefDao() {
		return this.userDataRefDao;
	}

	public void setUserDatarefDao(IUserDataReferenceDao userDatarefDao) {
		this.userDataRefDao = userDatarefDao;
	}

	public List getAll(String userId) {
		return this.getUserDatarefDao().getAll(userId);
	}

	/**
	 * Builds a string of 20 decimal digits, each one (int)(Math.random()*10) in the range 0..9.
	 * For example, a draw of 0.73 appends "7". Leading zeros are kept because the digits are
	 * appended as text.
	 */
	public String getRefId() {
		StringBuffer refId = new StringBuffer();
		for (int i = 0; i < 20; i++) {
			int key = (int) (Math.random() * 10);
			refId.append(key);
		}
		return refId.toString();
	}

	public void delAll(String userId) {
		this.getUserDatarefDao().delAll(userId);
	}

	/**
	 * This is the checked accessor for the same field that getUserDatarefDao returns. It throws a
	 * RuntimeException whenever the DAO has not been injected.
	 */
	public IUserDataReferenceDao getUserDataRefDao() {
		if (this.userDataRefDao == null) {
			throw new RuntimeException(
					"UserDataReferenceImpl中userDataRefDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return this.userDataRefDao;
	}

	public void setUserDataRefDao(IUserDataReferenceDao userDataRefDao) {
		this.userDataRefDao = userDataRefDao;
	}

	public IOrgan getOrganDomain() {
		if (this.organDomain == null) {
			throw new RuntimeException(
					"UserDataReferenceImpl中organDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return this.organDomain;
	}

	public void setOrganDomain(IOrgan organDomain) {
		this.organDomain = organDomain;
	}

	/**
	 * 根据资源ID和资源类型，得到拥有该资源的用户列表。 该方法的用途：用于用户权限，策略控制时，得到能访问该
	 * 资源，且有执行某种操作权限的用户列表
	 * 
	 * @param typeId
	 * @param resourceId
	 * @return
	 */
	public List getAllUser(String typeId, String resourceId) {
		return this.getUserDataRefDao().getAllUser(typeId, resourceId);
	}

	/**
	 * 根据用户编号和资源类型，得到该用户拥有的该类型资源Map
	 * 
	 * @param userId
	 * @param type
	 * @return
	 */
	public HashMap getAllDataResource(String userId, String type) {
		List list = this.getUserDataRefDao().getAllDataResource(userId, type);
		HashMap map = new HashMap();
		// Keys the map by data resource id, with the resource name as the value. Rows sharing an
		// id collapse into one entry, and the later row's name wins. An empty DAO list gives an
		// empty map.
		for (int i = 0; i < list.size(); i++) {
			UserDataReference dataResource = (UserDataReference) list.get(i);
			map.put(dataResource.getDataResourceId(), dataResource
					.getDataResourceName());
		}
		return map;

	}

	/**
	 * 根据用户帐号，得到该用户拥有的资源类型<br/>
	 * 
	 * @param userId
	 * @return
	 */
	public HashMap getAllDataResourceTypeOfUser(String userId) {
		List list = this.getUserDataRefDao().getAllDataResourceTypeOfUser(
				userId);
		HashMap map = new HashMap();
		// Gives one entry per type id. A user holding several resources of the same type still
		// yields a single id-to-name pair.
		for (int i = 0; i < list.size(); i++) {
			UserDataReference dataResource = (UserDataReference) list.get(i);
			String typeId = dataResource.getDataResType().getDataResType();
			String typeName = dataResource.getDataResType().getTypeName();
			map.put(typeId, typeName);
		}
		return map;

	}

	/**
	 * Applies the same id-to-name reshaping as getAllDataResource, but to the DAO's
	 * default-resource query for the given user and type.
	 */
	public HashMap getDefaultDataResource(String userId, String typeId) {
		List list = this.getUserDataRefDao().getDefaultDataResource(userId,
				typeId);
		HashMap map = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			UserDataReference dataResource = (UserDataReference) list.get(i);
			map.put(dataResource.getDataResourceId(), dataResource
					.getDataResourceName());
		}
		return map;
	}

	public IDataResourceType getDataResourceTypeDomain() {
		if (this.dataResourceTypeDomain == null) {
			throw new RuntimeException(
					"UserDataReferenceImpl中dataResourceTypeDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return this.dataResourceTypeDomain;
	}

	public void setDataResourceTypeDomain(
			IDataResourceType dataResourceTypeDomain) {
		this.dataResourceTypeDomain = dataResourceTypeDomain;
	}

	/**
	 * Runs the same DAO query as getAll, through the unchecked getter. Each row becomes its own
	 * map with fixed upper-case keys such as RESID, DATARESTYPE and ISDEFAULT, so callers read
	 * columns by name. The output keeps the DAO's row order.
	 */
	public List getAllOfUserId(String userId) {
		List list = this.getUserDatarefDao().getAll(userId);
		List outList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			UserDataReference userdataRes = (UserDataReference) list.get(i);
			HashMap map = new HashMap();
			map.put("RESID", userdataRes.getDataResourceId());
			map.put("RESNAME", userdataRes.getDataResourceName());
			map.put("DATARESTYPE", userdataRes.getDataResType().getDataResType());
			map.put("DATARESTYPENAME", userdataRes.getDataResType().getTypeName());
			map.put("ISDEFAULT", userdataRes.getIsDefault());
			map.put("STRUID", userdataRes.getStruId());
			map.put("STRUTYPE", userdataRes.getStruType());
			map.put("INUSE", userdataRes.getInUse());
			outList.add(map);
		}

		return outList;
	}

	public List getAllOfUserIdTypeIdIsDefault(String userId,String typeId,String isDefault) {
		return this.getUserDatarefDao().getAllOfUserIdTypeIdIsDefault(userId,typeId,isDefault);
	}

	/**
	 * The three injected collaborators are checked in turn. For organDomain and
	 * dataResourceTypeDomain, the getter throws its own RuntimeException first, so the getter's
	 * message is the one reported when either is missing.
	 */
	protected void initDomain() {
		if (this.getUserDatarefDao() == null) {
			throw new RuntimeException("UserDataReferenceImpl配置错误,属性userDataRefDao不能为空.");
		}
		if (this.getOrganDomain() == null) {
			throw new RuntimeException("UserDataReferenceImpl配置错误,属性organDomain不能为空.");
		}
		if (this.getDataResourceTypeDomain() == null) {
			throw new RuntimeException("UserDataReferenceImpl配置错误,属性dataResourceTypeDomain不能为空.");
		}
	}

	/**
	 * 根据organization中的组织机构ID,删除用户数据资源关系表中的相应数据
	 */
	public void delUserDataRefOfStruId(String struId) {
		this.getUserDatarefDao().delUserDataRefOfStruId(struId);
	}

	/**
	 * 根据组织机构类型,删除用户数据资源关系表中的相应数据
	 */
	public void delUserDataRefOfStruType(String struType) {
		this.getUserDataRefDao().delUserDataRefOfStruType(struType);
	}

	/**
	 * 根据structureId,user_id，determine_source,判断该条用户和数据资源的关系是否存在。存在返回true,不存在返回false
	 */

	public boolean isExist(UserDataReference userDataReference) {
		userDataReference.setDataResType(null);
		String isStru = userDataReference.getDataResType().getIsStru();
		boolean flag;
		// A value of "1", compared without regard to case, sends the check to isExist1. Any other
		// value goes to isExist2.
		if (isStru.equalsIgnoreCase("1")) {
			flag = this.getUserDataRefDao().isExist1(userDataReference);
		} else {
			flag = this.getUserDataRefDao().isExist2(userDataReference);
		}
		return flag;

	}

	/**
	 * 用户用户帐号，默认标识和机构类型判断某用户与此数据资源是否有关系
	 */
	public boolean isExist(String userId,String type, String isDefault) {
		List list = this.getUserDataRefDao().getAllOfUserIdTypeIdIsDefault(userId,type,isDefault);
		// Returns true exactly when the DAO finds at least one row for that user, type and default
		// flag.
		return (list.size()==0)?false:true;
	}
}
