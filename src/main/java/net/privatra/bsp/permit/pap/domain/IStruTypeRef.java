package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.StruTypeRef;

/**
 * References from users to structure types, with a cache rebuilt through refreshCache.
 */
public interface IStruTypeRef {
    /**
     * 添加结构引用
     * <p>添加一个结构引用。</p>
     * @param struTypeRef 结构引用
     * @return StruTypeRef 结构引用
     */
    public StruTypeRef insert(StruTypeRef struTypeRef);

    /**
     * 批量添加结构引用
     * <p>批量添加结构引用</p>
     * @param struTypeRef 结构类型引用。
     * @return void
     */
    public void batchinsert(StruTypeRef[] struTypeRef);

    /**
     * 得到需要新增的所有结构
     * <p>得到需要新增的所有结构</p>
     * @return List
     */
    public List getForInsert();

    /**
     * 取某个人的所有结构
     * <p>取某个人的所有结构</p>
     * @param userId
     * @return List
     */
    public List getAllOfUserId(String userId);

    /**
     * 删除某个人的所有结构
     * <p>删除某个人的所有结构</p>
     * @param userId
     * @return void
     */
    public void delAllOfUserId(String userId);

    /**
     * 删除结构引用
     * <p>删除结构引用</p>
     * @param struTypeId 结构类型ID。
     * @return void
     */
    public void delAllOfStruType(String struTypeId);

    /**
     * 删除结构引用
     * <p>删除结构引用</p>
     * @param struId 结构ID。
     * @return void
     */
    public void delOfStruId(String struId);

    /**
     * 刷新缓存
     * <p>刷新缓存</p>
     * @return void
     */
    public void refreshCache();

}
