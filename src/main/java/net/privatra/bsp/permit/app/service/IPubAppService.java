package net.privatra.bsp.permit.app.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * View-level counterpart of IPubAppDomain. Single records are PubAppView, and both queries return
 * PubAppView rows rather than PubApp.
 */
public abstract interface IPubAppService {
  
  /**
   * 删除应用系统
   * @param appId 应用编号
   */
  public void deletePubApp(String appId);

  /**
   * 得到应用系统详细信息
   * @param appId 应用编号
   * @return 应用系统详细信息
   */
  public PubAppView getPubAppView(String appId);
  
  /**
   * 带分页查询应用系统信息
   * @param rows 行选择
   * @param helper 查询助手
   * @return 符合条件的应用系统信息
   */
  public Page getAllPubApp(RowSelection rows,Map helper);
  
  /**
   * 无分页查询应用系统信息
   * @param helper 查询助手
   * @return 符合条件的应用系统信息
   */
  public List getAllPubAppNoPage(Map helper); 
  
  /**
   * 增加应用系统信息
   * @param pubAppView 增加的应用系统信息
   * @return 增加的应用系统信息
   */
  public PubAppView insertPubApp(PubAppView pubAppView);
  
  /**
   * 更新应用系统信息
   * @param pubAppView 更新的应用系统信息
   * @return 更新的应用系统信息
   */
  public PubAppView updatePubApp(PubAppView pubAppView);
}
