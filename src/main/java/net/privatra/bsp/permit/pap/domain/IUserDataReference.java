package net.privatra.bsp.permit.pap.domain;

import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.permit.pap.data.UserDataReference;

/**
 * References from users to data resources.
 */
public interface IUserDataReference {
    /**
     * Takes the reference's own id, where delete(String, String) takes a user id and a resource
     * id.
     */
    public void delete(String id);

    /**
     * 删除数据项引用
     * <p>根据给定的用户ID和资源ID，删除数据项引用</p>
     * @param userId 用户ID
     * @param resourceId 资源ID
     * @return void
     */
    public void delete(String userId, String resourceId);

    /**
     * 根据ID获得数据项引用
     * <p>根据ID获得一个数据项引用。</p>
     * @param id 数据项引用ID
     * @return UserDataReference 数据项引用
     */
    public UserDataReference get(String id);

    /**
     * 添加数据项引用
     * <p>根据给定的数据项引用，添加数据项引用</p>
     * @param userDataReference 数据项。
     * @return UserDataReference
     */
    public UserDataReference insert(UserDataReference userDataReference);

    /**
     * 批量添加数据项引用
     * <p>批量添加数据项引用</p>
     * @param dataRef 数据项。
     * @return void
     */
    public void batchinsert(UserDataReference[] dataRef);

    /**
     * 更新数据项引用
     * <p>更新数据项引用</p>
     * @param userDataReference 数据项。
     * @return UserDataReference
     */
    public UserDataReference update(UserDataReference userDataReference);

    /**
     * 得到员工/用户的所有业务数据类型的默认业务数据资源ID
     * <p>得到员工的所有业务数据类型的默认业务数据资源ID</p>
     * @param userId 当前登录用户的id。
     * @return List 该列表的类型为 UserDataReference，并按资源顺序号排序。
     */
    public List getAll(String userId);

    /**
     * 删除某一用户所有的数据引用。
     * <p>删除某一用户所有的数据引用。</p>
     * @param userId
     * @return
     * void
     */
    public void delAll(String userId);

    /**
     * 所有人类型的人名
     * <p>所有人类型的人名</p>
     * @param typeId
     * @param typeId1
     * @return
     * List
     */
    public List getAllUser(String typeId, String typeId1);

    /**
     * 得到某一类型的所有数据资源，返回的key为typeId，MAP中的Key为userId
     * <p>得到某一类型的所有数据资源，返回的key为typeId，MAP中的Key为userId</p>
     * @param  userId
     * @param  typeId 
     * @return HashMap
     */
    public HashMap getAllDataResource(String userId, String typeId);

    /**
     * 得到一个人的所有数据资源类型。
     * <p>得到一个人的所有数据资源类型。</p>
     * @param userId 某个人的id。
     * @return HashMap key为typeId，value为对应类型的DataResource。
     */
    public HashMap getAllDataResourceTypeOfUser(String userId);

    /**
     * 得到某一类型的默认数据资源
     * <p>得到某一类型的默认数据资源</p>
     * @param userId 用户id
     * @param typeId 数据类型id
     * @return HashMap
     */
    public HashMap getDefaultDataResource(String userId, String typeId);

    /**
     * 某人的数据参照。
     * <p>某人的数据参照。</p>
     * @param userId 某人的id。
     * @return List
     */
    public List getAllOfUserId(String userId);

    /**
     * 根据用户ID，资源类型ID，设置值，取得所有的数据结构引用。
     * <p>根据用户ID，资源类型ID，取得所有的数据结构引用。
     * </p>
     *
     * @param userId
     * @param typeId 
     * @param recursion 
     * @return List
     */
    public List getAllOfUserIdTypeIdIsDefault(String userId, String typeId, String recursion);

    /**
     * 根据结构Id删除用户的数据引用。
     * <p>根据结构Id删除用户的数据引用。</p>
     * @param struId
     * @return
     * void
     */
    public void delUserDataRefOfStruId(String struId);

    /**
     * 根据结构类型Id删除用户的数据引用。
     * <p>根据结构类型Id删除用户的数据引用。</p>
     * @param struTypeId
     * @return
     * void
     */
    public void delUserDataRefOfStruType(String struTypeId);

    /**
     * 更新是否为默认。
     * <p>更新是否为默认。将某数据置为默认，其他的置为非默认</p>
     * @param ids
     * @param names
     * @param userId
     * @return void
     * 
     */
    public void updateIsDefaults(String[] ids, String[] names, String userId);

    /**
     * Declared without public, which in an interface still makes it public. The three-String
     * overload checks by user, type and resource ids instead.
     */
    boolean isExist(UserDataReference userRef);

    /**
     * 某人的某结构类型数据参照是否存在
     * <p>某人的某结构类型数据参照是否存在</P>
     * @param userId
     * @param typeId
     * @param resourceId
     * @return boolean
     */
    public boolean isExist(String userId, String typeId, String resourceId);

}
