/*
 * Service facade for externally authenticated users: each method converts between CertUserView and
 * CertUser through CertUserViewUtils and hands storage work to the injected ICertUserDomain.
 * Writes (insert, update, delete) run inside a callback given to the inherited transaction
 * template, so each domain call is one transaction, while reads call the domain directly.
 * initService throws when the domain has not been injected.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.CertUser;
import net.privatra.bsp.permit.pap.domain.ICertUserDomain;
import net.privatra.bsp.permit.pap.service.ICertUserService;
import net.privatra.bsp.permit.pap.utils.CertUserViewUtils;
import net.privatra.bsp.permit.pap.view.CertUserView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
  * 外接认证用户管理接口实现
*/
public class CertUserServiceImpl extends BaseService implements
		ICertUserService, InitializingBean {
	private static Log log = LogFactory.getLog(CertUserServiceImpl.class);

	private ICertUserDomain certUserDomain = null;
	
	/**
	 * 删除外接认证用户
	 * @param dn 外部认证系统认证用户的唯一标识
	 */
	public void deleteCertUser(final String dn) {
        // The anonymous callback reads this final local when the template invokes it.
        final String todn =dn;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status){
            	getCertUserDomain().deleteCertUser(todn);
            }
	    });
	}

	/**
	 * 查询外接认证用户
	 * @param dn 外接认证用户的唯一标识
	 * @return
	 */
	public CertUserView getCertUserView(String dn) {
		// The domain result goes straight to the view conversion with no null check here.
		CertUser certUser = getCertUserDomain().getCertUser(dn);
		return CertUserViewUtils.getCertUserView(certUser);
	}

	/**
	 * 获取外接认证用户列表
	 * @param rowSelection 指定要读取的page信息
	 * @param params 	附加的查询参数
	 * @return Page
	 */
	public Page getAllCertUser(RowSelection rowSelection, Map params) {
		// The page from the domain is changed in place: only its data list is replaced by the
		// converted views, and its other fields are returned as the domain set them.
		Page page = getCertUserDomain().getAllCertUser(rowSelection, params);
		page.setDatas(CertUserViewUtils.getCertUserListView(page.getDatas()));
		return page;
	}
	
	/**
	 * 获取外接认证用户列表
	 * @param params 	附加的查询参数
	 * @return List
	 */
	public List getAllCertUserNoPage(Map params) {
		List page = getCertUserDomain().getAllCertUserNoPage(params);
		// Same view conversion as the paged variant, applied to the whole unpaged list.
		page=CertUserViewUtils.getCertUserListView(page);
		return page;
	}
	/**
	 * 增加外接认证用户
	 * @param certUserView 外部认证系统认证用户视图对象
	 */
	public CertUserView insertCertUser(CertUserView certUserView) {
        final CertUser certUser = CertUserViewUtils.getCertUser(certUserView);
        // The view is converted before the transaction starts; only the domain insert runs inside
        // it, and the returned view is built from the object the domain returns rather than from
        // the argument.
        CertUser newCertUser = (CertUser)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return getCertUserDomain().insertCertUser(certUser);
            }
        });
		return CertUserViewUtils.getCertUserView(newCertUser);
	}

	/**
	 * 跟新外接认证用户
	 * @param certUserView 外部认证系统认证用户视图对象
	 */
	public CertUserView updateCertUser(CertUserView certUserView) {
		final CertUser certUser = CertUserViewUtils.getCertUser(certUserView);
        // Mirrors insertCertUser: the result view comes from the domain's update result.
        CertUser newCertUser = (CertUser)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return getCertUserDomain().updateCertUser(certUser);
            }
        });
		return CertUserViewUtils.getCertUserView(newCertUser);
	}

	/**
	 * 获取注入进来的指定Domain层CertUser
	 * @return ICertUserDomain
	 */
	public ICertUserDomain getCertUserDomain() {
		return certUserDomain;
	}

	/**
	 * 由spring 注入接口 ICertUserDomain
	 * @param domain ICertUserDomain
	 */
	public void setCertUserDomain(ICertUserDomain domain) {
		certUserDomain = domain;
	}
	/**
     * 初始化bean时，检查前台需要的字段配置
    */
	protected void initService() {  
		// Fails fast with a RuntimeException when certUserDomain was not injected, instead of a
		// NullPointerException on the first service call.
		if(this.getCertUserDomain()==null )
			throw new RuntimeException("CertUserServiceImpl配置错误,属性certUserDomain不能为空");
	}
}
