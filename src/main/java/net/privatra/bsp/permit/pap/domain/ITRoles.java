package net.privatra.bsp.permit.pap.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Business roles, grouped under templates.
 */
public interface ITRoles {
    /**
     * 删除业务角色。
     * <p>删除业务。</p>
     * @param rid 角色id。
     * @return void
     */
    public void deleteTrole(String rid);

    /**
     * Keyed by template id, not by a business role's own id as in deleteTrole.
     */
    public void deleteTroleBytemplateId(String templateId);

    /**
     * 得到业务角色信息
     * <p>得到业务角色信息</p>
     * @param id 业务角色id。
     * @return TRole
     */
    public TRole getTrole(String id);

    /**
     * 取得全部业务角色
     * <p>取得全部业务角色</p>
     * @return List
     */
    public List getAllTroles();

    /**
     * 取得全部业务角色
     * <p>取得全部业务角色</p>
     * @return List
     */
    public List getAllTrolesOfTemplate(String templateId, Map map);

    /**
     * 取得全部业务角色
     * <p>取得全部业务角色</p>
     * @return List
     */
    public List getAllTrolesOfTemplate(String templateId);

    /**
     * 取得全部业务角色
     * <p>取得全部业务角色</p>
     * @return Page
     */
    public Page getAllTrolesOfTemplatePage(String templateId, RowSelection rs, Map map);

    /**
     * 增加业务角色。
     * <p>增加业务角色。</p>
     * @param trole 业务角色
     * @return TRole
     */
    public TRole insertTrole(TRole trole);

    /**
     * 更新业务角色
     * <p>更新业务角色</p>
     * @param tRole 角色
     * @return TRole
     */
    public TRole updateTrole(TRole tRole);

    /* 赋权限
     * <p>给业务角色赋权限</p>
     * @param selectIds
     * @param tRoleId
     * @return void
     */
    public void grantPermission(List selectIds, final String tRoleId);

    /**
     * Same signature as grantPermission(List, String); the two differ by name only.
     */
    public void grantPermission1(List selectIds, String tRoleId);

    /**
     * Business role id first, then the id to revoke. Both are Strings, so the order is not
     * checked.
     */
    public void revokePermission(String tRoleId, String id);

    /**
     * Both arguments are single Strings. The signature does not fix how selectRoleIds holds
     * several ids.
     */
    public void insertFromSel(String fromRoleId, String selectRoleIds);
}
