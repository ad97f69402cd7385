/*
 * Stores and reads mail blacklist entries through the blacklist DAO. Views are converted to data
 * objects and back through MailBlacklistViewUtils. Deletes, inserts, updates and paged queries run
 * inside the transaction template from BaseService. New ids come from an increment sequence, and
 * initService requires the DAO to be set.
 */
package net.privatra.bsp.mail.address.service.support;

import java.util.Map;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.mail.address.dao.IMailBlacklistDao;
import net.privatra.bsp.mail.address.data.MailBlacklist;
import net.privatra.bsp.mail.address.service.IMailBlacklistService;
import net.privatra.bsp.mail.address.utils.MailBlacklistViewUtils;
import net.privatra.bsp.mail.address.view.MailBlacklistView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * 
 * 通讯录-mailblacklist -Service
 * 
 */
public class MailBlacklistServiceImpl extends BaseService implements
        IMailBlacklistService {
	
    private static Log log = LogFactory.getLog(MailBlacklistServiceImpl.class);
   
    private IMailBlacklistDao mailBlacklistDao = null;
    
    /**
     * Increment sequence that supplies the primary key for each new blacklist entry.
     */
    private IIncrementDao blacklistId = null;

    /**
     * deleteMailBlacklist 删除一个邮件黑名单中的字符串元素
     * 
     * @param blacklistId
     *                      邮件黑名单的字符串元素Id
     * 
     * @exception 删除失败
     *                   
     */
    public void deleteMailBlacklist(String blacklistId) {
    	
        final String toblacklistId = blacklistId;
	    // The delete runs in its own transaction through the DAO.
	    getTransactionTemplate().execute(new TransactionCallbackWithoutResult(){
	        protected void doInTransactionWithoutResult(TransactionStatus status) {
	        	
	            getMailBlacklistDao().deleteMailBlacklist(toblacklistId);
	    }});
    }

    /**
     * getMailBlacklistView 得到一个邮件黑名单中的字符串元素
     * 
     * @param blacklistId
     * 			            邮件黑名单的字符串元素Id
     * 
     * @return MailBlacklistView 邮件黑名单的字符串元素View
     * 
     */
    public MailBlacklistView getMailBlacklistView(String blacklistId) {
    	
        // The DAO result goes straight to the view converter without a null check of its own.
        MailBlacklist mailblacklist = getMailBlacklistDao().getMailBlacklist(blacklistId);
        
        return MailBlacklistViewUtils.getMailBlacklistView(mailblacklist);
    }

    /**
     * insertMailBlacklist 在数据库中增加新邮件黑名单中的字符串元素
     * 
     * @param mailblacklistView
     * 			          增加的邮件黑名单中的字符串元素View
     * 
     * @return MailBlacklistView 创建邮件黑名单View
     * 
     */
    public MailBlacklistView insertMailBlacklist(MailBlacklistView mailblacklistView) {
    	
        final MailBlacklist mailblacklist = MailBlacklistViewUtils.getMailBlacklist(mailblacklistView);
        
        MailBlacklist  newMailBlacklist = (MailBlacklist)getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
            	
                // The key is drawn inside the transaction and set on the converted object before
                // the insert, so the returned view carries the new id.
                String primaryKey = getBlacklistId().nextStringValue();
                
                mailblacklist.setBlacklistId(primaryKey);
                return getMailBlacklistDao().insertMailBlacklist(mailblacklist);
        }});
        
        return MailBlacklistViewUtils.getMailBlacklistView(newMailBlacklist);       
    }

    /**
     * updateMailBlacklist 更新一个邮件黑名单中的字符串元素
     * 
     * @param mailblacklistView 
     * 				要更新的邮件黑名单中的字符串元素View
     * 
     * @return MailBlacklistView 更新后的邮件黑名单中的字符串元View
     * 
     */
    public MailBlacklistView updateMailBlacklist(MailBlacklistView mailblacklistView) {
    	
    	final MailBlacklist mailblacklist = MailBlacklistViewUtils.getMailBlacklist(mailblacklistView);
        // The id comes from the submitted view; no new key is drawn for an update.
        MailBlacklist  newMailBlacklist = (MailBlacklist)getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
            	
                return getMailBlacklistDao().updateMailBlacklist(mailblacklist);
        }});
        return MailBlacklistViewUtils.getMailBlacklistView(newMailBlacklist);   
    }
    
    /**
     * queryMailBlackList 分页查询邮件黑名单
     * 
     * @param rowSelection
     * 
     * @param map
     * 
     * @return Page 邮件黑名单中的字符串元素View
     * 
     */
	public Page queryMailBlackList(final RowSelection rowSelection,final Map map) {

		// The DAO query runs inside a transaction; afterwards the page's data rows are replaced by
		// their view form, so callers receive views rather than data objects.
		Page page = (Page) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {

						return getMailBlacklistDao().queryMailBlackList(rowSelection,map);
					}
				});

		page.setDatas(MailBlacklistViewUtils.getMailBlacklistListView(page
				.getDatas()));
		return page;
	}
    
    /**
     * getBlackAcount 根据名称得到邮件黑名单的记录数
     * 
     * @param name
     * 
     * @return int 记录数
     * 
     */
    public int getBlackAcount(String name){

      // Passes the name straight to the DAO without a transaction and returns its count.
      return getMailBlacklistDao().getBlackAcount(name);
    }

	/****************************************************************************
	 * setters and getters
	 ***************************************************************************/
    public IMailBlacklistDao getMailBlacklistDao() {
		return mailBlacklistDao;
	}

	public void setMailBlacklistDao(IMailBlacklistDao mailBlacklistDao) {
		this.mailBlacklistDao = mailBlacklistDao;
	}

	public IIncrementDao getBlacklistId() {
		return blacklistId;
	}

	public void setBlacklistId(IIncrementDao blacklistId) {
		this.blacklistId = blacklistId;
	}

	protected void initService() {

        // Startup check: a missing DAO stops the service with a RuntimeException, while a missing
        // id sequence only fails on the first insert.
        if (this.getMailBlacklistDao()==null) {
            throw new RuntimeException("MailBlacklistServiceSupport配置错误,属性mailBlacklistDao不能为空");
        }
    }
}
