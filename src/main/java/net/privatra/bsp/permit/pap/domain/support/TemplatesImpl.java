/*
 * Manages permission templates: it reads, inserts, updates and deletes them through the templates
 * DAO, and applies template roles to corporations through the roles domain. Its three
 * collaborators are injected through setters. Each getter throws when its collaborator was never
 * set, so a missing one fails when initDomain calls all three. Template ids are generated locally
 * as random 20-digit strings on insert.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.List;

import net.privatra.bsp.permit.pap.dao.ITemplatesDao;
import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.bsp.permit.pap.data.Template;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.ITRoles;
import net.privatra.bsp.permit.pap.domain.ITemplates;
import net.privatra.util.domain.BaseDomain;
import net.privatra.web.taglib.util.Global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TemplatesImpl extends BaseDomain implements ITemplates {
  private static Log log = LogFactory.getLog(TemplatesImpl.class);

  private ITemplatesDao templatesDao = null;

  private ITRoles trolesDomain = null;

  private IRoles roleDomain = null;

  /**
   * The template's role entries are deleted first, and the template itself is deleted after them.
   */
  public void deleteTemplate(String templateId) {
    getTrolesDomain().deleteTroleBytemplateId(templateId);
    getTemplatesDao().delete(templateId);
  }

  public Template getTemplate(String templateId) {
    return getTemplatesDao().get(templateId);
  }

  public List getAllTemplates() {
    return getTemplatesDao().getAllTemplates();
  }

  /**
   * Any id already on the passed template is overwritten with a fresh one from getTempId before
   * the DAO insert.
   */
  public Template insertTemplate(Template template) {
    template.setTemplateId(getTempId());
    return getTemplatesDao().insert(template);
  }

  public Template updateTemplate(Template Template) {
    return getTemplatesDao().update(Template);
  }

  /**
   * Every role is applied to every corporation, so 2 corporations and 3 role ids give 6 getTrole
   * lookups and 6 apply calls. List entries must be Strings or the cast fails. The mode comes from
   * the net.privatra.bsp.template setting and defaults to A&B when unset.
   */
  public void applyRoles(List corporationList, String[] roleId) {
    String applyFlag = Global.getString("net.privatra.bsp.template");
    if (applyFlag == null)
      applyFlag = "A&B";
    for (int i = 0; i < corporationList.size(); i++) {
      String corporationId = (String) corporationList.get(i);
      for (int j = 0; j < roleId.length; j++) {
        TRole tRole = getTrolesDomain().getTrole(roleId[j]);
        // Only the value A selects applyRoles1. A&B and any other value, such as B, go to
        // applyRoles.
        if (applyFlag.equals("A&B")) {
          getRoleDomain().applyRoles(corporationId, tRole);
        } else {
          if (applyFlag.equals("A")) {
            getRoleDomain().applyRoles1(corporationId, tRole);
          } else {
            getRoleDomain().applyRoles(corporationId, tRole);
          }
        }
      }
    }
  }

  /**
   * Each of the 20 characters is a digit from 0 to 9, because Math.random() is below 1 and the int
   * cast truncates: 0.73 times 10 gives 7. Leading zeros are kept because the result is a String.
   */
  public String getTempId() {
    StringBuffer tempId = new StringBuffer();
    for (int i = 0; i < 20; i++) {
      int key = (int) (Math.random() * 10);
      tempId.append(key);
    }
    return tempId.toString();
  }

  public ITemplatesDao getTemplatesDao() {
    if (templatesDao == null) {
      throw new RuntimeException("TemplatesImpl中templatesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
    }
    return templatesDao;
  }

  public void setTemplatesDao(ITemplatesDao templatesDao) {
    this.templatesDao = templatesDao;
  }

  public ITRoles getTrolesDomain() {
    if (trolesDomain == null) {
      throw new RuntimeException("TemplatesImpl中trolesDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
    }
    return trolesDomain;
  }

  public void setTrolesDomain(ITRoles trolesDomain) {
    this.trolesDomain = trolesDomain;
  }

  public IRoles getRoleDomain() {
    if (roleDomain == null) {
      throw new RuntimeException("TemplatesImpl中roleDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
    }
    return roleDomain;
  }

  public void setRoleDomain(IRoles roleDomain) {
    this.roleDomain = roleDomain;
  }

  public void applyTemplate(String corporationId, String templateId) {
    this.getRoleDomain().applyTemplate(corporationId, templateId);
  }

  /**
   * Each getter throws its own exception when its field is null, so these calls make a missing
   * dependency fail here rather than on first use.
   */
  protected void initDomain() {
    if (getTemplatesDao() == null) {
      throw new RuntimeException("TemplatesImpl配置错误,属性templatesDao不能为空.");
    }
    if (getTrolesDomain() == null) {
      throw new RuntimeException("TemplatesImpl配置错误,属性trolesDomain不能为空.");
    }
    if (getRoleDomain() == null) {
      throw new RuntimeException("TemplatesImpl配置错误,属性roleDomain不能为空.");
    }
  }

}
