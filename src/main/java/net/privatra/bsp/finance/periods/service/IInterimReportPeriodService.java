/*
 * Service-level contract with the same four operations as IInterimReportPeriod, passing
 * InterimReportPeriodView objects instead of beans and keyed by the string id.
 */
package net.privatra.bsp.finance.periods.service;

import net.privatra.bsp.finance.periods.view.InterimReportPeriodView;

public interface IInterimReportPeriodService {

    // 增加操作。
    InterimReportPeriodView insert(InterimReportPeriodView pubFinMperiodView) ;
    // 修改操作。
    InterimReportPeriodView update(InterimReportPeriodView pubFinMperiodView) ;

    void delete(String  id);

    InterimReportPeriodView get(String  id);
}
