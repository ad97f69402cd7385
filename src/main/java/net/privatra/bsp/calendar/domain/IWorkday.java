package net.privatra.bsp.calendar.domain;

import java.util.List;

import net.privatra.bsp.calendar.data.Workday;

/**
 * 组织内码，公休日期的领域服务接口.
 * 该业务主要处理公休日期的业务逻辑
 */
public interface IWorkday {

    /**
     * 根据solar_date删除一条指定的记录
     * @param solarDate 日期
     * @param organId 组织内码
     */
    public void deleteWorkday(String solarDate, String organId);

    /**
     * 根据日期和组织内码获得一条指定的记录
     * @param solarDate 日期
     * @param organId 组织内码
     * @return Workday 符合条件的工作日对象
     */
    public Workday getWorkday(String solarDate, String organId);

    /**
     * 保存一条工作日记录，已存在时抛出异常
     * @param pubOrganWorkday 工作日对象
     */
    public Workday insertWorkday(Workday pubOrganWorkday);

   /**
    * 更新一条工作日记录
    * @param pubOrganWorkday 工作日对象
    */
    public Workday updateWorkday(Workday pubOrganWorkday);

    /*
	     * 取年份对应的年历
	     * @param organId 组织内码
	     * @param year 年份
	     */
    public List getList(String organId, String year);

    /**
     * 保存一组工作日记录
     */
    public List insertList(List list);

    /**
     * 删除该年份的年历后重新保存一组工作日记录
     * @param  list 工作日列表(workday的属性)
     * @param  year 年份
     * @param organId 组织内码
     */
     public List updateList(List list, String year, String organId);

    /*
     * 删除年份对应的年历
     * @param organId 组织内码
     * @param year 年份
     */
    public void delList(String organId, String year);

    /**
     * 根据组织内码查询该组织内码的工作日所在的年份
     * @param   organId 组织内码
     * @return  年份列表
     */
    public List getHasYears(String organId);

    /**
     * 查询指定的时间范围内有多少个工作日
     * @param organId 组织内码
     * @param begin_date 日期
     * @param end_date 日期
     * @return int 在指定的时间范围内有多少个工作日
     */
    int getCountWorkDay(String organId, String begin_date, String end_date);

    /**
     * 从指定的时间段内升序取第一个工作日.
     * @param organId 组织内码
     * @param beginDay 开始日期
     * @param endDay 结束日期
     * @return Workday 符合条件中的第一个工作日
     */
    public Workday getFirstWorkDay(String organId, String beginDay, String endDay);
    /**
     * 从指定的日期开始升序取下一个工作日.
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 下一个工作日
     */
    public Workday getNextWorkDay(String organId, String date);

    /**
     * 从指定的日期开始升序取下一个n个工作日.
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 第n个工作日
     */
    public Workday getNextNworkDay(String organId, String date);

    /**
     * 从指定的日期开始降序取前一个工作日.
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 前一个工作日
     */
    public Workday getPreWorkDay(String organId, String date);

    /**
     * 从指定的日期开始降序取前n个工作日
     * @param organId 组织内码
     * @param date 日期
     * @return Workday 第n个工作日
     */
    public Workday getPreNworkDay(String organId, String date);

    /**
     * 判断该组织内码在指定的年份内是否有工作日.
     */
    public boolean hasWorkDay(String organId, String divestDate);

    /**
     * Returns the calendar rows between beginDay and endDay for organId. Unlike the work-day
     * queries in the implementation, no check is made first that the organization has a calendar
     * for the year, so a missing calendar raises no exception here.
     */
    public List getListForPeriod(String organId, String beginDay, String endDay);

    /**
     * 根据日期，判断其加上一个时间间隔后的包括当日的第一个工作日，如果仅仅是要求下一个工作日，则不要用该方法
     * @return（beginDay+period） 后的包括当日的第一个工作日,如果是非工作日，则返回下一个工作日
     */
    public Workday getWorkDayAfterPeriod(String organId, String beginDay, String period);


    /**
     * 获得不包括当前日期的第n个工作日
     * @param organId 组织内码
     * @param beginDay 开始日期
     * @param n 第n个工作日
     * @return Workday 返回在指定日期加上n个工作日后的第一个工作日，
     */
    public Workday getWorkDayAfterNWorkDay(String organId, String beginDay, String n);

    /**
     * 获得包括当前日期的第n个工作日
     * @param organId 组织内码
     * @param endDay 结束日期
     * @param n 第n个工作日
     * @return Workday 第n个工作日
     */
    public Workday getWorkDayBeforeNWorkDay(String organId, String endDay, String n);
}
