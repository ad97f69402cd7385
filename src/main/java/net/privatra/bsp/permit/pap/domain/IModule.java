package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Module;

/**
 * ibps模块
 * <p>Title: 业务模块</p>
 * <p>Description:模块</p>
 */
public interface IModule {
    /**
     * 删除一个功能列表，该列表下关联的功能也会被级联删除
     * <p>删除一个功能列表</p>
     * @param id 功能列表id
     * @return void
     */
    public abstract void deleteModuleWithFunRes(String id);

    /**
     * 删除一个功能列表
     * <p>删除一个功能列表</p>
     * @param id 功能列表id
     * @return void
     */
    public abstract void delete(String id);

    /**
     * 根据id得到功能列表
     * <p>根据id得到功能列表</p>
     * @param modelId 功能列表id
     * @return Module
     */
    public abstract Module get(String modelId);

    /**
     * 得到某个功能列表下的所有子功能列表
     * <p>得到某个功能列表下的所有子功能列表</p>
     * @param parentId 父功能列表id
     * @return List 根据排序字段排好序的列表
     */
    public abstract List getSubModelListOfModel(String parentId);

    /**
     * 得到某个功能列表下的所有子功能列表中叶子为空的列表
     * <p>得到某个功能列表下的所有子功能列表中叶子为空的列表</p>
     * @param parentId
     * @return List
     */
    public abstract List getSubModelListOfModelWhitLeaf(String parentId);

    /**
     * 得到所有的最高层的功能列表
     * <p>得到所有的最高层的功能列表</p>
     * @return List 根据排序字段排好序的列表
     */
    public abstract List getTopModelList();

    /**
     * 得到对应角色下的最高层的功能列表
     * <p>得到对应角色下的最高层的功能列表</p>
     * @param roleId
     * @return List
     */
    public abstract List getTopModelListOfRole(String roleId);

    /**
     * 得到对应用户下的最高层的功能列表
     * <p>得到对应用户下的最高层的功能列表</p>
     * @param userId
     * @return List
     */
    public abstract List getTopModelListOfUser(String userId);

    /**
     * 得到对应业务角色下的最高层的功能列表
     * <p>得到对应业务角色下的最高层的功能列表</p>
     * @param troleId T_BR_DEF_TROLES
     * @return List
     */
    public abstract List getTopModelListOfTRole(String troleId);

    /**
     * 插入一个新功能树对象,并且将其插入到数据库
     * <p>插入一个新功能对象</p>
     * @param module 功能列表对象
     * @return Module
     */
    public abstract Module insert(Module module);

    /**
     * 更新功能列表对象,并且将其插入到数据库
     * <p>更新功能列表对象</p>
     * @param module 功能对象
     * @return Module
     */
    public abstract Module update(Module module);

    /**
     * 得到与指定角色相关的叶子模块
     * <p>得到与指定角色相关的叶子模块</p>
     * @param rId 角色Id
     * @return List
     */
    public abstract List getLeafModelListOfRole(String rId);

    /**
     * Business-role counterpart of getLeafModelListOfRole(String). It takes a business role id
     * rather than a role id.
     */
    public abstract List getLeafModelListOfTRole(final String tRoleId);

    /**
     * 得到与指定角色相关的子模块
     * <p>得到与指定角色相关的子模块</p>
     * @param pId 父模块Id
     * @param rId 角色Id
     * @return List
     */
    public abstract List getSubModelListOfRole(String pId, String rId);

    /**
     * 得到与指定用户，模块关系相关的子模块
     * <p>得到与指定用户，模块关系相关的子模块</p>
     * @param pId 父模块Id
     * @param uId 用户Id
     * @return List 符合要求的子功能列表，根据功能列表排序字段排好序。
     */
    public abstract List getSubModelListOfUser(String pId, String uId);

    /**
     * 得到指定业务角色的子模块
     * <p>得到指定业务角色的子模块</p>
     * @param pId 父模块Id
     * @param tRoleId 业务角色id T_BR_DEF_TROLES表id。
     * @return List
     */
    public abstract List getSubModelListOfTRole(String pId, String tRoleId);

    /**
     * 根据角色id得到其叶子功能列表
     * <p>根据角色id得到其叶子功能列表</p>
     * @param pId 父功能列表id
     * @param rId 角色id
     * @return List
     */
    public abstract List getLeafModelListOfRole(String pId, String rId);

    /**
     * 根据角色id得到不包含的功能列表
     * <p>根据角色id得到其非叶子功能列表</p>
     * @param pId 父功能列表id
     * @param rId 角色id
     * @return List
     */
    public abstract List getModuleListNotInRole(String pId, String rId);

    /**
     * 向上移动一个功能列表
     * <p>向上移动一个功能列表</p>
     * @param id 功能列表id
     * @return void
     */
    public abstract void moveUp(String id);

    /**
     * 向下移动一个功能列表
     * <p>向下移动一个功能列表</p>
     * @param id 功能列表id
     * @return void
     */
    public abstract void moveDown(String id);

    /**
     * 转移模块的接口
     * <p>转移模块的接口</p>
     * @param sourceModuleId
     * @param targetModuleId
     * @return void
     */
    public abstract void transfer(String sourceModuleId, String targetModuleId);
}
