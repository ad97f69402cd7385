/*
 * Service facade for functions grouped under modules: it converts FunctionView objects to Function
 * through FunctionViewUtils, passes writes and reorderings (delete, insert, update, transfer,
 * moveUp, moveDown) to the injected IFunction domain inside callbacks of the inherited transaction
 * template, and converts results back into views. Queries by module, role, temporary role or user
 * call the domain directly and convert each returned list to views, except
 * getFunListInModuleNotInRole, which returns the domain list as is. initService requires only
 * functionDomain.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.service.IFunctionService;
import net.privatra.bsp.permit.pap.utils.FunctionViewUtils;
import net.privatra.bsp.permit.pap.view.FunctionView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class FunctionServiceImpl extends BaseService implements IFunctionService,InitializingBean{
    private static Log log = LogFactory.getLog(FunctionServiceImpl.class);

    private IFunction functionDomain = null;
    private IModule moduleDomain = null;
    private IUA uaDomain = null;

    public void deleteFunctions(String functionId) {
        // The function id reaches the callback through this final local.
        final String tofunctionId = functionId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status){
            	getFunctionDomain().delete(tofunctionId);
            }
        });
    }

    public FunctionView getFunctionsView(String functionId) {
        // Read outside any transaction and converted to a view with no null check here.
        Function function = getFunctionDomain().get(functionId);
        return FunctionViewUtils.getFunctionView(function);
    }

    public FunctionView insertFunctions(FunctionView functionsView) {
        final Function function = FunctionViewUtils.getFunction(functionsView);
        // The view is converted before the transaction; the returned view is built from the
        // domain's insert result, not from functionsView.
        Function newFunction = (Function)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return getFunctionDomain().insert(function);
            }
        });
        return FunctionViewUtils.getFunctionView(newFunction);
    }

    public FunctionView updateFunctions(FunctionView functionsView) {
        final Function function = FunctionViewUtils.getFunction(functionsView);
        // Same shape as insertFunctions with the domain update; the result view reflects what the
        // domain returns.
        Function newFunction = (Function)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return getFunctionDomain().update(function);
            }
        });
        return FunctionViewUtils.getFunctionView(newFunction);
    }

    /**
	 * 得到模块下的所有功能
	 * @param moduleId 功能模块Id
	 * @return FunctionViewList
	 */
	public List getFunctionListOfBusinessModel(String moduleId) {
		// The whole domain list is converted to FunctionView items in one step.
		List list = getFunctionDomain().getFunctionListOfBusinessModel(moduleId);
		return FunctionViewUtils.getFunctionListView(list);
	}
	
	/**
	 * 得到模块下角色已有的功能
	 * @param modelId 功能模块id
	 * @param roleId 角色id
	 * @return FunctionViewList
	 */
   public List getFunctionListOfBusinessModelAndRoleId(String modelId,
         String roleId) {
    	List list = getFunctionDomain().getFunctionListOfBusinessModelAndRoleId(modelId,roleId);
		return FunctionViewUtils.getFunctionListView(list);
   }
   
   /**
    * 得到模块下临时角色已有的功能
    * @param modelId 功能模块id
    * @param roleId 临时角色id
    * @return FunctionViewList
    */
   public List getFunctionListOfTRolesModelAndRoleId(String modelId,
	         String roleId) {
		// Calls the same temporary-role domain query as getFunctionListOfBusinessModelAndTRoleId,
		// with the same conversion, so both methods give the same result for the same arguments.
		List list = getFunctionDomain().getFunctionListOfBusinessModelAndTRoleId(modelId, roleId);
		return FunctionViewUtils.getFunctionListView(list);
	}

   /**
    * 得到模块下用户已有的功能
    * @param modelId 功能模块id
    * @param userId 用户id
    * @return FunctionViewList
    */
   public List getFunctionListOfBusinessModelAndUserId(String modelId,
         String userId) {
	   // The user id goes straight to the domain query; no login context is consulted.
	   List list = getFunctionDomain().getFunctionListOfBusinessModelAndUserId(modelId, userId);
	   return FunctionViewUtils.getFunctionListView(list);
   }

   /**
    * 得到模块下临时角色已有的功能
    * @param modelId 功能模块id
    * @param roleId 临时角色id
    * @return FunctionViewList
    */
	public List getFunctionListOfBusinessModelAndTRoleId(String modelId,
			String roleId) {
		List list = getFunctionDomain().getFunctionListOfBusinessModelAndTRoleId(modelId, roleId);
		return FunctionViewUtils.getFunctionListView(list);
	}
	
	   /**
	    * 得到角色已有的功能
	    * @param roleId 角色id
	    * @return FunctionViewList
	    */
	public List getFunctionListOfRoleId(String roleId) {
		// No module id is given, so the domain query is filtered by role only.
		List list = getFunctionDomain().getFunctionListOfRoleId(roleId);
		return FunctionViewUtils.getFunctionListView(list);
	}
	
	public void transfer(String functionId,String toModuleId){
		final String fFunctionId = functionId;
		final String fToModuleId = toModuleId;
        // The plain TransactionCallback returns null and the method is void; the move to the
        // target module happens inside one transaction.
        this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
            	getFunctionDomain().transfer(fFunctionId, fToModuleId);
                return null;
            }
        });	
	}
	
    public void moveUp(String functionId) {
        final String ffunctionId =functionId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status){
            	// The reordering is left entirely to the domain, in one transaction per call; what
            	// happens at either end of the order is decided there.
            	getFunctionDomain().moveUp(ffunctionId);
            }
        });
    }

    public void moveDown(String functionId) {
        final String ffunctionId =functionId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status){
            	// Mirror of moveUp in the opposite direction.
            	getFunctionDomain().moveDown(ffunctionId);
            }
        });
    }

    public IFunction getFunctionDomain() {
        return functionDomain;
    }

    public void setFunctionDomain(IFunction functionsDomain) {
        this.functionDomain = functionsDomain;
    }

    /**
     * 初始化bean时，检查前台需要的字段配置
    */
	protected void initService() {
		// Fails fast when functionDomain was not injected; moduleDomain and uaDomain are not
		// checked.
		if(this.getFunctionDomain() == null )
			throw new RuntimeException("FunctionServiceImpl配置错误,属性functionDomain不能为空");
	}

	public IUA getUaDomain() {
		return uaDomain;
	}

	public void setUaDomain(IUA uaDomain) {
		this.uaDomain = uaDomain;
	}

	public List getFunListInModuleNotInRole(String moduleId, String roleId)
	{
		// Unlike the other list queries, the domain result is returned without conversion to
		// FunctionView.
		return this.getFunctionDomain().getFunListInModuleNotInRole(moduleId,roleId);
	}

	public IModule getModuleDomain() {
		return moduleDomain;
	}

	public void setModuleDomain(IModule moduleDomain) {
		this.moduleDomain = moduleDomain;
	}
}
