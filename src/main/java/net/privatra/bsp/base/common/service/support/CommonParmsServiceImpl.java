/*
 * Service layer for parameter records: each call converts between CommonParmsView and CommonParms
 * through CommonParmsViewUtils and hands storage to the injected DAO. Delete, insert and update
 * run the DAO call inside the inherited transaction template, then call
 * destroyDict("COMMON_PARMS") on the dictionary service once the template returns. Reads run
 * without a template and convert every returned record to a view. Both the DAO and the dictionary
 * service must be set before use, but initService checks only the DAO.
 */
package net.privatra.bsp.base.common.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.common.dao.ICommonParmsDao;
import net.privatra.bsp.base.common.data.CommonParms;
import net.privatra.bsp.base.common.service.ICommonParmsService;
import net.privatra.bsp.base.common.utils.CommonParmsViewUtils;
import net.privatra.bsp.base.common.view.CommonParmsView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ext.service.dict.DictService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * 通用参数设置 服务实现类
 */
public class CommonParmsServiceImpl extends BaseService implements ICommonParmsService, InitializingBean {
    private static Log log = LogFactory.getLog(CommonParmsServiceImpl.class);
    private ICommonParmsDao commonParmsDao = null;
    private DictService dictService = null;

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.base.common.service.ICommonParmsService#deleteCommonParms(java.lang.String)
     */
    public void deleteCommonParms(String parmsCode) {
    	// Copied to a final local because the anonymous callback below can only read final locals.
    	final String toparmsCode = parmsCode;
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus ts) {
                 getCommonParmsDao().deleteCommonParms(toparmsCode);
            }
        });
        // Reached only after the template returns normally; if the DAO delete throws, the
        // exception propagates and the dictionary is left alone.
        getDictService().destroyDict("COMMON_PARMS");
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.base.common.service.ICommonParmsService#getCommonParmsView(java.lang.String)
     */
    public CommonParmsView getCommonParmsView(String parmsCode) {
    	// A null from the DAO is not passed on as null: getCommonParmsView throws
    	// BaseRuntimeException for it.
    	CommonParms commonParms = getCommonParmsDao().getCommonParms(parmsCode);
        return CommonParmsViewUtils.getCommonParmsView(commonParms);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.base.common.service.ICommonParmsService#getAllCommonParms(net.privatra.util.RowSelection,
     *      java.util.Map)
     */
    public Page getAllCommonParms(RowSelection row, Map queryParams) {
		Page page = getCommonParmsDao().getAllCommonParms(row,  queryParams);
	    // Swaps the page's records for views in place; a null data list stays null, while a null
	    // element makes the conversion throw.
	    page.setDatas(CommonParmsViewUtils.getCommonParmsListView(page.getDatas()));
		return page;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.base.common.service.ICommonParmsService#getAllCommonParmsNoPage(java.util.Map)
     */
    public List getAllCommonParmsNoPage(Map queryParams) {
		List list = getCommonParmsDao().getAllCommonParmsNoPage(queryParams);
		list = CommonParmsViewUtils.getCommonParmsListView(list);
		 return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.base.common.service.ICommonParmsService#insertCommonParms(net.privatra.bsp.base.common.view.CommonParmsView)
     */
    public CommonParmsView insertCommonParms(CommonParmsView newCommonParms) {
      // Conversion happens before the transaction, so a failing view is rejected without opening
      // one; null fields in the view arrive here as "" because the view getters replace null.
      final CommonParms commonParms = CommonParmsViewUtils.getCommonParms(newCommonParms);
      CommonParms newcommonParms = (CommonParms)getTransactionTemplate().execute(new TransactionCallback(){      
         public Object doInTransaction(TransactionStatus ts){
	          return getCommonParmsDao().insertCommonParms(commonParms);
         }
      });       
      // Runs after the insert has returned from the template, so if the DAO returned null this
      // call has already happened before getCommonParmsView throws below.
      getDictService().destroyDict("COMMON_PARMS");
      return CommonParmsViewUtils.getCommonParmsView(newcommonParms);
    }
     
    /*
     * (non-Javadoc)
     * 
     * @see net.privatra.bsp.base.common.service.ICommonParmsService#updateCommonParms(net.privatra.bsp.base.common.view.CommonParmsView)
     */
    public CommonParmsView updateCommonParms(CommonParmsView toBeUpdateCommonParms) {
      final CommonParms commonParms = CommonParmsViewUtils.getCommonParms(toBeUpdateCommonParms);
      // Same shape as insert: the DAO's returned object, not the argument, is what gets converted
      // and returned.
      CommonParms newcommonParms = (CommonParms)getTransactionTemplate().execute(new TransactionCallback(){                
        public Object doInTransaction(TransactionStatus ts){
	          return getCommonParmsDao().updateCommonParms(commonParms);
        }
       });     
      getDictService().destroyDict("COMMON_PARMS");
      return CommonParmsViewUtils.getCommonParmsView(newcommonParms);
    }

    public ICommonParmsDao getCommonParmsDao() {
        return commonParmsDao;
    }

    public void setCommonParmsDao(ICommonParmsDao commonParmsDao) {
        this.commonParmsDao = commonParmsDao;
    }

    public DictService getDictService() {
        return dictService;
    }

    public void setDictService(DictService dictService) {
        this.dictService = dictService;
    }
    
    protected void initService() {
    	// Fails fast when no DAO is set; a missing dictionary service is not checked here and
    	// would only show up as a NullPointerException at the first write.
    	if(getCommonParmsDao() == null)
    		throw new RuntimeException("CommonParmsServiceImpl配置错误,属性commonParmsDao不能为空");
    }
}
