/*
 * Declares storage for Cant records: get, insert, update and delete by id, plus lists by parent,
 * by code and over all records.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Cant;

public interface ICantDao {

  public void deleteCant(String cantId);

  public Cant getCant(String cantId);

  public Cant insertCant(Cant cant);

  public Cant updateCant(Cant cant);

  //得到直接子项目
  public List getDiectSubList(String parentId);

  //得到直接子项目
  public List getDiectSubList(String parentId,String organTypeId,String struId);

  public List getAllCantList();

  public List getListByCode(String code);

  //直接子节点的数量
  public int childrenCount(String parentId);
}
