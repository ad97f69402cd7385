package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.ConflictRoleSet;

/**
 * Sets of roles that conflict with one another, scoped by corporation. Both checkIsConflict
 * overloads take role ids as a raw List, so a wrong element type is not caught at compile time.
 */
public interface IConflictRoleSet
{

    /**
     * 删除冲突角色集。
     * <p>删除冲突角色集。</p>
     * @param confilctRoleSetId
     * @return void
     */
    public void delete(String confilctRoleSetId);

    /**
     * 根据id得到冲突角色集。
     * <p>得到冲突角色集。</p>
     * @param conflictRoleSetId
     * @return ConflictRoleSet
     */
    public ConflictRoleSet get(String conflictRoleSetId);

    /**
     * 插入冲突角色集。
     * <p>插入冲突角色集。</p>
     * @param confilctRoleSet
     * @return ConflictRoleSet
     */
    public ConflictRoleSet insert(ConflictRoleSet confilctRoleSet);

    /**
     * 更新冲突角色集。
     * <p>更新冲突角色集。</p>
     * @param confilctRoleSet
     * @return ConflictRoleSet
     */
    public ConflictRoleSet update(ConflictRoleSet confilctRoleSet);

    /**
     * 获取组织下的所有角色。
     * <p>获取组织下的所有角色。</p>
     * @return List(Role)
     */
    public List getAllRolesOfCorporation();

    /**
     * 在组织下获得冲突角色集 
     * <p>在组织下获得冲突角色集 </p>
     * @param corporationId
     * @return
     * List
     */
    public List getConflictRoleSetOfCorporation(String corporationId);

    /**
     * 指定一组角色，判断这组角色是否与指定的冲突角色集相冲突。
     * <p>指定一组角色，判断这组角色是否与指定的冲突角色集相冲突。</p>
     * @param confilctRoleSet 冲突角色集
     * @param roleIds 待检查的角色id集合
     * @return boolean
     */
    public boolean checkIsConflict(ConflictRoleSet confilctRoleSet, List roleIds);

    /**
     * 指定一组角色，判断这组角色与所有冲突角色集是否有冲突
     * <p>指定一组角色，判断这组角色与所有冲突角色集是否有冲突</p>
     * @param roleIds 待检查的角色id集合
     * @return boolean
     */
    public boolean checkIsConflict(List roleIds);

    /**
     * 转移角色的法人变更
     * <p>转移角色的法人变更</p>
     * @param oldLegalId
     * @param newLegalId
     * @return int
     */
    public int changeLegal(String oldLegalId, String newLegalId);

}
