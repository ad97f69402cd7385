package net.privatra.bsp.finance.periods.dao;

import java.util.List;

import net.privatra.bsp.finance.periods.data.FinancialMonth;

/**
 * Months belong to a company and a financial year. Insert takes both ids apart from the month
 * object, and listing needs the same pair.
 */
public interface IFinancialMonthDao {

    /**
     * 根据参数创建一个对象，同时插入到操作数据库
     * @param pubFinMperiod 会计月份对象
     * @param corpId 公司编号
     * @param financialYearId 财政年度编号
     * @return 插入后的对象
     */
    public FinancialMonth insert(FinancialMonth pubFinMperiod,String corpId,String financialYearId);

    /**
     * 更新一个对象到操作数据库中
     * @param vo 待更新的对象
     * @return 更新后的对象
     */
    public FinancialMonth update(FinancialMonth vo);

    /**
     * 删除方法
     * @param attrId 编号
     */
    public void delete(String attrId);

    /**
     * 抽取一个对象
     * @param id 编号
     * @return 对应的对象
     */
    public FinancialMonth get(String id);

    /**
     * 所有记录列表
     * @param corpId 公司编号
     * @param financeYearId 财政年度编号
     * @return 所有记录列表
     */
    public List getAllMonthsOfFinalcialYear(String corpId, String financeYearId);
}
