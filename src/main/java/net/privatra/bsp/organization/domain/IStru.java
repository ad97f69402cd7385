package net.privatra.bsp.organization.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Extends Serializable, so every implementation and its non-transient fields must be serializable
 * for it to be written out.
 */
public interface IStru extends Serializable {
    public Stru getTopMember(StruType struType);

    public Stru getForEvent(String strDomId);

    public Stru create(String parentStruId, Stru newStru);

    public Stru createForStruType(Stru newStru, StruType struType);

    public Stru get(String struId);

    /**
     * Overload of get that adds an int version. The get below with the same arity takes a String
     * struTypeId instead, so the type of the second argument decides which one is called.
     */
    public Stru get(String struId, int version);

    public List getListByOrganId(String organId);

    public Stru get(String struId, String struTypeId);

    public Stru modify(Stru stru);

    /**
     * Takes the structure to move, the new parent structure id and an organ id, and returns the
     * resulting Stru.
     */
    public Stru drop(String struId, String destStruParentId, String organId);

    public Stru add(String struId, String organId);

    /**
     * All four arguments are Strings, so swapping destOrganId and srcOrganId still compiles. Keep
     * the order dest, src, new id, new parent.
     */
    public Stru mergeTo(String destOrganId, String srcOrganId,
        String newOrganId, String newOrganParentId);

    /**
     * orderedList is a raw List giving the new order of the direct underlings. The int result is
     * the method's own count or status.
     */
    public int changeDirectUnderlingOrder(String struParentId, List orderedList);

    public boolean isHasUnderling(String struId);

    public boolean isAddChildable(String struId);

    public List getUnderling(String struId, boolean includeSelf);

    public List getUnderling(String struId, String OrganTypeId,
        boolean includeSelf);
    
    public List getUnderlingByExactOrganType(String struId, String OrganTypeId,
        boolean includeSelf);

    /**
     * Unlike the other getUnderling overloads, includeSelf is a String here, not a boolean, so its
     * accepted values are set by the implementation.
     */
    public List getUnderling(String struId, String organTypeName,
        String organCode, String organName, String includeSelf);

    public List getDirectUnderling(String struId);
    
    public List getSimpleDirectUnderling(String struId);
    
    /**
     * The one-argument getSimpleDirectUnderling does not take includeSelf; this overload lets the
     * caller choose.
     */
    public List getSimpleDirectUnderling(String struId,boolean includeSelf);
    
    public List getDirectUnderlingOfSameCorporation(String struId);
    
    public List getDirectUnderling(String struId, String organTypeName);
    
    public List getDirectUnderlingOfSameCorporation(String struId, String organTypeName);
    
    public List getDirectUnderlingOfVersion(String struId,
            String organTypeName);    
    
    public List getDirectUnderlingExceptOrganType(String struId,String organTypeName);
    
    public List getDirectUnderlingExceptOrganTypeOfSameCorporation(String struId,String organTypeName);
    
    public Stru getParent(String organId);

    public List getParentList(String organId);

    public boolean isUnderling(String organId, String otherOrganId);

    public boolean isDirectUnderling(String organId, String otherOrganId);

    public List getEmployeeUnderlingStruList(String struId);

    public List getInUseEmployeeUnderlingStruList(String struId);

    public List getEmployeeUnderlingOrganList(String struId);

    public List getInUseEmployeeUnderlingOrganList(String struId);

    public List getDirectBranchPrincipalsOrganList(String struId,
        String struTypeName);

    public List getDirectBranchsStruList(String struId, String organTypeName);

    public List getDirectBranchsOrganList(String struId, String organTypeName);

    public Stru getDirectBranch(String princialStruId, String principalOrganId,
        String desOrganTypeName);

    public List getEmployeeDirectPrincipalsOrganList(String employeeStruId);

    public List getEmployeePrincipalsOrganList(String employeeStruId);

    public boolean isMyPrincipal(String princialStruId, String desOrganId);

    public boolean isMyDirectPrincipal(String princialStruId, String desOrganId);

    public String getNameByStruId(String struId);

    /**
     * The one-argument initData takes only organId. The overload below also takes a parentId.
     */
    public Stru initData(String organId);

    public Stru initData(String organId, String parentId);
    
    public List getDepartmentList(String struId);

    /**
     * 根据结构ID得到下属的所有员工
     * @param struId
     * @return List
     */
    public List getUnderLingOfDepartment(String struId);

    /**
     * 根据结构ID得到下属的所有员工
     * @param struId
     * @param orderTypeId 指定信息集
     * @return List
     */
    public List getUnderLingOfDepartment(String struId,String orderTypeId);

    /**
     * delete returns a Stru, while delRoot and delLeaf return nothing.
     */
    public Stru delete(String struId);

    public void delRoot(String struId);

    public void delLeaf(String struId);

    /**
     * 根据组织根取得所有组织信息
     * @param struId 组织根
     * @param includeSelf 是否包含自己
     * @return 所有组织信息
     */
    public List getUnderlingOrganList(String struId, boolean includeSelf);

    /**
     * 根据组织根取得组织信息
     * @param struId 组织根
     * @param organTypeId 组织类型
     * @param includeSelf 是否包含自己
     * @return 组织信息
     */
    public List getUnderlingOrganList(String struId, String organTypeId,
        boolean includeSelf);

    /**
     * 根据组织根获取所有直接下属
     * @param struId 组织根
     * @return 直接下属
     */
    public List getDirectUnderlingOrganList(String struId);
    
    public List getDirectUnderlingOrganListOfSameCorporation(String struId);

    /**
     * 根据组织根获取所有直接下属(指定组织类型)
     * @param struId 组织根
     * @param organTypeId 组织类型
     * @return 直接下属
     */
    public List getDirectUnderlingOrganList(String struId, String organTypeId);
    
    public List getDirectUnderlingOrganListOfSameCorporation(String struId, String organTypeId);
    
    public List getDirectUnderlingOrganListExceptOrganType(String struId,String organTypeId);

    public List getDirectUnderlingOrganListExceptOrganTypeOfSameCorporation(String struId,String organTypeId);
    
    public List getUnderLingOrganListOfDepartment(String struId);
    
    public List getUnderLingOrganListOfDepartment(String struId, String organTypeId);

    /**
     * Overload of getListByOrganId narrowed by a struTypeId.
     */
    public List getListByOrganId(String organId, String struTypeId);

    public Organ getCorporationOfEmployee(String struId);

    public Organ getDepartmentOfEmployee(String struId);

    public Organ getPositionOfEmployee(String struId);
    /**
     * 取得某一结构根下面的所有结构，返回：<code,OrganId>
     * @param struId 结构根
     * @param includeSelf 是否包含自己
     * @return 组织映射
     */
    public HashMap getOrganizationMap(String struId, boolean includeSelf);

    /**
     * 根据组织根,取得下属中特定组织类型的组织列表
     * @param struId 结构根
     * @param organTypeId 组织类型
     * @return 特定组织类型的组织列表
     */
    public List getUnderLingOrganListByOrganId(String struId, String organTypeId);
    
    /**
     * 根据组织根,取得下属中直接归属于特定组织类型的组织列表
     * @param struId 结构根
     * @param organTypeId 组织类型
     * @return 直接归属于特定组织的组织列表
     */
    public List getDirectUnderLingOrganListByOrganId(String struId, String organTypeId);
    
    /**
     * 查找组织根下的直接隶属组织列表过滤掉组织根(包含岗位信息集关联扩展出来的下级组织列表)
     * @param struId
     * @param organTypeId
     * @return
     */
    public List getDirectUnderLingOrganListNoExtendsOrgan(String struId, String organTypeId);
    
    /**
     * 根据组织根,取得下属中特定组织类型的组织列表
     * @param struId 结构根
     * @param queryOrganTypeId 查询的组织类型
     * @param desOrganTypeId 目标组织类型
     * @return 特定组织类型的组织列表
     */
    public List getUnderLingOrganListByOrganId(String struId, String queryOrganTypeId, String desOrganTypeId);
    
    /**
     * 根据组织根,取得下属中直接归属于特定组织类型的组织列表
     * @param struId 结构根
     * @param queryOrganTypeId 查询的组织类型
     * @param desOrganTypeId 目标组织类型
     * @return 直接归属于特定组织的组织列表
     */
    public List getDirectUnderLingOrganListByOrganId(String struId, String queryOrganTypeId, String desOrganTypeId);
    
    /**
     * 查找组织根下的直接隶属组织列表过滤掉组织根(包含岗位信息集关联扩展出来的下级组织列表)
     * @param struId
     * @param queryOrganTypeId
     * @param desOrganTypeId
     * @return
     */
    public List getDirectUnderLingOrganListNoExtendsOrgan(String struId, String queryOrganTypeId, String desOrganTypeId);

    /**
     * 是否存在组织根
     * @param struId
     * @return
     */
    public boolean isStruExit(String struId);
    
    /**
     * 根据employeeId获取其简历
     * @param struId
     * @param organId
     * @return
     */
    public Stru employeeResume(String struId,String organId);
    
    /**
     * 根据组织根和组织类型获取组织树(直接下级的子树任然是按照传统的深度优先，宽度优先)
     * @param struId
     * @param organTypeId
     * @return
     */
    public List getUnderlingByGlobalOrder(String struId, String organTypeId);
    
    /**
     * 查找特定组组织ID指定下属中组织ID为organId的下属岗位列表
     * @param struId 指定查找起始结构ID
     * @param organId 要过滤的组织ID
     * @return 组织ID为organId的下属岗位列表
     */
    public List getNonUsedListByOrganId(String struId, String organId);
    
    /**
	 * 根据组织ID查询包括历史版本在内的所有OrganType信息组织
     *
	 * @param organId
	 * @return List Stru数据组织列表
	 */
	public List getAllByOrganId(String organId);

	/**
	 * 根据路径ID得到StruID
	 * @param node_path
	 * @return String
	 */
	public String getNodeId(String node_path);
	
	/**
	 * Takes only a structure id and returns a raw List, so callers must cast the elements.
	 */
	public List getUnderlingAllCorporation(String struId);
	
	/**
	 * This paged overload takes includeSelf as a String and passes extra filters in an untyped
	 * Map. The overload below takes a boolean and explicit field and ordering arrays.
	 */
	public Page getUnderlingPage(String in_sStruId,String in_sOrgantypeCode,String in_sOrganCode,String in_sOrganName,String in_sIncludeSelf,RowSelection pageInfo,Map propMap);
	/**
	 * 查询下级组织
	 * @param struId 结构ID
	 * @param includeSelf 是否包含自己
	 * @param organTypeId 组织类型ID
	 * @param organTypeName 组织类型名称
	 * @param fields NULL 查询所有字段, 默认排序： 按sno
	 * @param pageInfo
	 * @param orderFields
	 * @param ascending
	 * @return
	 */
	public Page getUnderlingPage(String struId, boolean includeSelf, String organTypeId, String organTypeName, String[] fields, RowSelection pageInfo, String[] orderFields, boolean ascending);
}
