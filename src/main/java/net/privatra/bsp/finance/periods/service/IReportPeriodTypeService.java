/*
 * Service-level contract matching IReportPeriodType but passing ReportPeriodTypeView objects.
 * delete and get stay keyed by the type code.
 */
package net.privatra.bsp.finance.periods.service;

import net.privatra.bsp.finance.periods.view.ReportPeriodTypeView;

public interface IReportPeriodTypeService {

    // 增加操作。
    ReportPeriodTypeView insert(ReportPeriodTypeView pubFinPtypeView) ;
    // 修改操作。
    ReportPeriodTypeView update(ReportPeriodTypeView pubFinPtypeView) ;

    void delete(String  ptype);

    ReportPeriodTypeView get(String  ptype);
}
