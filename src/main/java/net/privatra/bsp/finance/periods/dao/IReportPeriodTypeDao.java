package net.privatra.bsp.finance.periods.dao;

import net.privatra.bsp.finance.periods.data.ReportPeriodType;

/**
 * Create, read, update and delete by string id. Insert and update return the stored object rather
 * than changing nothing else.
 */
public interface IReportPeriodTypeDao {

    /**
     * 根据参数创建一个对象，同时插入到操作数据库
     * @param vo 待插入的对象
     * @return 插入后的对象
     */
    public ReportPeriodType insert(ReportPeriodType vo);

    /**
     * 更新一个对象到操作数据库中
     * @param vo 待更新的对象
     * @return 更新后的对象
     */
    public ReportPeriodType update(ReportPeriodType vo);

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
    public ReportPeriodType get(String id);
}
