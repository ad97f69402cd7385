package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Function;

/**
 * Functions under business modules. get and getWithOutBuild both return a Function by id and
 * differ only in what is loaded with it.
 */
public interface IFunction {
    /**
     * 删除功能，该功能下关联的功能点也会被级联删除
     * <p>删除功能</p>
     * @param id 功能id
     * @return void
     */
    public void delete(String id);

    /**
     * 根据id得到一个Function对象,同时取得与之相关的资源
     * <p>根据id得到一个Function对象</p>
     * @param id 功能id
     * @return Function
     */
    public Function get(String id);

    /**
     * 根据id得到一个Function对象,不取关联的功能点
     * <p>根据id得到一个Function对象</p>
     * @param id 功能id
     * @return Function
     */
    public Function getWithOutBuild(String id);

    /**
     * 得到所有功能列表信息
     * <p>得到所有功能列表信息</p>
     * @return List
     */
    public List getAll();

    /**
     * 得到某个主功能列表下的所有从功能列表
     * <p>得到某个主功能列表下的所有从功能列表</p>
     * @param modelId 主功能列表id
     * @return List
     */
    public List getFunctionListOfBusinessModel(String modelId);

    /**
     * 插入一个新功能对象,并且将其插入到数据库
     * <p>插入一个新功能对象</p>
     * @param function 功能对象
     * @return Function
     */
    public Function insert(Function function);

    /**
     * @category 更新功能信息
     * @param action
     * @return Function
     */
    public Function update(Function action);

    /**
     * 根据角色ID，模块ID查询结果
     * <p>根据角色ID，模块ID查询结果</p>
     * @param brModelId 模块ID
     * @param rId 角色ID
     * @return List
     */
    public List getFunctionListOfBusinessModelAndRoleId(String brModelId, String rId);

    /**
     * 根据角色ID查询结果
     * <p>根据角色ID查询结果</p>
     * @param rId 角色ID
     * @return List
     */
    public List getFunctionListOfRoleId(String rId);

    /**
     * 根据用户ID， 模块ID查找相关的Function。
     * <p>根据用户ID， 模块ID查找相关的Function。</p>
     * @param brModelId 模型ID
     * @param uId 用户ID
     * @return List
     */
    public List getFunctionListOfBusinessModelAndUserId(String brModelId, String uId);

    /**
     * Business-role counterpart of getFunctionListOfBusinessModelAndRoleId. The second argument is
     * a business role id, not a role id, although both are Strings.
     */
    public List getFunctionListOfBusinessModelAndTRoleId(String brModelId, String tRoleId);

    /**
     * 向左移动功能
     * <p>向左移动功能</p>
     * @param id 功能id
     * @return void
     */
    public void moveUp(String id);

    /**
     * 向右移动功能
     * <p>向右移动功能</p>
     * @param id 功能id
     * @return void
     */
    public void moveDown(String id);

    /**
     * Source id first, target id second. Both are Strings, so a swapped call still compiles.
     */
    public void transfer(String fromId, String toId);

    /**
     * Module id comes before role id; both are Strings, so the order is not checked.
     */
    public List getFunListInModuleNotInRole(String moduleId, String roleId);

}
