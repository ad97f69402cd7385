package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Template;

/**
 * Resource templates and their application to roles. applyTemplate takes the template id first and
 * the role id second, the reverse of IRoles.applyTemplate. applyRoles takes a raw List of roles
 * and an array of template ids.
 */
public interface ITemplates {
    /**
     * 删除资源模板。
     * <p>删除模版。</p>
     * @param templateId 模板id
     * @return void
     */
    public void deleteTemplate(String templateId);

    /**
     * 根据id得到模板。
     * <p>得到模板</p>
     * @param templateId 模板id。
     * @return Template
     */
    public Template getTemplate(String templateId);

    /**
     * 得到所有的资源模板
     * <p>得到所有的资源模板</p>
     * @return List
     */
    public List getAllTemplates();

    /**
     * 插入一个模板,
     * <p>插入一个模板</p>
     * @param template 模板
     * @return Template
     */
    public Template insertTemplate(Template template);

    /**
     * 更新模板信息
     * <p>更新模板信息</p>
     * @param template 模板
     * @return Template
     */
    public Template updateTemplate(Template template);

    /**
     * 将资源模板应用到角色
     * <p>将资源模板应用到角色</p>
     * @param tid 模版ID
     * @param roleId 角色ID
     * @return void
     */
    public void applyTemplate(String tid, String roleId);

    /**
     *  将资源模板应用到多个角色上
     * <p> 将资源模板应用到多个角色上</p>
     * @param roles 角色id列表
     * @param tempIds 多个模板的ID列表
     * @return void
     */
    public void applyRoles(List roles, String[] tempIds);

}
