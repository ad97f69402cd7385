package net.privatra.bsp.sys.parms.service;

import net.privatra.bsp.sys.parms.view.ParmsView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * <p>Title: 系统参数表的service层接口</p>
 * <p>Description: 系统参数表的service层接口，根据此接口对应的服务封装了系统参数
 *                 表的所有方法，其它模块如果想调用这些方法，应该调用由此接口所对应的服务。
 * </p>
 */

public interface IParmsService
{

  /**
   * Deletes the row whose pkId equals the argument. Inserts, updates and deletes made through this
   * service make the maps behind getSysParmsValue and getParmsValue reload on their next read. The
   * ViewByKey lookups query the table each time.
   */
  public void deleteParms(String pkId);
  /**
   * 根据主键获得系统参数表的视图对象，该对象对应的表的
   * pkId等于传入的pkId，如果找不到返回null。
   * @param pkId
   * @return ParmsView 系统参数表视图对象
   */
  public ParmsView getParmsView(String pkId);
  /**
   * 根据给定的parmsView对数据库中的表进行插入操作。
   * @param parmsView 系统参数表视图对象
   * @return ParmsView 返回插入成功后的系统参数表视图对象。
   */
  public ParmsView insertParms(ParmsView parmsView);
  /**
   * 根据给定的parmsView对数据库中的表进行更新操作。
   * @param parmsView 系统参数表视图对象
   * @return ParmsView 返回更新成功后的系统参数表视图对象
   */
  public ParmsView updateParms(ParmsView parmsView);
  /**
   * 根据给定的key找出在数据库中对应表的一条记录，并返回一个视图对象，
   * 如果不存在对应记录，返回null
   * @param key
   * @return ParmsView 系统参数表视图对象
   */
  public ParmsView getSysParmsViewByKey(String key);
  /**
   * 根据给定的key,struId找出在数据库中对应表的一条记录，并返回一个视图对象，
   * 如果不存在对应记录，返回null
   * @param key
   * @param struId
   * @return ParmsView 系统参数表视图对象
   *
   */
  public ParmsView getParmsViewByKey(String key,String struId);
  /**
   * 从缓存的系统参数Map中取出key对应的值
   * @param key
   * @return 参数值，找不到时返回null
   */
  public String getSysParmsValue(String key);
  /**
   * 从缓存的参数Map中取出struId下key对应的值
   * @param key
   * @param struId
   * @return 参数值，找不到时返回null
   */
  public String getParmsValue(String key,String struId);
  /**
   * 刷新到最新的参数和系统参数
   */
  public void flushCaches();
  /**
   * 设置系统是否初始化
   * @return boolean
   */
  public boolean setInit();
  /**
   * 分页取出参数表的所有参数
   * @param rowSelection
   * @return Page 系统参数表视图对象的一页
   */
  public Page getAllParms(RowSelection rowSelection);
}
