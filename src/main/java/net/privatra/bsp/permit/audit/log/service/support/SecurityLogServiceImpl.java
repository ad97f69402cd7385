/*
 * Delegates security-log operations to the ISecurityLog domain object held in securityLogDomain,
 * and uses SecurityLogViewUtils to convert between SecurityLogView objects and SecurityLog
 * records. Of the methods here, only insert runs inside the transaction template from BaseService;
 * the others call the domain directly. The domain must be set through setSecurityLogDomain before
 * any call, and initService rejects a missing one.
 */
package net.privatra.bsp.permit.audit.log.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.bsp.permit.audit.log.domain.ISecurityLog;
import net.privatra.bsp.permit.audit.log.service.ISecurityLogService;
import net.privatra.bsp.permit.audit.log.utils.SecurityLogViewUtils;
import net.privatra.bsp.permit.audit.log.view.SecurityLogView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * 安全日志管理Facade类
 */
public class SecurityLogServiceImpl extends BaseService implements ISecurityLogService, InitializingBean {
    private static Log log = LogFactory.getLog(SecurityLogServiceImpl.class);

    private ISecurityLog securityLogDomain = null;

	public SecurityLogServiceImpl() {

	}

	/**
	 * 删除时间段内的日志 从fromDay起到toDay(包括toDay)
	 */
	public void dropLogs(String fromDay, String toDay) {
		getSecurityLogDomain().dropLogs(fromDay, toDay);
	}

    /**
     * 根据logId查询操作日志
     *
     * @param logId logId
     * @return SecurityLogView
     */
    public SecurityLogView get(String logId, String sLogTime) {
        // If the domain returns null, getPubSecurityLogView throws BaseRuntimeException, so a
        // missing record comes back as an exception rather than null.
        SecurityLog pubSecurityLog = getSecurityLogDomain().get(logId, sLogTime);
    	return SecurityLogViewUtils.getPubSecurityLogView(pubSecurityLog);
    }

    /**
     * 增加一条操作日志
     *
     * @param pubSecurityLogView 操作日志view
     */
    public SecurityLogView insert(final SecurityLogView pubSecurityLogView) {
        final SecurityLog pubSecurityLog = SecurityLogViewUtils.getPubSecurityLog(pubSecurityLogView);
        // The view is converted before the transaction starts. The result is built from the object
        // that the domain's insert returns, not from the argument.
        SecurityLog newPubSecurityLog = (SecurityLog) getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getSecurityLogDomain().insert(pubSecurityLog);
            }
        });
		return SecurityLogViewUtils.getPubSecurityLogView(newPubSecurityLog);
    }

	public ISecurityLog getSecurityLogDomain() {
		return securityLogDomain;
	}

	public void setSecurityLogDomain(ISecurityLog domain) {
		securityLogDomain = domain;
	}

	protected void initService() {
		// Throws when the domain was never injected, so a misconfiguration fails here instead of
		// as a NullPointerException on the first call.
		if (getSecurityLogDomain() == null)
			throw new RuntimeException("SecurityLogServiceImpl配置错误,属性securityLogDomain不能为空!");
	}

    public Page getAll(RowSelection sPageInfo, Map mConditions) {
        // The Page is passed through as the domain returns it, without converting its contents to
        // views, unlike getSessionTerminal.
        return getSecurityLogDomain().getAll(sPageInfo,mConditions);
    }
    public List getSessionTerminal(String sessionId){
        // A null list from the domain gives null. Each element must be a SecurityLog, otherwise
        // the cast in the converter throws ClassCastException.
        List list = SecurityLogViewUtils.getPubSecurityLogListView(getSecurityLogDomain().getSessionTerminal(sessionId));
        return  list;
    }
}
