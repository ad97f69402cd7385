/*
 * Domain service for security levels, keyed by an int level. It passes get, getAll, insert, update
 * and delete straight to ISecurityLevelDao. The DAO is injected through setSecurityLevelDao. The
 * public methods read the field directly, while getSecurityLevelDao and initDomain throw a
 * RuntimeException if it is unset.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.List;

import net.privatra.bsp.permit.pap.dao.ISecurityLevelDao;
import net.privatra.bsp.permit.pap.data.SecurityLevel;
import net.privatra.bsp.permit.pap.domain.ISecurityLevel;
import net.privatra.util.domain.BaseDomain;

/**
 * 安全等级领域实现层
 */
public class SecurityLevelImpl extends BaseDomain implements
    ISecurityLevel {
  private ISecurityLevelDao securityLevelDao;

  /**
   *  根据安全等级Id取安全等级信息
   */
  public SecurityLevel get(int securityLevel) {
    return securityLevelDao.get(securityLevel);
  }

  /**
   *  取全部安全等级
   */
  public List getAll() {
    return securityLevelDao.getAll();
  }

  /**
   *  向安全等级表中增加一条记录
   */
  public SecurityLevel insert(SecurityLevel securityLevel) {
    return securityLevelDao.insert(securityLevel);
  }

  /**
   *  更新安全等级表中一条记录
   */
  public SecurityLevel update(SecurityLevel securityLevel) {
    return securityLevelDao.update(securityLevel);
  }

  /**
   *  根据安全等级Id删除安全等级表中一条记录
   */
  public void delete(int securityLevel) {
    securityLevelDao.delete(securityLevel);
  }

  /**
   * Throws rather than returning null, so callers that go through this getter never receive an
   * unset DAO.
   */
  public ISecurityLevelDao getSecurityLevelDao() {
    if (securityLevelDao == null) {
      throw new RuntimeException("SecurityLevelImpl中securityLevelDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
    }
    return securityLevelDao;
  }

  public void setSecurityLevelDao(ISecurityLevelDao securityLevelDao) {
    this.securityLevelDao = securityLevelDao;
  }

  protected void initDomain() {
    if (getSecurityLevelDao() == null) {
      throw new RuntimeException("SecurityLevelImpl配置错误,属性securityLevelDao不能为空！");
    }
  }
}
