/*
 * Service layer between the commands and the domain. It converts PubAppView objects to PubApp
 * records on the way in and back to views on the way out, using PubAppViewUtils. Writes (delete,
 * insert, update) run their domain call inside the transaction template's execute, while reads
 * call the domain directly. initService requires that the domain be injected.
 */
package net.privatra.bsp.permit.app.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.app.data.PubApp;
import net.privatra.bsp.permit.app.domain.IPubAppDomain;
import net.privatra.bsp.permit.app.service.IPubAppService;
import net.privatra.bsp.permit.app.utils.PubAppViewUtils;
import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class PubAppServiceImpl extends BaseService implements IPubAppService,
    InitializingBean {
  private static Log log = LogFactory.getLog(PubAppServiceImpl.class);
  private IPubAppDomain pubAppDomain = null;

  public void deletePubApp(final String appId) {
    final String toappId = appId;
    getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
      protected void doInTransactionWithoutResult(TransactionStatus status) {
        getPubAppDomain().deletePubApp(toappId);
      }
    });

  }

  public PubAppView getPubAppView(String appId) {
    PubApp pubApp = getPubAppDomain().getPubApp(appId);
    // A null record from the domain becomes a null view.
    return PubAppViewUtils.getPubAppView(pubApp);     
  }

  public Page getAllPubApp(RowSelection rows, Map helper) {
    Page page = getPubAppDomain().getAllPubApp(rows, helper);
    // Replaces the page's PubApp list with a same-order list of views; a null data list stays
    // null.
    page.setDatas( PubAppViewUtils.getPubAppListView(page.getDatas()) );
    return page;
  }

  public List getAllPubAppNoPage(Map helper) {
    List datas = getPubAppDomain().getAllPubAppNoPage(helper);
    datas = PubAppViewUtils.getPubAppListView(datas);
    return datas;
  }

  public PubAppView insertPubApp(PubAppView pubAppView) {
    // The view is copied into a new PubApp before the transaction, so the key generated by the
    // domain lands on that copy and the caller learns it only from the returned view.
    final PubApp pubApp = PubAppViewUtils.getPubApp(pubAppView);
    PubApp newPubApp = (PubApp) getTransactionTemplate().execute(
        new TransactionCallback() {
          public Object doInTransaction(TransactionStatus status) {
        return getPubAppDomain().insertPubApp(pubApp);
          }
        });
    return PubAppViewUtils.getPubAppView(newPubApp);
  }

  public PubAppView updatePubApp(PubAppView pubAppView) {
    // Conversion happens outside the transaction, so a mapping failure throws before any
    // transaction starts.
    final PubApp pubApp = PubAppViewUtils.getPubApp(pubAppView);    
    PubApp newPubApp = (PubApp)getTransactionTemplate().execute(
      new TransactionCallback(){
      public Object doInTransaction(TransactionStatus status){
          return getPubAppDomain().updatePubApp(pubApp);
      }
    });
    return PubAppViewUtils.getPubAppView(newPubApp);
}
  public IPubAppDomain getPubAppDomain() {
    return pubAppDomain;
  }

  public void setPubAppDomain(IPubAppDomain pubAppDomain) {
    this.pubAppDomain = pubAppDomain;
  }
  /**
   * Fails fast with a RuntimeException when no domain has been injected.
   */
  protected void initService() {
    if (getPubAppDomain() == null) {
      throw new RuntimeException("PubAppServiceImpl配置错误,属性pubAppDomain不能为空");
    }
  }
}
