/*
 * Contract for create, update, delete and lookup of ReportPeriodType beans. delete and get are
 * keyed by the type code (ptype), since the bean has no separate id field.
 */
package net.privatra.bsp.finance.periods.domain;

import net.privatra.bsp.finance.periods.data.ReportPeriodType;

public interface IReportPeriodType {

    // 增加操作。
    ReportPeriodType insert(ReportPeriodType pubFinPtype) ;

    // 修改操作。
    ReportPeriodType update(ReportPeriodType pubFinPtype) ;

    void delete(String  ptype);

    ReportPeriodType get(String  ptype);
}
