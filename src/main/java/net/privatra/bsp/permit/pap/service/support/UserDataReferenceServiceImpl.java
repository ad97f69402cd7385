/*
 * Service for user data reference records that converts between view objects and UserDataReference
 * through UserDataReferenceViewUtils and delegates storage to the injected IUserDataReference
 * domain. It keeps an is-default flag per user and data resource type, with "1" marking the
 * default. delete passes that flag to another record of the same user and type. The batch insert
 * sets new records to "0" when a default already exists or an earlier record in the batch took the
 * type. Writes run inside getTransactionTemplate() callbacks, while the batch insert's checks run
 * before its transaction opens.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.service.IUserDataReferenceService;
import net.privatra.bsp.permit.pap.utils.UserDataReferenceViewUtils;
import net.privatra.bsp.permit.pap.view.UserDataReferenceView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * 用户数据引用关系管理服务实现类
 *
 */
public class UserDataReferenceServiceImpl extends BaseService implements
		IUserDataReferenceService, InitializingBean {
	
	private static Log log = LogFactory.getLog(UserDataReferenceServiceImpl.class);
	
	/* 用户数据引用关系类对象 */
	private IUserDataReference userDataRefDomain = null;

	/**
	 * 删除已存在的记录
	 */
	public void delete(String refId) {
		final String fRefId = refId;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						// The record is loaded first because its flag, user id and type id drive
						// the rest of the deletion.
						UserDataReference dataResource = getUserDataRefDomain().get(fRefId);
						String isDefault = dataResource.getIsDefault();
						// Any value other than "0" (case-insensitive) counts as default. Before
						// such a record is deleted, a record of the same user and type flagged "0"
						// is promoted to "1".
						if(!isDefault.equalsIgnoreCase("0")){
							List dataResources = getUserDataRefDomain().getAllOfUserIdTypeIdIsDefault(dataResource.getUserId(), dataResource.getDataResTypeId(), "0");
							for(int i=0; i<dataResources.size(); i++){
								UserDataReference dataResource1 = (UserDataReference)dataResources.get(i);
								// The record being deleted is skipped, and the loop stops at the
								// first other match, so at most one record is promoted. If none is
								// found, the type is left without a default.
								if(!dataResource1.getRefId().equalsIgnoreCase(fRefId)){
									dataResource1.setIsDefault("1");
									getUserDataRefDomain().update(dataResource1);
									break;
								}
							}
							// Deleted after the promotion, within the same transaction.
							getUserDataRefDomain().delete(dataResource.getRefId(), dataResource.getUserId());
							// The return keeps the default branch from reaching the second delete
							// below.
							return;
						}
						getUserDataRefDomain().delete(dataResource.getRefId(), dataResource.getUserId());
					}
				});
	}

	/**
	 * 通过主键取得已有的用户数据引用关系对象
	 */
	public UserDataReferenceView get(String refId) {
		UserDataReference pubuserdataref = getUserDataRefDomain().get(refId);
		return UserDataReferenceViewUtils.getUserDataRefView(pubuserdataref);
	}

	/**
	 * 插入记录
	 */
	public UserDataReferenceView insert(UserDataReferenceView pubuserdatarefView) {
		final UserDataReference pubuserdataref = UserDataReferenceViewUtils
				.getUserDataRef(pubuserdatarefView);
		// struId is cleared unless the type's isStru is exactly "1". The batch insert clears it
		// only when isStru is "0", so null or other values are handled differently there.
		if(!"1".equals(pubuserdataref.getDataResType().getIsStru())) {
			pubuserdataref.setStruId(null);
		}
		final UserDataReference newUserDataReference = (UserDataReference) getTransactionTemplate()
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						return getUserDataRefDomain().insert(pubuserdataref);
					}
				});
		return UserDataReferenceViewUtils.getUserDataRefView(newUserDataReference);
	}

	/*
	 * 批量插入
	 */
	public void insert(List viewList) {
		// Converted outside the transaction; the existence checks below also run before it opens.
		List dataResources = UserDataReferenceViewUtils.getUserDataRefList(viewList);
		final List newDataResource = new ArrayList();
		// Holds the data resource type ids already accepted in this batch; only the keys are used.
		Map map = new HashMap();
		for(int i=0; i<dataResources.size(); i++){
			UserDataReference userDataReference = (UserDataReference)dataResources.get(i);
			// Copies the type id from the nested type object so that isExist and the map below see
			// it.
			userDataReference.setDataResTypeId(userDataReference.getDataResType().getDataResType());
			// Records already stored are skipped silently and never inserted.
			if(getUserDataRefDomain().isExist(userDataReference)){
				continue;
			}
			// Example: two new records of type T for a user with no "1" record for T. The first
			// keeps its own flag, and the second is set to "0" because T is already in the map. If
			// the user already has a "1" record for T, both become "0".
			if(getUserDataRefDomain().isExist(userDataReference.getUserId(), userDataReference.getDataResType().getDataResType(), "1")||map.containsKey(userDataReference.getDataResTypeId())){
				userDataReference.setIsDefault("0");
			}
			if("0".equals(userDataReference.getDataResType().getIsStru())){
				userDataReference.setStruId(null);
			}
			map.put(userDataReference.getDataResTypeId(), "");
			newDataResource.add(userDataReference);
		}
		// batchinsert takes an array, and it must be final for the callback, hence the copy.
		final UserDataReference[] userDataReference = new UserDataReference[newDataResource.size()];
		for(int k=0; k<newDataResource.size(); k++){
			userDataReference[k] = (UserDataReference)newDataResource.get(k);
		}
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus status) {
						// Called even when every record was skipped, with an empty array.
						getUserDataRefDomain().batchinsert(userDataReference);
					}
				});
	}
	
	/**
	 * 更新记录
	 */
	public UserDataReferenceView update(UserDataReferenceView pubuserdatarefView) {
		final UserDataReference pubuserdataref = UserDataReferenceViewUtils
				.getUserDataRef(pubuserdatarefView);
		final UserDataReference newUserDataReference = (UserDataReference) getTransactionTemplate()
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						return getUserDataRefDomain().update(pubuserdataref);
					}
				});
		return UserDataReferenceViewUtils.getUserDataRefView(newUserDataReference);
	}

	public IUserDataReference getUserDataRefDomain() {
		return userDataRefDomain;
	}

	public void setUserDataRefDomain(IUserDataReference userDataRefDomain) {
		this.userDataRefDomain = userDataRefDomain;
	}

	/**
	 * Configuration check that throws when no IUserDataReference domain was injected, since every
	 * method here dereferences it without a null test.
	 */
	protected void initService() {
		if (getUserDataRefDomain() == null) {
			throw new RuntimeException("UserDataReferenceServiceImpl配置错误,属性userDataRefDomain不能为空");
		}
	}

	public List getAllOfUserId(String userId) {
		List userDataRefs = getUserDataRefDomain().getAll(userId);
		return UserDataReferenceViewUtils.getUserDataRefListView(userDataRefs);
	}
	
	public void updateIsDefaults(String[] isDefaults,
			String[] refIds, String userId) {
		final String[] fIsDefaults = isDefaults;
		final String[] fRefIds = refIds;
		final String fUserId = userId;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(
					TransactionStatus status) {
				// Both arrays are passed unchanged in one transaction; this service does not
				// compare their lengths.
				getUserDataRefDomain().updateIsDefaults(fIsDefaults, fRefIds, fUserId);
			}
		});
	}
}
