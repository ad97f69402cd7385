/*
 * Implements IResType by passing every call unchanged to the injected IResTypeDao, adding no logic
 * of its own. When the bean is managed by Spring, afterPropertiesSet runs once properties are set,
 * so a missing DAO fails at bean creation instead of on first use.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.List;

import net.privatra.bsp.permit.pap.dao.IResTypeDao;
import net.privatra.bsp.permit.pap.domain.IResType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public final class ResTypeImpl implements IResType, InitializingBean {

  private static Log log = LogFactory.getLog(ResTypeImpl.class);

  private IResTypeDao resTypeDao = null;

  public void deleteResType(final String resType) {
    getResTypeDao().deleteResType(resType);
  }

  public ResType getResType(final String resType) {
    return getResTypeDao().getResType(resType);
  }

  public ResType insertResType(final ResType resType) {
    return getResTypeDao().insertResType(resType);
  }

  public ResType updateResType(final ResType resType) {
    return getResTypeDao().updateResType(resType);
  }

  public List getResTypeList() {
    final List list = getResTypeDao().getResTypeList();
    return list;
  }

  /**
   * Overload taking a function id, passed through to the matching DAO method.
   */
  public List getResTypeList(final String functionId) {
    final List list = getResTypeDao().getResTypeList(functionId);
    return list;
  }
  
  public IResTypeDao getResTypeDao() {
    return resTypeDao;
  }
  public void setResTypeDao(final IResTypeDao dao) {
    resTypeDao = dao;
  }

  /* (non-Javadoc)
   * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
   */
  public void afterPropertiesSet() throws Exception {
    // getResTypeDao does not check for null, so this is the only guard; calls made before wiring
    // would throw NullPointerException.
    if (getResTypeDao() == null) {
      throw new RuntimeException("ResTypeServiceSupport配置错误,属性ResTypeDao不能为空");
    }
  }

}
