package net.privatra.bsp.finance.periods.dao;

import java.util.List;

import net.privatra.bsp.finance.periods.data.FinancialYear;

/**
 * A year can be fetched by its id or by company plus year value. The full list is always scoped to
 * one company.
 */
public interface IFinancialYearDao {

    /**
     * 根据参数创建一个对象，同时插入到操作数据库
     * @param vo 待插入的对象
     * @return 插入后的对象
     */
    public FinancialYear insert(FinancialYear vo);

    /**
     * 更新一个对象到操作数据库中
     * @param vo 待更新的对象
     * @return 更新后的对象
     */
    public FinancialYear update(FinancialYear vo);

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
    public FinancialYear get(String id);

    /**
     * 抽取一个对象
     * @param corpId 公司编号
     * @param finacialYear 财政年度
     * @return 财政年度对象
     */
    public FinancialYear get(String corpId, String finacialYear);
    /**
     * 所有记录列表
     * @param corpId 公司编号
     * @return 所有记录列表
     */
    public List getAllFinancialYearList(String corpId);
}
