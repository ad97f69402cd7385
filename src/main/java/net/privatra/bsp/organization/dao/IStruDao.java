/*
 * Declares storage and tree queries for Stru nodes. It covers CRUD by id and historical reads by
 * version number. It also covers lookups of direct and recursive underlings, and listings by organ
 * id and structure type. Paged underling searches filter by organ name, code, organ type and
 * structure type.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作StruDao的接口</p>
 */
public interface IStruDao {

  public void deleteStru(String struId);

  /**
   * Removes a single leaf, addressed by a path id rather than a stru id.
   */
  public void deleteStruLeaf(String pathId);//delete one leaf

  public Stru getStru(String struId);

  public Stru getHistStru(String struId, int histVersionNo);

  public Stru insertStru(Stru stru);

  public Stru updateStru(Stru stru);

  /**
   * findDirectUnderling has three overloads: by parent id, by parent Stru, and by id with an int
   * mark.
   */
  public List findDirectUnderling(String parentId);

  public List findDirectUnderling(Stru pstru);

  public List findSimpleDirectUnderling(String parentId);

  //获得我的同一个法人的下级组织单位
  public List findSimpleDirectUnderlingOfSameCorporation(String parentId);

  public List findDirectUnderling(String struId, int mark);

  /**
   * containSelf decides whether the node named by struId appears in the result along with its
   * underlings.
   */
  public List findUnderling(String struId, boolean containSelf);

  public List getListByOrganId(String organId);

  public List getAllByOrganId(String organId);

  public List getMyUnderling(String str); //获得我的下级

  public List getInUseEmployeeUnderling(String organId);

  public List getEmployeePrincipal(String organId, String struId);

  public String getNameByStruId(String strId);

  /**
   * This is a separate method from getUnderLingOfDepartment below, whose name differs only by the
   * capital L; Java treats the two as distinct members.
   */
  List getUnderlingOfDepartment(String struId);

  List getUnderLingOfDepartment(String struId);

  /**
   * 获得指定节点直接下级的所有的类型的组织单位.
   */
  List findAllDirectUnderling(String strId);

  List findAllDirectUnderling1(String strId);

  /**
   * Takes an organ id and a structure type id, so the result is scoped to one structure type.
   */
  public List getNonUsedListByOrganId(String organId,
                                      String struTypeId);

  //获得stru的nodeid
  public String getNodeId(String struId);

  public List getUnderlingAllCorporation(String struId);
  /**
   * 获得某种节点类型的下级
   * @param path
   * @param organType
   */
  List getUnderlingOrganListByPathAndOrganType(String path, String organType);

  /**根据一个条件参数得到分页列表
   * @param struId   struId
   * @param recursive    recursive
   * @param organName organName
   * @param organCode organCode
   * @param organType organType
   * @param struType struType
   * @param rowSelection   rowSelection
   * @param condition   condition
   * @return Page
   */
  Page findUnderlingPage(String struId, boolean recursive, String organName, String organCode, String organType,
                         String struType, RowSelection rowSelection, Map condition);

  //获得stru index, struidx
  List getListByOrganIdStruType(String organId, String struType);

  //按多个组织类型和结构类型得到分页列表
  Page findUnderlingPage(String struId, boolean recursive, String organName, String organCode,
                         String[] organTypes, RowSelection rowSelection, String[] struTypes,
                         boolean includeStru);

}
