/*
 * Provides the service layer for per-organization workday calendar records, each keyed by a solar
 * date and an organization ID. Every call forwards to the injected IWorkday domain object.
 * WorkdayViewUtils converts between the WorkdayView objects used by callers and the Workday
 * records used by the domain. Single-record delete, insert and update run inside
 * getTransactionTemplate() callbacks, while reads and the list operations call the domain
 * directly. The domain object must be set through setWorkdayDomain before any method is used, and
 * initService rejects a configuration without it.
 */
package net.privatra.bsp.calendar.service.support;

import java.util.List;

import net.privatra.bsp.calendar.data.Workday;
import net.privatra.bsp.calendar.domain.IWorkday;
import net.privatra.bsp.calendar.service.IWorkdayService;
import net.privatra.bsp.calendar.utils.WorkdayViewUtils;
import net.privatra.bsp.calendar.view.WorkdayView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * <p>Title: 数字化交互平台 -- 移动基础 </p>
 *
 * <p>Description: 用于公司工作日的业务实现类</p>
 *
 */
public class WorkdayServiceImpl extends BaseService
        implements IWorkdayService, InitializingBean {

    /** 日志记录对象 */
    private static Log log
            = LogFactory.getLog(WorkdayServiceImpl.class);

    /**
     * Domain object that does all storage work; it is null until injected, and every public method
     * below dereferences it.
     */
    private IWorkday workdayDomain = null;

    public WorkdayServiceImpl() {
    }

    /**
     * 删除一条记录
     * @param solarDate 对应的日期
     * @param organId 对应的组织机构ID
     *
     */
    public void deleteWorkday(String solarDate, String organId) {
        // Copied into final locals because the anonymous callback below can only capture final
        // variables.
        final String tosolarDate = solarDate;
        final String toorganId = organId;
        // Runs the delete as one transaction; the callback has no result, so a failure reaches the
        // caller only as an exception from execute.
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                getWorkdayDomain().deleteWorkday(tosolarDate, toorganId);
            }
        });

    }

    /**
     * 获取一条记录
     * @param solarDate 对应的日期
     * @param organId 对应的组织机构ID
     * @return 返回一个WorkdayView对象
     *
     */
    public WorkdayView getWorkdayView(String solarDate, String organId) {
        Workday pubOrganWorkday = getWorkdayDomain().getWorkday(solarDate, organId);
        // A missing record is never returned as null: the converter throws BaseRuntimeException
        // when the domain returns null.
        return WorkdayViewUtils.getWorkdayView(pubOrganWorkday);
    }

    /**
     * 添加一条记录
     * @param pubOrganWorkdayView 一个对象
     * @return 返回一个新的WorkdayView对象
     */
    public WorkdayView insertWorkday(WorkdayView pubOrganWorkdayView) {
        // Conversion happens before the transaction starts, so a conversion error never opens one;
        // null string fields arrive as empty strings because WorkdayView getters replace null with
        // "".
        final Workday pubOrganWorkday = WorkdayViewUtils.getWorkday(pubOrganWorkdayView);
        Workday newWorkday = (Workday) getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getWorkdayDomain().insertWorkday(pubOrganWorkday);
            }
        });
        // The caller receives a view of the record the domain returned, not the object it passed
        // in.
        return WorkdayViewUtils.getWorkdayView(newWorkday);
    }

    /**
     * 更新一条记录
     * @param pubOrganWorkdayView 一个对象
     * @return 返回一个更新后的WorkdayView对象
     */
    public WorkdayView updateWorkday(WorkdayView pubOrganWorkdayView) {
        final Workday pubOrganWorkday = WorkdayViewUtils.getWorkday(pubOrganWorkdayView);
        Workday newWorkday = (Workday) getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getWorkdayDomain().updateWorkday(pubOrganWorkday);
            }
        });
        return WorkdayViewUtils.getWorkdayView(newWorkday);
    }

    /**
     * 取得<code>IWorkday</code>实现类
     *
     * @return <code>IWorkday</code>实现类
     */
    public IWorkday getWorkdayDomain() {
        return workdayDomain;
    }

    /**
     * 设置<code>IWorkday</code>实现类
     *
     * @param domain <code>IWorkday</code>实现类
     */
    public void setWorkdayDomain(IWorkday domain) {
        this.workdayDomain = domain;
    }

    /**
     * 检查service类实例的配置
     */
    protected void initService() {

        // Fails with a RuntimeException when no IWorkday was injected.
        if (getWorkdayDomain() == null) {
            throw new RuntimeException("WorkdayServiceImpl配置错误,属性pubOrganWorkdayDomain不能为空");
        }

    }

    public List getList(String year, String organId){
        List list=getWorkdayDomain().getList(year,organId);
        List views=WorkdayViewUtils.getWorkdayListView(list);
        return views;
      }

      /**
       * Returns the same list it was given rather than anything produced by the domain insert.
       */
      public List insertList(List list){
        List datas=WorkdayViewUtils.getWorkdayList(list);
        getWorkdayDomain().insertList(datas);
        return list;
      }
      public  List updateList(List list, String year, String organId){
        List datas=WorkdayViewUtils.getWorkdayList(list);
        getWorkdayDomain().updateList(datas,year,organId);
        return list;
      }

      /**
       * Argument order here is organId then year, the reverse of getList.
       */
      public void delList(String organId, String year){
        getWorkdayDomain().delList(organId,year);
      }

      public List getHasYears(String organId){
        List list=getWorkdayDomain().getHasYears(organId);
        return list;
      }

}
