/*
 * Exposes the global settings record as a view object. Reads go straight to the injected IGlobal
 * domain. Updates convert the view to a Global, run the domain update inside the transaction
 * template, and convert the returned record back to a view. The domain must be set through
 * setGlobalDomain, because initService throws when it is missing.
 */
package net.privatra.bsp.permit.pap.service.support;

import net.privatra.bsp.permit.pap.data.Global;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.service.IGlobalService;
import net.privatra.bsp.permit.pap.utils.GlobalViewUtils;
import net.privatra.bsp.permit.pap.view.GlobalView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class GlobalServiceImpl extends BaseService implements IGlobalService, InitializingBean {
    /**
     * 日志实例
     */
    private static Log log=LogFactory.getLog(GlobalServiceImpl.class);

    /**
     * Set by dependency injection and dereferenced by every method, so it must not remain null.
     */
    private IGlobal globalDomain = null;

   


    public GlobalView getGlobalView() {
        Global global = this.getGlobalDomain().getGlobal();
        return GlobalViewUtils.getGlobalView(global);
    }

    /**
     * The view is converted before the transaction starts and only the domain update runs inside
     * it; the returned view is built from the domain's return value, not from the input.
     */
    public GlobalView updateGlobal(GlobalView globalView) {
        final Global global = GlobalViewUtils.getGlobal(globalView);
        Global newGlobal = (Global)this.getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {

                return GlobalServiceImpl.this.getGlobalDomain().updateGlobal(global);
            }

        });
        return GlobalViewUtils.getGlobalView(newGlobal);
    }

    public IGlobal getGlobalDomain() {
        return globalDomain;
    }

    public void setGlobalDomain(IGlobal domain) {
        globalDomain = domain;
    }

    /**
     * Fails fast with a RuntimeException when globalDomain was never injected.
     */
    protected void initService() {
        if(this.getGlobalDomain()==null){
            throw new RuntimeException("GlobalServiceImpl配置错误,属性globalDomain不能为空");
        }
    }
}
