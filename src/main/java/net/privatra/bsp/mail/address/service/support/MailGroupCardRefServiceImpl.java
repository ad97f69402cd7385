/*
 * Exposes create, read, update and delete operations on group-card link records, converting
 * between view and data objects with MailGroupCardRefViewUtils and handing storage to an injected
 * DAO. Every write (the three deletes, insert and update) runs inside a callback passed to the
 * inherited transaction template, while the two reads call the DAO directly. Inserts take their
 * primary key from a second injected increment DAO, so both setters must have been called before
 * an insert.
 */
package net.privatra.bsp.mail.address.service.support;

import java.util.List;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.mail.address.dao.IMailGroupCardRefDao;
import net.privatra.bsp.mail.address.data.MailGroupCardRef;
import net.privatra.bsp.mail.address.service.IMailGroupCardRefService;
import net.privatra.bsp.mail.address.utils.MailGroupCardRefViewUtils;
import net.privatra.bsp.mail.address.view.MailGroupCardRefView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class MailGroupCardRefServiceImpl
    extends BaseService
    implements IMailGroupCardRefService {
  private static Log log = LogFactory.getLog(MailGroupCardRefServiceImpl.class);
  private IMailGroupCardRefDao mailGroupCardRefDao = null;
  private IIncrementDao mailAddressRefId = null; //流水号信息
  public MailGroupCardRefServiceImpl() {
  }

  /**
   * Deletes a single link by id inside the transaction template; nothing is returned, so the
   * caller is not told whether a row matched.
   */
  public void deleteMailGroupCardRef(final String id) {
    final String toid = id;
    getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
      protected void doInTransactionWithoutResult(TransactionStatus arg0) {
        getMailGroupCardRefDao().deleteMailGroupCardRef(toid);
      }
    });
  }
  /**
   * Removes the links matched by group id through a single DAO call inside one transaction, not
   * row by row.
   */
  public void deleteMailGroupCardRefByGroupId(final String mailGroupId) {
    final String toid = mailGroupId;
    getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
      protected void doInTransactionWithoutResult(TransactionStatus arg0) {
        getMailGroupCardRefDao().deleteMailGroupCardRefByGroupId(toid);
      }
    });
  }
  /**
   * Reads outside the transaction template; if the DAO yields null for an unknown id, the
   * conversion throws BaseRuntimeException rather than returning null.
   */
  public MailGroupCardRefView getMailGroupCardRefView(String id) {
    MailGroupCardRef mailgroupcardref = getMailGroupCardRefDao().getMailGroupCardRef(
        id);
    return MailGroupCardRefViewUtils.getMailGroupCardRefView(
        mailgroupcardref);
  }

  public MailGroupCardRefView insertMailGroupCardRef(MailGroupCardRefView
      mailgroupcardrefView) {
    // The view-to-data conversion copies only id, group id and card id, so a card name or email
    // given in the view is not passed to the DAO on this path.
    final MailGroupCardRef mailgroupcardref = MailGroupCardRefViewUtils.
        getMailGroupCardRef(mailgroupcardrefView);

    MailGroupCardRef newMailGroupCardRef = (MailGroupCardRef) (
        getTransactionTemplate().execute(new TransactionCallback() {
      public Object doInTransaction(TransactionStatus arg0) {
        // The key is drawn inside the transaction and overwrites any id the view carried, so the
        // caller cannot choose the id; mailAddressRefId must be set before any insert.
        String primeryKey = getMailAddressRefId().nextStringValue();

        mailgroupcardref.setId(primeryKey);
        return getMailGroupCardRefDao().insertMailGroupCardRef(
            mailgroupcardref);
      }
    }));
    // The returned view is built from the object the DAO returns, not from the input, and a null
    // result from the DAO throws BaseRuntimeException.
    return MailGroupCardRefViewUtils.getMailGroupCardRefView(
        newMailGroupCardRef);
  }

  public MailGroupCardRefView updateMailGroupCardRef(MailGroupCardRefView
      mailgroupcardrefView) {
    // Unlike insert, the id is copied from the view unchanged, so it must already identify the
    // stored link; card name and email are dropped by the conversion.
    final MailGroupCardRef mailgroupcardref = MailGroupCardRefViewUtils.
        getMailGroupCardRef(mailgroupcardrefView);
    MailGroupCardRef newMailGroupCardRef = (MailGroupCardRef) (
        getTransactionTemplate().execute(new TransactionCallback() {
      public Object doInTransaction(TransactionStatus arg0) {
        return getMailGroupCardRefDao().updateMailGroupCardRef(
            mailgroupcardref);
      }
    }));
    return MailGroupCardRefViewUtils.getMailGroupCardRefView(
        newMailGroupCardRef);
  }

  public IMailGroupCardRefDao getMailGroupCardRefDao() {
    return mailGroupCardRefDao;
  }

  public void setMailGroupCardRefDao(IMailGroupCardRefDao dao) {
    this.mailGroupCardRefDao = dao;
  }

  /**
   * Fails fast with a RuntimeException when the link DAO was never injected; the increment DAO is
   * not part of this check.
   */
  protected void initService() {
    if (getMailGroupCardRefDao() == null) {
      throw new RuntimeException("MailGroupCardRefServiceSupport配置错误,属性mailGroupCardRefDao不能为空");
    }
  }

  public IIncrementDao getMailAddressRefId() {
    return mailAddressRefId;
  }

  public void setMailAddressRefId(IIncrementDao dao) {
    this.mailAddressRefId = dao;
  }

  /**
   * 根据分组Id查询邮件分组记录
   * @param groupId String
   * @return List
   */
  public List queryMailGroupInfoByGroupId(String groupId) {
    // A null list from the DAO passes through as null; otherwise each element is converted in
    // order and a null element throws BaseRuntimeException.
    List mailGroupCardRefList = getMailGroupCardRefDao().queryMailGroupInfoByGroupId(groupId);
  return  MailGroupCardRefViewUtils.getMailGroupCardRefListView(
      mailGroupCardRefList);


  }
  /**
   * 根据名片Id删除邮件分组关联记录
   * @param cardId String
   */
  public void deleteMailGroupCardRefByCardId(String cardId) {

    // Removes the links matched by card id inside one transaction, in the same way as the group-id
    // delete.
    final String toid = cardId;
    getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
        protected void doInTransactionWithoutResult(TransactionStatus arg0) {
          getMailGroupCardRefDao().deleteMailGroupCardRefByCardId(toid);
        }
      });

  }


}
