/*
 * Thin service over an injected synchronization domain: its one public operation forwards a scheme
 * id to the domain and returns whatever list the domain produces, which its javadoc calls failure
 * messages.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.domain.IAdStruSynchronizationDomain;
import net.privatra.bsp.permit.pap.service.IAdStruSynchronizationService;
import net.privatra.util.domain.BaseService;

/**
  * 中间表支撑层服务接口实现
 * */
public class AdStruSynchronizationServiceImpl extends BaseService implements
        IAdStruSynchronizationService {
    /**
     * Set through the setter; initService throws if it is still null.
     */
    private IAdStruSynchronizationDomain adStruSynchronizationDomain = null;
    public AdStruSynchronizationServiceImpl() {
        super();
    }
    /**
	 * 将中间表的数据灌入组织结构中
	 * @param  struId:方案Id
	 * @return  失败信息
	 * */
	public List adStruSynchronization(String struId) {
        // No transaction template is used here, so any transaction handling rests with the domain
        // call itself.
        return this.getAdStruSynchronizationDomain().adStruSynchronization(struId);
    }
    /**
     * 初始化bean时，检查前台需要的字段配置
    */
	protected void initService() {  
		if(this.getAdStruSynchronizationDomain()==null )
			throw new RuntimeException("AdStruSynchronizationServiceImpl配置错误,属性adStruSynchronizationDomain不能为空");
	}
	public IAdStruSynchronizationDomain getAdStruSynchronizationDomain() {
		return adStruSynchronizationDomain;
	}
	public void setAdStruSynchronizationDomain(
			IAdStruSynchronizationDomain adStruSynchronizationDomain) {
		this.adStruSynchronizationDomain = adStruSynchronizationDomain;
	}

}
