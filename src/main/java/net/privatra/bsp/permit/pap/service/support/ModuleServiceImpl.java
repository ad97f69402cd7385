/*
 * Service layer for modules: it converts between ModuleView and Module through ModuleViewUtils and
 * delegates the work to the injected IModule domain. Writes (insert, update, delete, reorder,
 * transfer) run inside the transaction template's callback, so each domain change commits or rolls
 * back as a unit. Reads call the domain directly and turn the returned lists into view lists. The
 * domain is set through setModuleDomain, and initService throws if it is missing because every
 * method dereferences it.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Module;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.service.IModuleService;
import net.privatra.bsp.permit.pap.utils.ModuleViewUtils;
import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * <p>
 * Description:执行模块相关的逻辑服务
 * </p>
 */

public class ModuleServiceImpl extends BaseService implements IModuleService, InitializingBean {
	/**
	 * 日志实例
	 */
	private static Log log = LogFactory.getLog(ModuleServiceImpl.class);

	/**
	 * Holds the injected module domain and stays null until setModuleDomain is called.
	 */
	private IModule moduleDomain = null;

	/**
	 * The delete runs inside the template callback and returns nothing, so a failure shows up only
	 * as an exception coming out of execute.
	 */
	public void deleteModules(final String moduleId) {
		final String tomoduleId = moduleId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ModuleServiceImpl.this.getModuleDomain().delete(tomoduleId);
		
			}

		});
	}

	public ModuleView getModulesView(String moduleId) {
		Module businessModule = this.getModuleDomain().get(moduleId);
		return ModuleViewUtils.getBusinessModuleView(businessModule);
	}

	/**
	 * The view is converted before the transaction opens; the returned view is built from whatever
	 * the domain's insert returns, not from the input view.
	 */
	public ModuleView insertModules(ModuleView modulesView) {
		final Module modules = ModuleViewUtils.getBusinessModule(modulesView);
		Module newBusinessModules = (Module) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return ModuleServiceImpl.this.getModuleDomain().insert(modules);
			}

		});
		return ModuleViewUtils.getBusinessModuleView(newBusinessModules);
	}

	public ModuleView updateModules(ModuleView modulesView) {
		final Module modules = ModuleViewUtils.getBusinessModule(modulesView);
		Module newBusinessModules = (Module) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return ModuleServiceImpl.this.getModuleDomain().update(modules);
			}

		});
		return ModuleViewUtils.getBusinessModuleView(newBusinessModules);
	}

	/**
	 * Each list query here calls the domain outside any transaction and maps the raw list through
	 * ModuleViewUtils.getModulesListView, so callers receive views rather than Module records.
	 */
	public List getSubModelListOfModel(String modelId) {
		List list = this.getModuleDomain().getSubModelListOfModel(modelId);

		return ModuleViewUtils.getModulesListView(list);
	}

	public List getSubModelListOfModelWhitLeaf(String modelId) {
		List list = this.getModuleDomain().getSubModelListOfModelWhitLeaf(modelId);
		return ModuleViewUtils.getModulesListView(list);
	}

	public List getTopModelListOfRole(String roleId) {
		List list = this.getModuleDomain().getTopModelListOfRole(roleId);
		return ModuleViewUtils.getModulesListView(list);
	}

	public List getTopModelListOfUser(String userId) {
		List list = this.getModuleDomain().getTopModelListOfUser(userId);
		return ModuleViewUtils.getModulesListView(list);
	}

	public List getTopModelListOfTRole(String roleId) {
		List list = this.getModuleDomain().getTopModelListOfTRole(roleId);
		return ModuleViewUtils.getModulesListView(list);
	}

	public List getSubModelListOfRole(String moduleId, String roleId) {
		List list = this.getModuleDomain().getSubModelListOfRole(moduleId, roleId);
		return ModuleViewUtils.getModulesListView(list);
	}

	public List getSubModelListOfUser(String moduleId, String userId) {
		List list = this.getModuleDomain().getSubModelListOfUser(moduleId, userId);
		return ModuleViewUtils.getModulesListView(list);
	}

	public List getSubModelListOfTRole(String moduleId, String roleId) {
		List list = this.getModuleDomain().getSubModelListOfTRole(moduleId, roleId);
		return ModuleViewUtils.getModulesListView(list);
	}

	/**
	 * The parameter is copied to a final local because the anonymous callback class can capture
	 * only final variables; moveDown and transfer do the same.
	 */
	public void moveUp(String moduleId) {
		final String fmoduleId = moduleId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ModuleServiceImpl.this.getModuleDomain().moveUp(fmoduleId);
			}

		});

	}

	public void moveDown(String moduleId) {
		final String fmoduleId = moduleId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				ModuleServiceImpl.this.getModuleDomain().moveDown(fmoduleId);
			}

		});
	}

	public List getTopModelList() {
		List modules = this.getModuleDomain().getTopModelList();
		return ModuleViewUtils.getModulesListView(modules);
	}

	/**
	 * Uses a TransactionCallback that returns null rather than TransactionCallbackWithoutResult;
	 * the effect is the same because the result of execute is ignored.
	 */
	public void transfer(String moduleId, String toModuleId) {
		final String fModuleId = moduleId;
		final String fToModuleId = toModuleId;
		this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				ModuleServiceImpl.this.getModuleDomain().transfer(fModuleId, fToModuleId);
				return null;
			}
		});

	}

	public IModule getModuleDomain() {
		return moduleDomain;
	}

	public void setModuleDomain(IModule businessModulesDomain) {
		this.moduleDomain = businessModulesDomain;
	}

	/**
	 * Throws a RuntimeException when moduleDomain was never injected.
	 */
	protected void initService() {
		if (this.getModuleDomain() == null) {
			throw new RuntimeException("ModuleServiceImpl配置错误,属性moduleDomain不能为空");
		}
	}

	/**
	 * Unlike the other list queries, this returns the domain's list as is, without converting it
	 * to views.
	 */
	public List getModuleListNotInRole(String parentModuleId, String roleId) {
		return this.getModuleDomain().getModuleListNotInRole(parentModuleId, roleId);		
	} 

}
