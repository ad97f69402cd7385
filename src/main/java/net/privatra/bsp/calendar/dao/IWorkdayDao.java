package net.privatra.bsp.calendar.dao;

import java.util.List;

import net.privatra.bsp.calendar.data.Workday;

/**
 * Data access for per-organization calendar rows, one row per solar date and organization. Dates
 * travel as strings, and the domain layer compares them as text.
 */
public interface IWorkdayDao {
    /**
     * 根据日期和组织内码删除一条记录
     * @param solarDate 日期
     * @param organId 组织内码
     */
    public void deleteWorkday(String solarDate,String organId);

    /**
     * 根据日期和组织内码获得一条记录
     * @param solarDate 日期
     * @param organId 组织内码
     * @return Workday 符合条件的工作日对象
     */
    public Workday getWorkday(String solarDate,String organId);

    /**
     * 保存一条工作日记录
     * @param   pubOrganWorkday 工作日对象
     */
    public Workday insertWorkday(Workday pubOrganWorkday);

    /**
     * The domain layer passes updates straight through. Unlike insert, there is no existence check
     * before this call.
     */
    public Workday updateWorkday(Workday pubOrganWorkday);

    /**
     * The year is a string. The domain layer also calls this to decide whether an organization has
     * a calendar for a year.
     */
    public List getList(String organId, String year);

    /**
     * The domain layer calls this before re-inserting a year in updateList.
     */
    public void delList(String organId, String year);

    /**
     * Lists the years for which the organization has rows.
     */
    public List getHasYears(String organId);

    /**
     * 取在指定的时间范围内(begin_date, end_date)有多少个工作日.
     * @param organId 组织内码
     * @param begin_date 开始日期
     * @param end_date 结束日期
     * @return int 在指定的时间范围内有多少个工作日
     */
    int getCountWorkDay(String organId, String begin_date, String end_date);

    /**
     * 从指定日期开始升序取第一个工作日.
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 下一个工作日
     */

    public Workday getNextWorkDay(String organId, String date);

    /**
     * 根据solar_date升序取下一个n个工作日.
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 升序排列的下一个n个工作日
     */

    public Workday getNextNworkDay(String organId, String date);

    /**
     * 根据solar_date降序取前一个工作日.
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 日期前的一个工作日
     */

    public Workday getPreWorkDay(String organId, String date);

    /**
     * 根据solar_date降序取得日期前n个工作日
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 日期前的工作日
     */

    public Workday getPreNworkDay(String organId, String date);

    /**
     * 取在指定的时间范围内的日历.
     * @param organId 组织内码
     * @param beginDay 开始日期
     * @param endDay 结束日期
     * @return List 在指定的时间范围内的日历
     */
    public List getListForPeriod(String organId, String beginDay, String endDay);

    /**
     * 包括当日的升序排列的下一个工作日.查询当天，只要需要当前日期是否是工作日时才调该方法，
     * 如果仅仅是要求下一个工作日，则不要用该方法
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 升序排列的下一个工作日
     */
    public Workday getNextWorkDayIncludeSelf(String organId, String date);


    /**
     * 获得不包括当前日期的第n个工作日.
     * @param organId 组织内码
     * @param beginDay 不包括当前日期
     * @param n 第n个工作日
     * @return Workday 第n个工作日
     */
    public Workday getWorkDayAfterNWorkDay(String organId, String beginDay, int n);

    /**
     * 获得包括当前日期的第n个工作日.
     * @param organId 组织内码
     * @param beginDay 日期
     * @param n 第n个工作日
     * @return Workday 第n个工作日
     */
    public Workday getWorkDayBeforeNWorkDay(String organId, String beginDay, int n);

}
