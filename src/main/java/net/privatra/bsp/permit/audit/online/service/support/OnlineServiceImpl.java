/*
 * Implements the online-session service by forwarding each call to an injected IOnline domain
 * object, and converts between OnlineView and Online with OnlineViewUtils on the way in and out.
 * Creating a session, inserting a history record, deleting one history record and deleting all
 * sessions of a user run inside a callback on the transaction template inherited from BaseService.
 * The other calls go straight to the domain. onlineDomain is the only state, and it must be set
 * through setOnlineDomain before any call.
 */
package net.privatra.bsp.permit.audit.online.service.support;

import java.util.Map;

import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.bsp.permit.audit.online.domain.IOnline;
import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class OnlineServiceImpl extends BaseService implements IOnlineService,InitializingBean {
	private static Log log = LogFactory.getLog(OnlineServiceImpl.class);
	
	/**
	 * Domain object that every service method forwards to. It stays null until the setter injects
	 * it, and any method called while it is null throws NullPointerException.
	 */
	private IOnline onlineDomain = null;
	
	/**
	 * 判断sessionID的会话用在线用户列表存在与否
	 * 用在线用户列表判断 只能用于共享SESSION方式 返回 true false
	 */
	public boolean isOnlineLine(java.lang.String sessionId) {
		return this.getOnlineDomain().isOnlineLine(sessionId);
	}
	
	/**
	 * 注销原来用户,用于替换
	 */
	public void dropSession(java.lang.String sessionId) {
		this.getOnlineDomain().dropSession(sessionId);
	}

	/**
	 * 安全退出
	 */
	public void logOutDropSession(java.lang.String sessionId) {
		this.getOnlineDomain().logOutDropSession(sessionId);
	}

	/**
	 * 得到在线用户,注销或切换用户使用
	 */
	public net.privatra.bsp.permit.audit.online.view.OnlineView getOnlineView(java.lang.String sessionId) {
		Online pubOnline = this.getOnlineDomain().get(sessionId);
		// A null result from the domain lookup stays null, because OnlineViewUtils.getOnlineView
		// returns null for a null Online.
		return net.privatra.bsp.permit.audit.online.utils.OnlineViewUtils.getOnlineView(pubOnline);
	}

	/**
	 * 创建一个新的在线用户
	 */
	public net.privatra.bsp.permit.audit.online.view.OnlineView createSession(net.privatra.bsp.permit.audit.online.view.OnlineView pubOnlineView) {
		// The conversion happens before the transaction starts, and the final local lets the
		// anonymous callback read it. View fields that were never set arrive in the Online as
		// empty strings, because the OnlineView getters replace null with "".
		final Online pubOnline = net.privatra.bsp.permit.audit.online.utils.OnlineViewUtils.getOnline(pubOnlineView);
		// The domain's return value, not the input, is converted back for the caller. Under
		// Spring's TransactionTemplate rules, a runtime exception thrown inside the callback rolls
		// the transaction back and propagates.
		Online newOnline = (Online) this.getTransactionTemplate().execute(new TransactionCallback() {
			 
			public Object doInTransaction(TransactionStatus status) {
				return getOnlineDomain().createSession(pubOnline);				
			}			
		});
		return net.privatra.bsp.permit.audit.online.utils.OnlineViewUtils.getOnlineView(newOnline);
	}

	/**
	 * 判断某用户的在线人数
	 */
	public int getOnlineSessionNumber(java.lang.String userId) {
		return this.getOnlineDomain().getOnlineSessionNumber(userId);
	}

	/**
	 * 根据用户编号得到在线用户List
	 */
	public java.util.List getOnlineSessionList(java.lang.String userId) {
		return getOnlineDomain().getOnlineSessionList(userId);
	}
	/**
	 * 得到全部在线用户
	 */
	public Page getOnlineSession(RowSelection rs,Map searchMap){
		return getOnlineDomain().getOnlineSession(rs, searchMap);
	}
	/**
	 * 删除OnLineHist
	 */
	public void deleteOnlineHist(java.lang.String sessionId) {
		// Copied to a final local so the anonymous callback can capture it. The history row is
		// dropped inside a transaction that yields no result.
		final String tosessionId = sessionId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
            	getOnlineDomain().dropOnlineHist(tosessionId);
            }
        });

	}

	/**
	 * 得到OnlineHist数据
	 */
	public net.privatra.bsp.permit.audit.online.view.OnlineView getOnlineHistView(java.lang.String sessionId) {
		Online pubOnlineHist = this.getOnlineDomain().getOnlineHist(sessionId);
		return net.privatra.bsp.permit.audit.online.utils.OnlineViewUtils.getOnlineView(pubOnlineHist);
	}

	/**
	 * 插入一条历史在线用户记录
	 */
	public net.privatra.bsp.permit.audit.online.view.OnlineView insertOnlineHist(net.privatra.bsp.permit.audit.online.view.OnlineView pubOnlineView) {
		final Online pubOnlineHist = net.privatra.bsp.permit.audit.online.utils.OnlineViewUtils.getOnline(pubOnlineView);
		// Follows the same pattern as createSession: convert outside the transaction, create the
		// history record inside it, then convert the returned Online back.
		Online newOnline = (Online) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getOnlineDomain().createOnlineHist(pubOnlineHist);				
			}			
		});
		return net.privatra.bsp.permit.audit.online.utils.OnlineViewUtils.getOnlineView(newOnline);
	}

	/**
	 * 得到历史在线用户
	 */
	public Page getOnlineHist(RowSelection rs, Map searchMap) {
		return getOnlineDomain().getOnlineHist(rs, searchMap);
	}

	/**
	 * 删除历史在线用户
	 */
	public void deleteBetween(String sDate, String eDate) {
		// Unlike deleteOnlineHist, this range delete is called directly on the domain, outside the
		// transaction template.
		this.getOnlineDomain().deleteBetween(sDate, eDate);
	}

	/**
	 * 删除用户所有的会话信息
	 */
	public void deleteOnlineSessionOfUser(String userId){
        final String pubUserId = userId;
        // The domain's delete runs in a transaction and its result is cast to Integer. This method
        // itself returns nothing.
        Integer count = (Integer) this.getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
            	return getOnlineDomain().deleteOnlineSessionOfUser(pubUserId);
            }
        });
	}

	/**
	 * 获取所有在线用户数
	 */
	public int getOnlineSessionNumber(){
		return getOnlineDomain().getOnlineSessionNumber();
	}
	
	public void deleteAllSession() {
		// Called directly on the domain, not inside the transaction template.
		getOnlineDomain().deleteAllSession();
	}

	/**
	 * @return Returns the onlineDomain.
	 */
	public IOnline getOnlineDomain() {
		return onlineDomain;
	}

	/**
	 * @param domain The onlineDomain to set.
	 */
	public void setOnlineDomain(IOnline domain) {
		this.onlineDomain = domain;
	}
	
    /**
     * Fails fast with a RuntimeException when onlineDomain has not been injected, because every
     * service method dereferences it.
     */
    protected void initService() {
        if (this.getOnlineDomain() == null) {
            throw new RuntimeException("OnlineServiceImpl配置错误,属性onlineDomain不能为空!");
        }
    }

}
