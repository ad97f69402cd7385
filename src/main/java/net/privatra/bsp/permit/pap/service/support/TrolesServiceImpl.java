/*
 * Role management service that converts between role view objects and TRole records through
 * TrolesViewUtils, and hands every persistence call to the injected ITRoles domain object. Reads
 * call the domain directly. Each insert, update, delete, grant, revoke and template copy runs
 * inside a callback passed to getTransactionTemplate().execute, so the domain calls it makes
 * commit or roll back together. The grant-by-user and grant-by-module methods first expand modules
 * into functions and functions into resources, using beans from PermitFactory and
 * ComponentFactory. They then end with one grantPermission1 call on the domain, passing the
 * collected resource ids.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.ITRoles;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pap.service.ITrolesService;
import net.privatra.bsp.permit.pap.utils.TrolesViewUtils;
import net.privatra.bsp.permit.pap.view.TRoleView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * 角色管理服务实现类
 *
 */
public class TrolesServiceImpl extends BaseService implements
		ITrolesService, InitializingBean {
	/* 日志对象 */
	private static Log log = LogFactory.getLog(TrolesServiceImpl.class);

	/* 角色领域对象 */
	private ITRoles trolesDomain = null;

	public ITRoles getTrolesDomain() {
		return trolesDomain;
	}

	public void setTrolesDomain(ITRoles trolesDomain) {
		this.trolesDomain = trolesDomain;
	}

	/**
	 * Configuration check that throws when no ITRoles domain was injected, since every method
	 * below dereferences getTrolesDomain() without a null test.
	 */
	protected void initService() {
		if (getTrolesDomain() == null) {
			throw new RuntimeException("TrolesServiceImpl配置错误,属性trolesDomain不能为空");
		}
	}

	/**
	 * 业务级数据删除操作, 参数为业务级数据对象的主键
	 */
	public void deleteTrole(String roleId) {
		// Copied into a final local because the anonymous callback below may only capture final
		// variables.
		final String toroleId = roleId;
		// TransactionCallbackWithoutResult makes execute return nothing useful, so the result is
		// ignored.
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(
					TransactionStatus status) {
				getTrolesDomain().deleteTrole(toroleId);
			}
		});
	}

	/**
	 * 通过主建取得业务级视图对象
	 * 
	 * @param roleId
	 *            角色的主键
	 * @return 角色视图对象
	 */
	public TRoleView getTroleView(String roleId) {
		TRole pubtroles = getTrolesDomain().getTrole(roleId);
		return TrolesViewUtils.getTrolesView(pubtroles);
	}

	/**
	 * 取得角色表中的所有记录包装成的视图对象列表
	 * 
	 * @return 角色视图对象的列表
	 */
	public List getAllTroles() {
		List datas = getTrolesDomain().getAllTroles();
		// Replaces the domain's list of role records with a new list of view objects, and returns
		// the converted list.
		datas = TrolesViewUtils.getTrolesListView(datas);
		return datas;
	}

	/**
	 * The map is forwarded unchanged to the domain; this service never reads it.
	 */
	public List getAllTrolesOfTemplate(String templateId, Map map) {
		List datas = getTrolesDomain().getAllTrolesOfTemplate(templateId, map);
		log.debug("--------------datas: " + datas);
		datas = TrolesViewUtils.getTrolesListView(datas);
		return datas;
	}

	public List getAllTrolesOfTemplate(String templateId) {
		List datas = getTrolesDomain().getAllTrolesOfTemplate(templateId);
		datas = TrolesViewUtils.getTrolesListView(datas);
		return datas;
	}

	/**
	 * 取得指定范围的角色,包管装成的视图对象列表
	 * 
	 * @param rowSelection
	 *            取得数据的选择范围
	 * @return Page
	 */
	public Page getAllTrolesOfTemplatePage(String templateId,
			RowSelection rowSelection, Map map) {
		// The domain returns a page of role records; only its data list is swapped for views, so
		// the paging fields the domain set on the page are kept.
		Page page = getTrolesDomain().getAllTrolesOfTemplatePage(templateId,
				rowSelection, map);
		page.setDatas(TrolesViewUtils.getTrolesListView(page.getDatas()));
		return page;
	}

	/**
	 * 插入角色信息
	 * 
	 * @param pubtrolesView
	 *            角色视图对象
	 * @return 新角色视图对象
	 */
	public TRoleView insertTrole(TRoleView pubtrolesView) {
		// The view is converted before the transaction opens, so a conversion failure never starts
		// one.
		final TRole pubtroles = TrolesViewUtils.getTroles(pubtrolesView);
		// execute returns whatever doInTransaction returns, here the role handed back by the
		// domain's insertTrole, hence the cast.
		final TRole newTroles = (TRole) getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						return getTrolesDomain().insertTrole(pubtroles);
					}
				});
		// Built from the role returned by the domain rather than from the caller's input view.
		return TrolesViewUtils.getTrolesView(newTroles);
	}

	/**
	 * 更新已存在的角色信息
	 * 
	 * @param pubtrolesView
	 *            角色视图对象
	 * @return 新角色视图对象
	 */
	public TRoleView updateTrole(TRoleView pubtrolesView) {
		// Same shape as insertTrole: convert outside the transaction, update inside it, and build
		// the view from what the domain returns.
		final TRole pubtroles = TrolesViewUtils.getTroles(pubtrolesView);
		final TRole newTroles = (TRole) getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						return getTrolesDomain().updateTrole(pubtroles);
					}
				});
		return TrolesViewUtils.getTrolesView(newTroles);
	}

	/**
	 * 为指定的角色集合授权相关功能
	 * @param functionList
	 * @param roleId
	 */
	public void grantPermission(List functionList, String roleId) {
		final String fRoleId = roleId;
		final List fFunctionList = functionList;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						getTrolesDomain().grantPermission(fFunctionList, fRoleId);
					}
				});
	}
	
	/**
	 * Expects a list of resource ids, the same form that the grant-by-user and grant-by-module
	 * methods build before calling the domain's grantPermission1.
	 */
	public void grantPermission1(List resourceList, String roleId) {
		final String fRoleId = roleId;
		final List fResourceList = resourceList;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						getTrolesDomain().grantPermission1(fResourceList, fRoleId);
					}
				});
	}
	
	public void revokePermission(String roleId, String objectId) {
		final String fRoleId = roleId;
		final String fObjectId = objectId;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						// The domain method takes objectId first and roleId second, the reverse of
						// this method's parameter order.
						getTrolesDomain().revokePermission(fObjectId, fRoleId);
					}
				});
	}
	
	/**
	 * 为指定的角色集合授权相关功能,只能授予用户拥有的权限
	 * @param functionList
	 * @param roleId
	 */
	public void grantPermissionByUserId(List functionList, String roleId, String userId) {
		final List fFunctionList = functionList;
		final String fRoleId = roleId;
		final String fUserId = userId;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						// All steps run in one transaction: collect the resources of every
						// function id, load the user's permissions, keep only resources found
						// among them, and grant their ids to the role.
						List resourceList = new ArrayList();
						List resourceIdList = new ArrayList();
						List userResources = new ArrayList();
						// Resources are appended per function without de-duplication. A resource
						// shared by two functions is added twice here, and its id twice to
						// resourceIdList.
						for(int i=0; i<fFunctionList.size(); i++) {
							String functionId = (String)fFunctionList.get(i);
							resourceList.addAll(PermitFactory.getResourceDomain().getResourcesOfFunction(functionId));
						}
						// getUserPermissions takes a User, so one carrying only the id is built;
						// no other field is set.
						User user = new User();
						user.setUserId(fUserId);
						// The user domain is looked up by the bean name "userDomain" on every call
						// and cast to IUsers.
						userResources = ((IUsers)ComponentFactory.getBean("userDomain")).getUserPermissions(user);
						for(int j=0; j<resourceList.size(); j++) {
							Resource r = (Resource)resourceList.get(j);
							// The contains check relies on Resource.equals. Example: functions
							// giving resources R1 and R2, with a user holding only R2, leave
							// resourceIdList holding just R2's id.
							if(userResources.contains(r)) {
								resourceIdList.add(r.getResourceId());
							}
						}
						// Called even when nothing matched, in which case an empty id list is
						// passed.
						getTrolesDomain().grantPermission1(resourceIdList, fRoleId);
					}
				});
	}
	
	/**
	 * 为指定的角色集合授权相关功能,只能授予用户拥有的权限
	 * @param moduleList
	 * @param roleId
	 */
	public void grantPermissionByUserModule(List moduleList, String roleId, String userId) {
		final List fModuleList = moduleList;
		final String fRoleId = roleId;
		final String fUserId = userId;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						// Same filtering as grantPermissionByUserId, but the function ids come
						// from expanding each module id through the functionDomain bean.
						List resourceList = new ArrayList();
						List resourceIdList = new ArrayList();
						List userResources = new ArrayList();
						for(int m=0; m<fModuleList.size(); m++) {
							String moduleId = (String)fModuleList.get(m);
							// The function domain bean is looked up by name once per module and
							// cast to IFunction.
							List functionList = ((IFunction)ComponentFactory.getBean("functionDomain")).getFunctionListOfBusinessModel(moduleId);
							for(int i=0; i<functionList.size(); i++) {
								Function function = (Function)functionList.get(i);
								String functionId = function.getFunctionId();
								resourceList.addAll(PermitFactory.getResourceDomain().getResourcesOfFunction(functionId));
							}
						}
						User user = new User();
						user.setUserId(fUserId);
						userResources = ((IUsers)ComponentFactory.getBean("userDomain")).getUserPermissions(user);
						for(int j=0; j<resourceList.size(); j++) {
							Resource r = (Resource)resourceList.get(j);
							if(userResources.contains(r)) {
								resourceIdList.add(r.getResourceId());
							}
						}
						// Only resources the user already holds are granted; the rest of the
						// module's resources are dropped.
						getTrolesDomain().grantPermission1(resourceIdList, fRoleId);
					}
				});
	}
	
	/**
	 * 为指定的角色集合授权相关功能模块
	 * @param moduleList
	 * @param roleId
	 */
	public void grantPermissionByModule(List moduleList, String roleId) {
		final List fModuleList = moduleList;
		final String fRoleId = roleId;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						// Unlike the by-user variant, there is no permission filter: every
						// resource of every function in each module is granted.
						List resourceList = new ArrayList();
						List resourceIdList = new ArrayList();
						for(int m=0; m<fModuleList.size(); m++) {
							String moduleId = (String)fModuleList.get(m);
							List functionList = ((IFunction)ComponentFactory.getBean("functionDomain")).getFunctionListOfBusinessModel(moduleId);
							for(int i=0; i<functionList.size(); i++) {
								Function function = (Function)functionList.get(i);
								String functionId = function.getFunctionId();
								resourceList.addAll(PermitFactory.getResourceDomain().getResourcesOfFunction(functionId));
							}
						}
						for(int j=0; j<resourceList.size(); j++) {
							Resource r = (Resource)resourceList.get(j);
							resourceIdList.add(r.getResourceId());
						}
						getTrolesDomain().grantPermission1(resourceIdList, fRoleId);
					}
				});
	}
	
	/**
	 * Copies each role id in the list into the template through the domain's insertFromSel.
	 */
	public void insertFromSel(String templateId, List roleIdList) {
		final String fTempId = templateId;
		final List fRoleIdList = roleIdList;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						// Each role id gets its own domain call, all inside one transaction, so a
						// runtime exception partway also rolls back the earlier calls.
						for(int i=0; i<fRoleIdList.size(); i++) {
							String roleId = (String)fRoleIdList.get(i);
							getTrolesDomain().insertFromSel(fTempId, roleId);
						}
					}
		});
	}
}
