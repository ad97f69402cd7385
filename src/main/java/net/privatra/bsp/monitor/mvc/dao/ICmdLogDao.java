package net.privatra.bsp.monitor.mvc.dao;

import java.util.Map;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.view.CmdLogView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 
 * <p>Title: ICmdLogDao.java</p>
 * <p>Description: 命令日志的数据处理接口定义</p>
 */
public interface ICmdLogDao {
    
    /**
     * 树状监控所使用的bean 层级组索引
     * @param rowSelection 翻页信息
     * @param condMap 查询条件
     * @return 分页对象
     */
    public Page getAllCmdBeanInfoLog(RowSelection rowSelection, Map condMap);
    
    /**
     * 树状监控所使用的bean 层级组明细
     * @param logId 命令日志主键
     * @return 命令日志对象
     */
    public CmdLog detail(String logId);

    /**
     * 树状监控所使用的bean 层级明细
     * @param logId 命令主键
     * @return 命令综合查询视图
     */
    public CmdLogView detailAll(String logId);
    
    /**
     * 树状监控所使用的bean 层级明细
     * @param securityLogId 安全登录表主键
     * @return 命令综合查询视图
     */
    public CmdLogView detailBySecurityLogId(String securityLogId);
    
    /**
     * 删除日志
     * @param startTime 删除条件 起始时间
     * @param endTime 删除条件 结束时间
     * @return 数据库影响纪录数
     */
    public int delete(String startTime, String endTime);
    
    /**
     * 查询所有bean的all信息。
     * @param rowSelection 翻页信息
     * @param condMap 查询条件集合
     * @return 综合查询分页对象
     */
    public Page getAll(RowSelection rowSelection, Map condMap);
}
