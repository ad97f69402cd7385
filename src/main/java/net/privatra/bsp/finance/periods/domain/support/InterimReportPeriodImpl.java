/*
 * Domain implementation that passes each of the four IInterimReportPeriod operations straight to
 * an injected IInterimReportPeriodDao and returns the DAO's result unchanged, with no checks or
 * logging of its own. The DAO must be set through setInterimReportPeriodDao before any operation
 * is called. initDomain throws a RuntimeException if it is still null, and any operation called
 * without it fails with a NullPointerException.
 */
package net.privatra.bsp.finance.periods.domain.support;

import net.privatra.bsp.finance.periods.dao.IInterimReportPeriodDao;
import net.privatra.bsp.finance.periods.data.InterimReportPeriod;
import net.privatra.bsp.finance.periods.domain.IInterimReportPeriod;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InterimReportPeriodImpl extends BaseDomain implements IInterimReportPeriod {
    private static Log log = LogFactory.getLog(InterimReportPeriodImpl.class);

    /**
     * Starts as null and stays so until the setter runs. Every operation below dereferences it
     * through the getter.
     */
    private IInterimReportPeriodDao interimReportPeriodDao = null;

    public InterimReportPeriodImpl(){

    }


    public void delete(String  id){
        getInterimReportPeriodDao().delete(id);
    }

    public InterimReportPeriod get(String  id){
        return getInterimReportPeriodDao().get(id);
    }

    public InterimReportPeriod insert(InterimReportPeriod pubFinMperiod) {
        return getInterimReportPeriodDao().insert(pubFinMperiod);
    }

    public InterimReportPeriod update(InterimReportPeriod pubFinMperiod) {
        return getInterimReportPeriodDao().update(pubFinMperiod);
    }


    /**
     *
     * @return IInterimReportPeriodDao
     */
    public IInterimReportPeriodDao getInterimReportPeriodDao() {
        return interimReportPeriodDao;
    }

    /**
     *
     * @param interimReportPeriodDao IInterimReportPeriodDao
     */
    public void setInterimReportPeriodDao(IInterimReportPeriodDao
                                          interimReportPeriodDao) {
        this.interimReportPeriodDao = interimReportPeriodDao;
    }


    /**
     * 初始化检查，DAO 未配置时抛出异常
     */
    protected void initDomain() {
        // Reads the DAO through the getter rather than the field, so a subclass that overrides
        // getInterimReportPeriodDao changes what counts as configured.
        if (getInterimReportPeriodDao() == null){
            throw new RuntimeException("PubFinMperiodServiceSupport配置错误,属性pubFinMperiodDao不能为空");
        }
    }


}
