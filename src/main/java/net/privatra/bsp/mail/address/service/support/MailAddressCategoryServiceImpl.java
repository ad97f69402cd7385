/*
 * Maintains address-book categories and the address rows filed under them, using the category,
 * address and group-card-link DAOs injected through the setters. Writes run inside the base
 * service's transaction template: deleting a category first removes each of its addresses and
 * their group-card links, and updating a category reconciles the view's mail list into inserts,
 * updates and deletes before reading the category back. Reads turn DAO entities into views through
 * the view utility classes. The duplicate-name check is scoped to the user taken from the current
 * BSP context.
 */
package net.privatra.bsp.mail.address.service.support;

import java.util.List;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.mail.address.dao.IMailAddressCategoryDao;
import net.privatra.bsp.mail.address.dao.IMailAddressDao;
import net.privatra.bsp.mail.address.dao.IMailGroupCardRefDao;
import net.privatra.bsp.mail.address.data.MailAddress;
import net.privatra.bsp.mail.address.data.MailAddressCategory;
import net.privatra.bsp.mail.address.service.IMailAddressCategoryService;
import net.privatra.bsp.mail.address.utils.MailAddressCategoryViewUtils;
import net.privatra.bsp.mail.address.utils.MailAddressViewUtils;
import net.privatra.bsp.mail.address.view.MailAddressCategoryView;
import net.privatra.bsp.mail.address.view.MailAddressView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * <p>Title:--邮箱通讯录分组标签服务</p>
 */
public class MailAddressCategoryServiceImpl extends BaseService implements IMailAddressCategoryService{
	private static Log log = LogFactory.getLog(MailAddressCategoryServiceImpl.class);
	private IMailAddressCategoryDao mailAddressCategoryDao = null;
	/**
	 * Key generator for new category rows, used only by insertMailAddressCategory.
	 */
	private IIncrementDao mailAddressCategoryId =null;
	/**
	 * Key generator for address rows created while updating a category; it is not checked in
	 * initService.
	 */
	private IIncrementDao mailAddressId =null;
	private IMailAddressDao mailAddressDao = null;
	private IMailGroupCardRefDao mailGroupCardRefDao = null;
	
	/**
	 * 根据分组标识删除群组，会删除该群组里面的所有联系人
	 * @param categoryId
	 */
	public void deleteMailAddressCategory(final String categoryId) {
		final String tocategoryId = categoryId;
		// The address list is read before the transaction starts, so only the deletes below run
		// inside it.
		final List list = this.getMailAddressDao().getMailAddressByCategory(categoryId);
		this.getTransactionTemplate().execute(
			new TransactionCallbackWithoutResult(){
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					// A null or empty list skips straight to deleting the category row itself.
					if(list!=null&&list.size()>0){
						MailAddress mailAddress = null;
						String addressId = "";
						String address_type = "";
						for(int i=0;i<list.size();i++){
							mailAddress = new MailAddress();
							mailAddress = (MailAddress)list.get(i);
							addressId = mailAddress.getAddressId();
							address_type = mailAddress.getAddressType();
							// Type "0" rows are groups, so their links are removed by group id;
							// type "1" rows are contacts, removed by card id; any other type gets
							// no link cleanup, but its address row is still deleted.
							if("0".equals(address_type)){
								//如果是群组，则需要删除群组-联系人类
								getMailGroupCardRefDao().deleteMailGroupCardRefByGroupId(addressId);
							}else{
								if("1".equals(address_type)){
									//如果是联系人，则需要删除群组-联系人类
									getMailGroupCardRefDao().deleteMailGroupCardRefByCardId(addressId);
								}
							}
							getMailAddressDao().deleteMailAddress(addressId);
						}
					}
					// The category row goes last, after every address that points at it has been
					// removed.
					getMailAddressCategoryDao().deleteMailAddressCategory(tocategoryId);
				}
			}
		);
	}
	/**
	 * 根据登录用户标识查询该用户所有的分组
	 * @param userId
	 * @return
	 */
	public List getCategoryByUserId(String userId){
		return this.getMailAddressCategoryDao().getMailAddressCategoryByUser(userId);
	}

	/**
	 * 根据群组标识获取其属性及群组下的联系人列表
	 * @param categoryId
	 * @return
	 */
    public MailAddressCategoryView getMailAddressCategoryView(String categoryId) {
    	MailAddressCategory mailaddresscategory = this.getMailAddressCategoryDao().getMailAddressCategory(categoryId);
    	//获取联系人集合
    	List mailaddressList = this.getMailAddressDao().getMailAddressByCategory(categoryId,"1");
    	List mavu = MailAddressViewUtils.getMailAddressListView(mailaddressList);
    	MailAddressCategoryView macv = MailAddressCategoryViewUtils.getMailAddressCategoryView(mailaddresscategory);
    	// The category view's mail list is replaced with the converted address views, so any list
    	// the conversion produced is overwritten.
    	macv.setMailList(mavu);
        return macv;
    }

    /**
     * 根据用户标识获取其所有的分组
     * @param userId
     * @return
     */
    public List getMailAddressCategoryByUser(String userId) {
    	List mailaddresscategoryList = this.getMailAddressCategoryDao().getMailAddressCategoryByUser(userId);
        return MailAddressCategoryViewUtils.getMailAddressCategoryListView(mailaddresscategoryList);
    }

    /**
     * 插入群组
     * @param mailaddresscategoryView
     * @return
     */
    public MailAddressCategoryView insertMailAddressCategory(MailAddressCategoryView mailaddresscategoryView) {
    	final MailAddressCategory mailaddresscategory = MailAddressCategoryViewUtils.getMailAddressCategory(mailaddresscategoryView);
        MailAddressCategory newMailAddressCategory = (MailAddressCategory)this.getTransactionTemplate().execute(new TransactionCallback(){
  			public Object doInTransaction(TransactionStatus status){
  				// The key is drawn inside the transaction and set on the entity before the insert.
  				// The returned view is built from what the DAO insert returns, not from the
  				// caller's view.
  				String primaryKey = getMailAddressCategoryId().nextStringValue();
  				mailaddresscategory.setCategoryId(primaryKey);
        		return getMailAddressCategoryDao().insertMailAddressCategory(mailaddresscategory);
        	}
        });
        return MailAddressCategoryViewUtils.getMailAddressCategoryView(newMailAddressCategory);
    }

    /**
     * 编辑群组
     * @param mailaddresscategoryView
     * @return
     */
    public MailAddressCategoryView updateMailAddressCategory(MailAddressCategoryView mailaddresscategoryView) {
    	final MailAddressCategory mailaddresscategory = MailAddressCategoryViewUtils.getMailAddressCategory(mailaddresscategoryView);
    	final String categoryId=mailaddresscategoryView.getCategoryId();
    	// mailList must not be null: size() is called on it inside the callback, and the resulting
    	// runtime exception makes the template roll back the category update too.
    	final List mailList = mailaddresscategoryView.getMailList();
    	MailAddressCategoryView newMailAddressCategoryView = (MailAddressCategoryView)this.getTransactionTemplate().execute(new TransactionCallback(){
  			public Object doInTransaction(TransactionStatus status){
        		getMailAddressCategoryDao().updateMailAddressCategory(mailaddresscategory);
        		//进行联系人的维护
        		//一、通过对mailList的循环来完成对联系人数据的操作
        		//1.1 联系人一共分三种状态：1、是要删除 2、是要新增 3、是要修改的。下面的代码将对这三种情形进行判断并分别加以赋值
        		for(int i=0;i<mailList.size();i++){
        			MailAddressView mav = (MailAddressView)mailList.get(i);
        			// The entry is converted for every pass, but the converted object is only used
        			// in the update branch.
        			MailAddress ma = MailAddressViewUtils.getMailAddress(mav);
        			String isD = mav.getIsDelete();
        			String addressId = mav.getAddressId();
        			// Each entry takes exactly one path. With isDelete "1" it is deleted, along
        			// with its links. Otherwise a non-blank addressId means an update. Anything
        			// else is an insert: for example, isDelete null with addressId "  " trims to
        			// empty and inserts.
        			if("1".equals(isD)){
        				//执行删除操作，删除操作级联删除群组-联系人分配数据和联系人数据
        				getMailGroupCardRefDao().deleteMailGroupCardRefByCardId(addressId);
        				getMailAddressDao().deleteMailAddress(addressId);
        			}else{
        				if(addressId!=null&&!"".equals(addressId.trim())){
        					getMailAddressDao().updateMailAddress(ma);
        				}else{
        					// A new row gets a fresh key, is marked type "1" and is bound to this
        					// category. Only the name and email are copied from the view.
        					String primaryKey = getMailAddressId().nextStringValue();
        					MailAddress mailaddress = new MailAddress();
        					mailaddress.setAddressId(primaryKey);
        					mailaddress.setAddressName(mav.getAddressName());
        					mailaddress.setAddressEmail(mav.getAddressEmail());
        					mailaddress.setAddressType("1");
        					mailaddress.setCategoryId(categoryId);
        					mailaddress.setAddressId(primaryKey);
        					getMailAddressDao().insertMailAddress(mailaddress);
        				}
        			}
        		}
        		//二、通过对categoryId查询其最新状态
        		return getMailAddressCategoryView(categoryId);
            }
        });
        return newMailAddressCategoryView;
    }
    
    /**
	 * 检测单位地址簿中是否已存在该组名称
	 * @param name 组名称
	 * @param id 上级标识
	 * @return true存在 false不存在
	 */
    public boolean existMailAddressCategory(String name,String id){
    	//用户标识
    	String userId = GetBspInfo.getBspInfo().getUserId();
    	// The check combines the given name and parent id with the logged-in user's id, so names
    	// are compared only within that user's entries.
    	boolean flag = this.getMailAddressCategoryDao().existMailAddressCategory(name,id,userId);
    	return flag;
    }

	public IMailAddressCategoryDao getMailAddressCategoryDao() {
		return mailAddressCategoryDao;
	}

	public void setMailAddressCategoryDao(IMailAddressCategoryDao dao) {
		this.mailAddressCategoryDao = dao;
	}

	/**
	 * Only the category DAO is checked at startup. A missing address DAO, link DAO or key
	 * generator surfaces as a NullPointerException on first use.
	 */
	protected void initService() {
		if(this.getMailAddressCategoryDao()==null){
			throw new RuntimeException("MailAddressCategoryServiceSupport配置错误,属性mailAddressCategoryDao不能为空");
		}

	}

	public IIncrementDao getMailAddressCategoryId() {
		return mailAddressCategoryId;
	}

	public void setMailAddressCategoryId(IIncrementDao dao) {
		this.mailAddressCategoryId = dao;
	}

	public IMailAddressDao getMailAddressDao() {
		return mailAddressDao;
	}

	public void setMailAddressDao(IMailAddressDao dao) {
		this.mailAddressDao = dao;
	}

	public IMailGroupCardRefDao getMailGroupCardRefDao() {
		return mailGroupCardRefDao;
	}

	public void setMailGroupCardRefDao(IMailGroupCardRefDao dao) {
		this.mailGroupCardRefDao = dao;
	}
	public IIncrementDao getMailAddressId() {
		return mailAddressId;
	}
	public void setMailAddressId(IIncrementDao mailAddressId) {
		this.mailAddressId = mailAddressId;
	}
}
