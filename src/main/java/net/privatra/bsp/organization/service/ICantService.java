package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.CantView;

/**
 * Service Interface for Cant
 */
public interface ICantService {
  /**
   *删除
   *@param cantId
   */
  public void deleteCant(String cantId);
  /**
   *装载对象
   *@param cantId
   *@return
   */
  public CantView getCantView(String cantId);
  /**
   *插入数据
   *@param cant
   *@return
   */
  public CantView insertCant(CantView cant);
  /**
   *更新数据
   *@param cant
   *@return
   */
  public CantView updateCant(CantView cant);
  /**
   *列出直接下属
   *@param parentId
   *@return
   */
  public List getDiectSubList(String parentId);
  /**
   *取得直接检查列表
   *@param cantId
   *@param struAppId
   *@param notCheckId
   *@return
   */
  public List getDiectSubList(String cantId,String struAppId,String notCheckId);
  /**
   *取得直接检查列表
   *@param cantId
   *@return
   */
  public List getDiectSubListWithIsLeaf(String cantId);
  
  /**
   * Lists cant records by code. How the code is matched is left to the implementation.
   */
  public List getListByCode(String code);	
}
