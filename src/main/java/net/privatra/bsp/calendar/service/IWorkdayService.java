/*
 * Service contract for an organization's workday calendar that passes WorkdayView objects for
 * single-day operations and raw Lists for whole-year operations keyed by organization id and year.
 */
package net.privatra.bsp.calendar.service;

import java.util.List;

import net.privatra.bsp.calendar.view.WorkdayView;

public interface IWorkdayService {
    /**
     * 根据solar_date删除一条指定的记录
     * @param solarDate 日期
     * @param organId 组织内码
     */
    public void deleteWorkday(String solarDate,String organId);

    public WorkdayView getWorkdayView(String solarDate,String organId);

    /**
     * 保存一条工作日记录
     * @param   pubOrganWorkdayView 工作日视图对象
     */
    public WorkdayView insertWorkday(WorkdayView pubOrganWorkdayView);

   /**
    * 更新一条工作日记录
    */
    public WorkdayView updateWorkday(WorkdayView pubOrganWorkdayView);

    public List getList(String organId, String year);

    public List insertList(List list);

     /**
      * Parameters run list, year, organId, the reverse of getList and delList, where organId comes
      * first.
      */
     public List updateList(List list, String year, String organId);

    public void delList(String organId, String year);

    public List getHasYears(String organId);


}
