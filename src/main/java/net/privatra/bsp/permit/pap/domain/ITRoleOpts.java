package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.TRoleOpts;

/**
 * 业务角色资源表。
 * <p>Title: 业务角色资源表</p>
 * <p>Description:业务角色资源表</p>
 */
public interface ITRoleOpts {
    /**
     * 根据业务角色Id,功能列表Id,得到当前业务角色所对应的资源
     * <p>根据业务角色Id,功能列表Id,得到当前业务角色所对应的资源</p>
     * @param tRoleId 业务角色Id
     * @param mids 功能列表Ids
     * @return List
     */
    public List getResourcesOfTRoleAndFunctions(String tRoleId, List mids);

    /**
     * 根据功能列表Id,业务角色Id,得到当前功能列表所对应的资源
     * <p>根据功能列表Id,业务角色Id,得到当前功能列表所对应的资源</p>
     * @param moduleId 功能列表Id
     * @param tRoleId 业务角色Id
     * @return List
     */
    public List getReourcesOfModuleAndTRole(String moduleId, String tRoleId);

    /**
     * 更新业务角色资源对应关系
     * <p>更新角色模块对应关系</p>
     * @param tRoleId 业务角色Id
     * @param functionId 具体功能
     * @param resourceIds 资源Id列表
     * @return void
     */
    public void updateTRoleResource(String tRoleId, String functionId, List resourceIds);

    /**
     * Business role id first, then the point id. Both are Strings, so the order is not checked.
     */
    public void deleteTroleOpts(String tRoleId, String pointId);

    /**
     * Takes one id, where deleteTroleOpts above takes a business role id and a point id.
     */
    public void deleteByRoleId(String tRetId);

    /**
     * 根据角色ID返回角色拥有全部功能点
     * <p>根据角色ID返回角色拥有全部权限。包括继承的权限，多次授权同
     * 一权限也只需要返回唯一一个权限对象</p>
     * @param tRoleId 角色ID 来自于业 务角色表，为UUID类型
     * @return List 该角色权限表中所有权限的对象列表（TROleOpts对象） 
     */
    public List getAllTroleOpts(String tRoleId);

    /**
     * 根据角色ID返回角色拥有全部权限
     * <p>根据角色ID返回角色拥有全部权限，不包括继承的权限</p>
     * @param tRoleId 业务角色Id T_BR_DEF_TROLES表id。
     * @return List 该角色权限表中所有权限的对象列表(TROleOpts对象)
     */
    public List getAllTrolePemissions(String tRoleId);

    /**
     * Inserts one business role option record and returns a TRoleOpts.
     */
    public TRoleOpts insertTroleOpts(TRoleOpts troleOpts);
}
