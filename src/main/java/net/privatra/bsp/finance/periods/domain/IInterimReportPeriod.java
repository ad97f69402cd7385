/*
 * Contract for create, update, delete and lookup of InterimReportPeriod beans, with delete and get
 * keyed by the period's string id.
 */
package net.privatra.bsp.finance.periods.domain;

import net.privatra.bsp.finance.periods.data.InterimReportPeriod;

public interface IInterimReportPeriod {

    // 增加操作。
    InterimReportPeriod insert(InterimReportPeriod pubFinMperiod) ;

    // 修改操作。
    InterimReportPeriod update(InterimReportPeriod pubFinMperiod) ;

    void delete(String  id);

    InterimReportPeriod get(String  id);
}
