package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Resource;

/**
 * <p>Title:功能点接口
 * <p>Description:定义对功能点的基本操作
 */
public interface IResources {
    
	/**
     * @category 根据功能ID得到功能资源表的功能ID、资源ID、功能点ID
     * @param rmpIds
     * @return List
     */
    public List getResourceList(List rmpIds);
    
	/**
	 * 删除一个功能点。
     * <p>删除一个功能点。</p>
     * @param resourceId 功能点id
     * @return void
     */
    public void delete(String resourceId);

    /**
     * 根据id得到功能点。
     * <p>根据id得到功能点</p>
     * @param resourceId 功能点id
     * @return Resource
     */
    public Resource get(String resourceId);

    /**
     * 根据功能查询获取功能点列表
     * <p>根据功能ID查询获取功能点列表</p>
     * @param functionId 功能ID
     * @return List
     */
    public List getResourcesOfFunction(String functionId);

    /**
     * Plural form of getResourcesOfFunction, taking a raw List of function ids.
     */
    public List getResourcesOfFunctions(List functionIds);

    /**
     * 插入一个功能点记录，并且将其插入到数据库
     * <p>插入一个功能点记录</p>
     * @param resource
     * @return Resource
     */
    public Resource insert(Resource resource);

    /**
     * 批量插入功能点记录
     * <p>批量插入功能点记录</p>
     * @param resources
     * @return void
     */
    public void batchinsert(Resource[] resources);

    /**
     * 根据id对功能点信息进行更新
     * <p>根据id对功能点信息进行更新</p>
     * @param resource
     * @return Resource
     */
    public Resource update(Resource resource);

    /**
     * Works by function id, where delete takes a single resource id.
     */
    public void delAllOfFunction(final String functionId);

    /**
     *  查询指定功能下的可操作的功能点
     * <p> 查询指定功能下的可操作的功能点</p>
     * @param bfunId 功能ID
     * @param roleId 角色ID
     * @return List
     */
    public List getResourcesOfFunctionAndRoleId(String bfunId, String roleId);

    /**
     * 查询指定功能下，指定用户的可操作的功能点
     * <p>查询指定功能下，指定用户的可操作的功能点</P>
     * @param bfunId 功能ID
     * @param userId 用户ID
     * @return List
     */
    public List getResourcesOfFunctionAndUserId(String bfunId, String userId);

    /**
     * 查询指定功能下，指定业务角色的可操作的功能点
     * <p>查询指定功能下，指定业务角色的可操作的功能点</P>
     * @param bfunId 功能ID
     * @param troleId 业务角色id 对应T_BR_DEF_TROLES的id
     * @return List
     */
    public List getResourcesOfFunctionAndTRoleId(String bfunId, String troleId);

    /**
     * 根据角色得到功能列表。
     * <p>根据特定角色id得到功能列表</p>
     * @param roleId 角色Id
     * @return List<Object []> (funcName,funcId,resourceName,resourceId )
     */
    public List getResourcesOfRole(String roleId);

    /**
     * 根据资源角色得到功能操作列表。
     * <p>根据特定资源角色id得到功能操作列表</p>
     * @param troleId 业务角色id
     * @return List [functionId, opsId]
     */
    public List getOptsOfTRole(String troleId);

    /**
     * 返回指定用户拥有权限的功能模块
     * <p>返回指定用户的功能列表权限，权限以priv表示</p>
     * @param  userId
     * @return List[]
     */
    public List getUserPermission(String userId);

    /**
     * @category 查询指定功能下的未包含功能点列表
     * @param functionId
     * @param roleId
     * @return List
     */
    public List getResourcesOfFunNotInRole(String functionId, String roleId);

    /**
     * 查询指定功能下的未包含功能点列表
     * <p>查询指定功能下的未包含功能点列表</p>
     * @param bfunId 功能ID
     * @param roleId 角色ID
     * @param parentId 功能点ID
     * @return List
     */
    public List getResourcesOfFunctionAndRoleIdAndRes(String bfunId, String roleId, String parentId);

    /**
     * 查询指定功能下的未包含功能点列表
     * <p>查询指定功能下的未包含功能点列表</p>
     * @param bfunId 功能ID
     * @param troleId 业务角色id
     * @param parentId 功能点ID
     * @return List
     */
    public List getResourcesOfFunctionAndTRoleIdAndRes(String bfunId, String troleId, String parentId);

    /**
    * @category 资源点上移
    * @param id
    * @return void
     */
    public void moveUp(String id);

    /**
     * @category 资源点下移
     * @param id
     * @return void
     */
    public void moveDown(String id);

    /**
     * Source id first, target id second. Both are Strings, so a swapped call still compiles.
     */
    public void transfer(String sourceId, String targetId);

    /**
     * Narrows one function's resources to one resource type; the type is passed as a String.
     */
    public List getResourcesOfFunctionAndResType(String functionId, String resType);

}
