/*
 * Manages data resource types: single-record methods convert DataResourceTypeView to
 * DataResourceType through DataResourceTypeViewUtils, run delete, insert and update against the
 * injected IDataResourceType domain inside callbacks of the inherited transaction template, and
 * convert results back into views. The list queries call the domain outside that template and
 * return its lists without view conversion, so callers receive the domain's own element types.
 * initService throws when the domain was not injected.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.data.DataResourceType;
import net.privatra.bsp.permit.pap.domain.IDataResourceType;
import net.privatra.bsp.permit.pap.service.IDataResourceTypeService;
import net.privatra.bsp.permit.pap.utils.DataResourceTypeViewUtils;
import net.privatra.bsp.permit.pap.view.DataResourceTypeView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class DataResourceTypeServiceImpl extends BaseService implements
		IDataResourceTypeService, InitializingBean {
	private static Log log = LogFactory.getLog(DataResourceTypeServiceImpl.class);

	private IDataResourceType dataResourceTypeDomain = null;

	public void delete(final String dataResType) {
        // A final local for the anonymous callback to capture; it holds the same value as the
        // parameter.
        final String todataResType = dataResType;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status){
            	DataResourceTypeServiceImpl.this.getDataResourceTypeDomain().delete(todataResType);
            }
        });
	}

	public DataResourceTypeView get(String dataResType) {
		// Looks up by the type key and converts the result straight to a view, with no null check
		// here.
		DataResourceType pubdatarestype = this.getDataResourceTypeDomain().get(dataResType);
		return DataResourceTypeViewUtils.getDataResTypeView(pubdatarestype);
	}

	public DataResourceTypeView insert(DataResourceTypeView pubdatarestypeView) {
        final DataResourceType pubdatarestype = DataResourceTypeViewUtils.getDataResType(pubdatarestypeView);
        // The view is converted before execute is called, so a failing conversion never opens a
        // transaction; the returned view reflects the domain's result.
        DataResourceType newDataResourceType = (DataResourceType)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return DataResourceTypeServiceImpl.this.getDataResourceTypeDomain().insert(pubdatarestype);
            }
        });
		return DataResourceTypeViewUtils.getDataResTypeView(newDataResourceType);
	}

	public DataResourceTypeView update(DataResourceTypeView pubdatarestypeView) {
		final DataResourceType pubdatarestype = DataResourceTypeViewUtils.getDataResType(pubdatarestypeView);
        // Same shape as insert, with the domain update in place of insert.
        DataResourceType newDataResourceType = (DataResourceType)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return DataResourceTypeServiceImpl.this.getDataResourceTypeDomain().update(pubdatarestype);
            }
        });
		return DataResourceTypeViewUtils.getDataResTypeView(newDataResourceType);
	}
	
	/**
	 * 获取指定类型的数据资源
	 * @param type
	 * return List 每个结构项仅包含DataResTypeId和DataResTypeDesc两个属性
	 */
	public List getAllDataResourceOfType(String type){
		final String type1 = type;
		// No view conversion is applied, unlike get, so each element is whatever the domain query
		// builds.
		List list = getDataResourceTypeDomain().getAllDataResourceOfType(type1);
		return list;
	}
	
	/**
	 * 获取所有资源类型
	 * return List 每个结构项仅包含DataResTypeId和DataResTypeDesc两个属性
	 */
	public List getAllType(){
		List list = getDataResourceTypeDomain().getAllType();
		return list;
	}

	/**
	 * getAllStruTypeOfDataResType 返回可以转换成DataResTypeView的类列表
	 * @return List
	 */
	public List getAllStruTypeOfDataResType() {
		// Also returned without conversion; turning the elements into DataResTypeView is left to
		// the caller.
		return getDataResourceTypeDomain().getAllStruTypeOfDataResType();
	}

	public IDataResourceType getDataResourceTypeDomain() {
		return dataResourceTypeDomain;
	}

	public void setDataResourceTypeDomain(IDataResourceType dataResourceTypeDomain) {
		this.dataResourceTypeDomain = dataResourceTypeDomain;
	}

	/**
     * 初始化bean时，检查前台需要的字段配置
    */
	protected void initService() {
		if(this.getDataResourceTypeDomain() == null )
			throw new RuntimeException("DataResourceTypeServiceImpl配置错误,属性dataResourceTypeDomain不能为空");
	}
}
