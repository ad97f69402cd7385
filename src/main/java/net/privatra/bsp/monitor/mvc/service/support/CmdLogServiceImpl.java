/*
 * Serves command-log queries by delegating to an injected ICmdLogDao, which initService requires
 * to be set. The bean-info listing runs inside the inherited transaction template, while the other
 * calls go straight to the DAO. getAll post-processes the DAO page by replacing its rows with
 * CmdLogView objects from CmdLogUtils, which may fetch a security log per row.
 */
package net.privatra.bsp.monitor.mvc.service.support;

import java.util.Map;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.dao.ICmdLogDao;
import net.privatra.bsp.monitor.mvc.service.ICmdLogService;
import net.privatra.bsp.monitor.mvc.utils.CmdLogUtils;
import net.privatra.bsp.monitor.mvc.view.CmdLogView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class CmdLogServiceImpl extends BaseService implements ICmdLogService, InitializingBean {

    private static Log log = LogFactory.getLog(CmdLogServiceImpl.class);

    private ICmdLogDao CmdLogDao = null;

    public ICmdLogDao getCmdLogDao() {
        return CmdLogDao;
    }

    public void setCmdLogDao(ICmdLogDao dao) {
        this.CmdLogDao = dao;
    }

    protected void initService() {
        // Fails fast with a RuntimeException when the DAO property was never injected.
        if (getCmdLogDao() == null) throw new RuntimeException("CmdLogServiceSupport配置错误,属性CmdLogDao不能为空");
    }

    public Page getAllCmdBeanInfoLog(final RowSelection rs, final Map map) {

        // The callback's return value becomes the Page, so whatever the DAO returns passes through
        // unchanged.
        Page page = (Page) this.getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus arg0) {
                return getCmdLogDao().getAllCmdBeanInfoLog(rs, map);
            }
        });

        return page;

    }

    public CmdLog detail(String logId) {
        CmdLog cmdlog = getCmdLogDao().detail(logId);
        return cmdlog;
    }

    public int delete(String startTime, String endTime) {
        // Returns the count reported by the DAO; the time strings are passed through unparsed.
        return getCmdLogDao().delete(startTime, endTime);
    }

    public CmdLogView detailAll(String logId) {
        return getCmdLogDao().detailAll(logId);
    }

    public Page getAll(RowSelection rs, Map map) {
        Page page = getCmdLogDao().getAll(rs, map);
        // Each CmdLog row is converted by tranCmdLogView, and a failure on any row aborts the
        // whole page with a BaseRuntimeException.
        page.setDatas(CmdLogUtils.getCmdLogListView(page.getDatas()));
        return page;
    }

    public CmdLogView detailBySecurityLogId(String securityLogId) {
        return getCmdLogDao().detailBySecurityLogId(securityLogId);
    }

}
