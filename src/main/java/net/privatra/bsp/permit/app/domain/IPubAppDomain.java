package net.privatra.bsp.permit.app.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.app.data.PubApp;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Data-level operations on application system records. The service layer runs the writes inside
 * transactions and turns the returned PubApp objects into PubAppView.
 */
public abstract interface IPubAppDomain {

  /**
   * 根据主键删除应用系统信息
   * @param appId 应用编号
   */
  public void deletePubApp(String appId);
  
  /**
   * 根据主键得到应用系统信息对象
   * @param appId 应用编号
   * @return 应用系统信息对象
   */
  public PubApp getPubApp(String appId);
  
  /**
   * 带分页查询所有应用系统
   * @param rows 行选择
   * @param helper 查询助手
   * @return 符合条件的应用系统信息
   */
  public Page getAllPubApp(RowSelection rows,Map helper);
  
  /**
   * 无分页查询所有应用系统
   * @param helper 查询助手
   * @return 符合条件的应用系统信息
   */
  public List getAllPubAppNoPage(Map helper);
  
  /**
   * 添加应用系统信息
   * @param p 添加的应用系统数据对象
   * @return 已添加  应用系统数据对象 数据对象已经持久化数据库
   */
  public PubApp insertPubApp(PubApp p);

  /**
   * 更新应用系统信息
   * @param p 更新的应用系统数据对象
   * @return 已修改的应用系统数据对象
   */
  public PubApp updatePubApp(PubApp p);
}
