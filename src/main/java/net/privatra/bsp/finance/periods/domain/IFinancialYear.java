/*
 * Domain-level contract for financial years. It covers basic create, update, delete and lookup of
 * FinancialYear beans, listing, and a preloaded bean for form binding. It also has queries that
 * move through an organisation's accounting periods (FinancialMonth) and operations that close or
 * reopen those periods. Open and close take an organisation id and a year label and report success
 * as a boolean. The previous and next period queries are documented to return null when no
 * neighbouring period exists.
 */
package net.privatra.bsp.finance.periods.domain;

import java.util.List;

import net.privatra.bsp.finance.periods.data.FinancialMonth;
import net.privatra.bsp.finance.periods.data.FinancialYear;

public interface IFinancialYear {

    // 增加操作。
    FinancialYear insert(FinancialYear finYear) ;
    // 修改操作。
    FinancialYear update(FinancialYear finYear) ;

    /**
     * Keyed by the year's string id, the same value FinancialYear.getId returns, not by
     * organisation and year label.
     */
    void delete(String  id);

    FinancialYear get(String  id);
    

    /** 获取所有的会计年度列表 */ 
    List getAllFinancialYearList() ;

    /** 获取预加载了相应的会计年度的  FinancialYear 对象，这个用于将表单绑定到对象的一个一个字段上 */
    FinancialYear getYearForInsert();

    
    /** 取得最新的会计年度  FinancialYear 对象 */ 
    FinancialYear getLatestFinancialYear( String organId);

    /** 取得指定机构当前会计期（最后一个处于关闭状态的会计期）*/ 
    FinancialMonth getCurrentFinancialMonth(String organId) ;
    
    /** 将指定机构、年度内的所有会计期置成关闭状态 
        @return 是否执行成功 */
    boolean closeFinancialMonth(String organId,
                                   String finYear);

    /** 将指定机构、年度的最后一个关闭状态的会计期置成打开状态
        @return 是否执行成功 */
    boolean openFinancialMonth(String organId,
                                  String finYear);
    
    /** 是否有指定的会计年度定义 */    
    boolean hasFinancialYear(String organId,
                                 String finYear);
    
    /** 取得这年的会计期数。
        @return 会计期数量
     */
    int getFinancialMonthCount(String organId,
                                  String finYear);

    /** 取得当前会计年度 */
    FinancialYear getCurrentFinancialYear(String organId);

    /** 取得上一会计期, 如果没有上一个会计期，则返回
        null
        */
    FinancialMonth getPreviousFinancialMonth(String organId);

    /** 取得下一会计期, 如果没有下一个会计期，则返回
        null
        */
    FinancialMonth getNextFinancialMonth(String organId);

    /**
     * The reference month comes in as a string argument. This interface does not fix its format,
     * so callers must match what the implementation expects.
     */
    FinancialMonth getPreviousFinancialMonthByDate(String organId,
                                                      String yearMonth);

    FinancialMonth getNextFinancialMonthByDate(String organId,
                                                  String yearMonth);

    /**
     * The date is a plain string whose format this contract leaves to the implementation.
     */
    FinancialMonth getFinancialMonthByDate(String organId,
                                              String date);

    /**
     *
     * @param organId String
     * @param finmonth String
     * @return FinancialMonth
     */
    FinancialMonth getFinancialMonth(String organId,
                                        String finmonth);

}
