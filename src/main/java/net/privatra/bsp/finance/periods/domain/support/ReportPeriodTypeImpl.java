/*
 * Domain implementation that passes each of the four IReportPeriodType operations straight to an
 * injected IReportPeriodTypeDao, keyed by the type code, and returns the DAO's result unchanged.
 * The DAO must be set through setReportPeriodTypeDao first. initDomain throws a RuntimeException
 * if it is missing, and any operation called without it fails with a NullPointerException.
 */
package net.privatra.bsp.finance.periods.domain.support;

import net.privatra.bsp.finance.periods.dao.IReportPeriodTypeDao;
import net.privatra.bsp.finance.periods.data.ReportPeriodType;
import net.privatra.bsp.finance.periods.domain.IReportPeriodType;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportPeriodTypeImpl  extends BaseDomain implements IReportPeriodType  {
    private static Log log = LogFactory.getLog(ReportPeriodTypeImpl.class);

    /**
     * Null until the setter runs. All operations reach it through the getter.
     */
    private IReportPeriodTypeDao reportPeriodTypeDao = null;

    public ReportPeriodTypeImpl(){

    }


    public void delete(String  ptype){
        getReportPeriodTypeDao().delete(ptype);
    }

    public ReportPeriodType get(String  ptype){
        return getReportPeriodTypeDao().get(ptype);
    }


    public ReportPeriodType insert(ReportPeriodType pubFinPtype) {
        return getReportPeriodTypeDao().insert(pubFinPtype);
    }

    public ReportPeriodType update(ReportPeriodType pubFinPtype) {
        return getReportPeriodTypeDao().update(pubFinPtype);
    }


    /**
     *
     * @return IReportPeriodTypeDao
     */
    public IReportPeriodTypeDao getReportPeriodTypeDao() {
        return reportPeriodTypeDao;
    }

    /**
     *
     * @param reportPeriodTypeDao IReportPeriodTypeDao
     */
    public void setReportPeriodTypeDao(IReportPeriodTypeDao
                                       reportPeriodTypeDao) {
        this.reportPeriodTypeDao = reportPeriodTypeDao;
    }


    /**
     * 初始化检查，DAO 未配置时抛出异常
     */
    protected void initDomain() {
        // Uses the getter, so an overriding getter in a subclass decides whether the check passes.
        if (getReportPeriodTypeDao() == null){
            throw new RuntimeException("PubFinPtypeServiceSupport配置错误,属性pubFinPtypeDao不能为空");
        }
    }


}
