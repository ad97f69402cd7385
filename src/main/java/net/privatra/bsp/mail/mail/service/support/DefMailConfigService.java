/*
 * Stores and reads the default mail settings as common parameters. A write converts the view to
 * CommonParms records, replaces each one through the DAO inside a single transaction, and only
 * then destroys the COMMON_PARMS dictionary. Every read goes through that same dictionary.
 */
package net.privatra.bsp.mail.mail.service.support;

import net.privatra.bsp.base.common.dao.ICommonParmsDao;
import net.privatra.bsp.base.common.data.CommonParms;
import net.privatra.bsp.mail.mail.service.IDefMailConfigService;
import net.privatra.bsp.mail.mail.utils.DefMailConfigViewUtils;
import net.privatra.bsp.mail.mail.view.DefMailConfigView;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ext.service.dict.DictService;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class DefMailConfigService extends BaseService implements
        IDefMailConfigService {
    /**
     * Target of the delete-and-insert writes in updateDefMailConfig.
     */
    private ICommonParmsDao commonParmsDao = null;

    /**
     * Source of every value read by getDefMailConfigView; its COMMON_PARMS dictionary is destroyed
     * after each successful write.
     */
    private DictService dictService = null;

    public DefMailConfigView updateDefMailConfig(
            DefMailConfigView defMailConfigView) {
        // The conversion happens before the transaction, and the array is final so the anonymous
        // callback can read it.
        final CommonParms[] commonParms = DefMailConfigViewUtils
            .getCommonParms(defMailConfigView);
        getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                // Each parameter is deleted by its code and then inserted again, so a code not
                // stored yet is simply inserted. A RuntimeException from any step makes the
                // transaction template roll back the whole batch.
                for (int i = 0; i < commonParms.length; i++) {
                    getCommonParmsDao().deleteCommonParms(
                        commonParms[i].getParmsCode());
                    getCommonParmsDao().insertCommonParms(commonParms[i]);
                }
                // The result is unused; TransactionCallback only has to return an Object.
                return "";
            }
        });

        // This runs only after the transaction returns, so the dictionary is never destroyed when
        // the write threw.
        getDictService().destroyDict("COMMON_PARMS");
        // Returns the argument itself, not a reread of the stored values.
        return defMailConfigView;
    }

    /**
     * Builds the view from eight COMMON_PARMS keys; a missing key gives an empty string rather
     * than null, and any other value becomes text through String.valueOf.
     */
    public DefMailConfigView getDefMailConfigView() {
        DefMailConfigView view = new DefMailConfigView();
        Object temp = getDictService().getValueByKey("COMMON_PARMS",
            "MAIL_POP3_SERVER");
        view.setPop3Server(temp == null ? "" : String.valueOf(temp));

        temp = getDictService().getValueByKey("COMMON_PARMS", "MAIL_SMTP_SERVER");
        view.setSmtpServer(temp == null ? "" : String.valueOf(temp));

        temp = getDictService().getValueByKey("COMMON_PARMS",
            "MAIL_ATTACHMENT_SIZE");
        view.setAttachmentSize(temp == null ? "" : String.valueOf(temp));

        temp = getDictService().getValueByKey("COMMON_PARMS", "MAIL_MAIL_SIZE");
        view.setMailSize(temp == null ? "" : String.valueOf(temp));

        temp = getDictService().getValueByKey("COMMON_PARMS",
            "MAIL_MAILBOX_SIZE");
        view.setMailboxSize(temp == null ? "" : String.valueOf(temp));

        temp = getDictService().getValueByKey("COMMON_PARMS", "IS_CHECK_FIRST");
        view.setIsCheckFirst(temp == null ? "" : String.valueOf(temp));
        temp = getDictService().getValueByKey("COMMON_PARMS", "MAIL_IMAP_SERVER");
        view.setImapServer(temp == null ? "" : String.valueOf(temp));
        temp = getDictService().getValueByKey("COMMON_PARMS", "SERVER_TYPE");
        view.setServerType(temp == null ? "" : String.valueOf(temp));
        return view;
    }

    /**
     * Throws a RuntimeException at initialisation when either the DAO or the dictionary service
     * was not injected.
     */
    protected void initService() {
        if (getCommonParmsDao() == null)
            throw new RuntimeException(
                    "MailAccountServiceSupport配置错误,属性mailAccountDao不能为空");

        if (getDictService() == null)
            throw new RuntimeException(
                    "MailAccountServiceSupport配置错误,属性dictService不能为空");
    }

    /**
     * @return the commonParmsDao
     */
    public ICommonParmsDao getCommonParmsDao() {
        return commonParmsDao;
    }

    /**
     * @param commonParmsDao
     *            the commonParmsDao to set
     */
    public void setCommonParmsDao(ICommonParmsDao commonParmsDao) {
        this.commonParmsDao = commonParmsDao;
    }

    /**
     * @return the dictService
     */
    public DictService getDictService() {
        return dictService;
    }

    /**
     * @param dictService
     *            the dictService to set
     */
    public void setDictService(DictService dictService) {
        this.dictService = dictService;
    }

}
