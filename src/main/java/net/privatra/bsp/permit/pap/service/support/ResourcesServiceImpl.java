/*
 * Service layer for resources: it converts between ResourcesView and Resource with
 * ResourcesViewUtils and delegates to the resource domain. It fetches that domain from
 * PermitFactory on every call instead of holding an injected field. Mutations (delete, insert,
 * update, move up or down, transfer) each run inside the transaction template's callback as one
 * transaction. Queries call the domain directly and map its lists to view lists.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.utils.ResourcesViewUtils;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * <p>
 * Description: 执行资源相关的业务逻辑服务
 * </p>
 */

public class ResourcesServiceImpl extends BaseService implements IResourcesService, InitializingBean {
	/**
	 * 日志实例
	 */
	private static Log log = LogFactory.getLog(ResourcesServiceImpl.class);

	/**
	 * The id is copied to a final local so the anonymous callback can capture it.
	 */
	public void deleteResources(String resourceId) {
		final String toresourceId = resourceId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				PermitFactory.getResourceDomain().delete(toresourceId);
			}
		});
	}

	public ResourcesView getResourcesView(String resourceId) {
		Resource pubresources = PermitFactory.getResourceDomain().get(resourceId);
		return ResourcesViewUtils.getResourcesView(pubresources);
	}

	/**
	 * The input view is converted before the transaction opens; the returned view is built from
	 * what the domain's insert returns.
	 */
	public ResourcesView insertResources(ResourcesView resourcesView) {
		final Resource pubresources = ResourcesViewUtils.getResources(resourcesView);
		Resource newResources = (Resource) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return PermitFactory.getResourceDomain().insert(pubresources);
			}
		});
		return ResourcesViewUtils.getResourcesView(newResources);
	}

	/**
	 * As in insertResources, the result comes from the record the domain returns, converted after
	 * the transaction completes.
	 */
	public ResourcesView updateResources(ResourcesView resourcesView) {
		final Resource pubresources = ResourcesViewUtils.getResources(resourcesView);
		Resource newResources = (Resource) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return PermitFactory.getResourceDomain().update(pubresources);
			}
		});
		return ResourcesViewUtils.getResourcesView(newResources);
	}

	/**
	 * Reads run outside the transaction template and convert the domain's list with
	 * getResourcesListView.
	 */
	public List getResourcesOfFunction(String functionId) {
		List list = PermitFactory.getResourceDomain().getResourcesOfFunction(functionId);
		return ResourcesViewUtils.getResourcesListView(list);
	}

	/**
	 * Reordering runs in its own transaction; moveDown mirrors this with the domain's moveDown.
	 */
	public void moveUp(String resourceId) {
		final String fresourceId = resourceId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				PermitFactory.getResourceDomain().moveUp(fresourceId);
			}
		});
	}

	public void moveDown(String resourceId) {
		final String fresourceId = resourceId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				PermitFactory.getResourceDomain().moveDown(fresourceId);
			}
		});
	}

	/**
	 * Both ids are logged at debug level before the move; the domain transfer then runs in a
	 * transaction whose null result is discarded.
	 */
	public void transfer(String resourceId, String tofunctionId) {
		log.debug("----service------resourceId: " + resourceId);
		log.debug("----service------tofunctionId: " + tofunctionId);

		final String fResourceId = resourceId;
		final String fTofunctionId = tofunctionId;
		this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				PermitFactory.getResourceDomain().transfer(fResourceId, fTofunctionId);
				return null;
			}
		});
	}

	public List getResourcesOfFunctionAndResType(String functionId, String resTypeId) {
		List list = PermitFactory.getResourceDomain().getResourcesOfFunctionAndResType(functionId, resTypeId);
		return ResourcesViewUtils.getResourcesListView(list);
	}

	public List getResourcesOfFunctionAndRoleId(String functionId, String roleId) {
		List list = PermitFactory.getResourceDomain().getResourcesOfFunctionAndRoleId(functionId, roleId);
		return ResourcesViewUtils.getResourcesListView(list);
	}

	/**
	 * Passes all three arguments through to the domain query of the same name and converts the
	 * result; the TRole variant below does the same with the domain's TRole query.
	 */
	public List getResourcesOfFunctionAndRoleIdAndRes(String functionId, String roleId, String resType) {
		List list = PermitFactory.getResourceDomain().getResourcesOfFunctionAndRoleIdAndRes(functionId, roleId, resType);
		return ResourcesViewUtils.getResourcesListView(list);
	}

	public List getResourcesOfFunctionAndTRoleIdAndRes(String functionId, String roleId, String resType) {
		List list = PermitFactory.getResourceDomain().getResourcesOfFunctionAndTRoleIdAndRes(functionId, roleId,
				resType);
		return ResourcesViewUtils.getResourcesListView(list);
	}

	public List getResourcesOfFunctionAndUserId(String functionId, String userId) {
		List list = PermitFactory.getResourceDomain().getResourcesOfFunctionAndUserId(functionId, userId);
		return ResourcesViewUtils.getResourcesListView(list);
	}

	public List getResourcesOfFunctionAndTRoleId(String functionId, String roleId) {
		List list = PermitFactory.getResourceDomain().getResourcesOfFunctionAndTRoleId(functionId, roleId);
		return ResourcesViewUtils.getResourcesListView(list);
	}

	/**
	 * Has no injected field to validate, since the resource domain is looked up from PermitFactory
	 * on each call.
	 */
	protected void initService() {
	}

	/**
	 * Returns the domain's list unconverted, unlike the other queries in this class.
	 */
	public List getResourcesOfFunNotInRole(String functionId, String roleId) {
		return PermitFactory.getResourceDomain().getResourcesOfFunNotInRole(functionId, roleId); 
	}

	public void moveTo(String resourceId, String newFunctionId) {
	}

}
