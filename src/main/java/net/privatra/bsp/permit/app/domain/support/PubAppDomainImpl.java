/*
 * Persistence layer for application-system records. Reads, deletes and updates go straight to the
 * injected DAO. Insertion first draws a new key from the increment DAO and stamps it on the
 * record. Both collaborators arrive through setters, and initDomain rejects a missing record DAO.
 */
package net.privatra.bsp.permit.app.domain.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.permit.app.dao.IPubAppDao;
import net.privatra.bsp.permit.app.data.PubApp;
import net.privatra.bsp.permit.app.domain.IPubAppDomain;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubAppDomainImpl extends BaseDomain implements IPubAppDomain {
  private static Log log = LogFactory.getLog(PubAppDomainImpl.class);
  private IPubAppDao pubAppDao = null;
  private IIncrementDao pubAppId = null;

  public void deletePubApp(String appId) {
    getPubAppDao().deletePubApp(appId);
  }

  public PubApp getPubApp(String appId) {
    return getPubAppDao().getPubApp(appId);
  }

  public Page getAllPubApp(RowSelection rows, Map helper) {
    return getPubAppDao().getAllPubApp(rows, helper);
  }
  public List getAllPubAppNoPage(Map helper)
  {
      return getPubAppDao().getAllPubAppNoPage(helper);
  }
  public PubApp insertPubApp(PubApp p) {
    // Any appId already on p is overwritten and p itself is changed, so the caller's object
    // carries the generated key even before the DAO returns.
    String id = getPubAppId().nextStringValue();
    p.setAppId(id);
    return getPubAppDao().insertPubApp(p);
  }

  public PubApp updatePubApp(PubApp p) {
    return getPubAppDao().updatePubApp(p);
  }
  public IPubAppDao getPubAppDao() {
    return pubAppDao;
  }

  public void setPubAppDao(IPubAppDao pubAppDao) {
    this.pubAppDao = pubAppDao;
  }
  /**
   * Fails fast with a RuntimeException when the record DAO has not been injected.
   */
  protected void initDomain() {
    if(getPubAppDao() == null)
    {
      throw new RuntimeException("PubAppDomainImpl配置错误,属性pubAppDao不能为空");
    }
  }
  public IIncrementDao getPubAppId() {
    return pubAppId;
  }
  public void setPubAppId(IIncrementDao pubAppId) {
    this.pubAppId = pubAppId;
  }
}
