package net.privatra.bsp.sys.parms.domain;

import java.util.Map;

import net.privatra.bsp.sys.parms.data.Parms;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * <p>Title: 系统参数表的domain层接口类</p>
 * <p>Description: 系统参数表的domain层接口类</p>
 */

public interface IParms
{

  /**
   * 根据参数pkId删除t_sys_parms中的一条信息
   * @param pkId
   */
  public void deleteParms(String pkId);
  /**
   * 根据参数pkId找出t_sys_parms中相应的一行,返回一个数据对象
   * @param pkId 系统参数表pkId
   * @return Parms 系统参数表数据对象
   */
  public Parms getParms(String pkId);
  /**
   * 给定参数数据对象，插入一条记录到系统参数表
   * @param parms 系统参数表数据对象
   * @return Parms 系统参数表数据对象插入后的返回
   */
  public Parms insertParms(Parms parms);
  /**
   * 给定系统参数数据对象，根据其pkId对系统参数表记录更新
   * @param parms 系统参数表数据对象
   * @return Parms 系统参数表数据对象更新后的返回
   */
  public Parms updateParms(Parms parms);
  /**
   * 根据key,struId找出t_sys_parms中相应的一条记录，返回该数据对象
   * @param key
   * @param struId
   * @return Parms 系统参数表数据对象，如果找不到返回null。
   */
  public Parms getParmsByKey(String key,String struId);
  /**
   * 根据key,系统级找出t_sys_parms中相应的一条记录，返回该数据对象
   * @param key
   * @return Parms 系统参数表数据对象，如果找不到返回null。
   */
  public Parms getSysParmsByKey(String key);

  /**
     * 从参数表中把参数都加载到Map中
     */
  public Map loadParms();
  /**
   * 从参数表中把所有系统级的参数都加载到Map中
   */  
  public Map loadSysParms();
  /**
   * 分页取出参数表的所有参数
   * @param rowSelection
   * @return Page Parms数据对象的一页
   */
  public Page getAllParms(RowSelection rowSelection);

}
