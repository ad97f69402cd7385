/*
 * Implements the category operations by passing each call unchanged to an injected
 * IMailAddressCategoryDao and returning its result. The DAO is supplied through
 * setMailAddressCategoryDao and must be set before any operation runs. initDomain checks that the
 * DAO is present.
 */
package net.privatra.bsp.mail.address.domain.support;

import net.privatra.bsp.mail.address.dao.IMailAddressCategoryDao;
import net.privatra.bsp.mail.address.data.MailAddressCategory;
import net.privatra.bsp.mail.address.domain.IMailAddressCategoryDomain;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @desc: 邮件地址簿 
 */
public class MailAddressCategoryDomainImpl extends BaseDomain implements
		IMailAddressCategoryDomain {
	private static Log log = LogFactory.getLog(MailAddressCategoryDomainImpl.class);
	 /**
	  * Stays null until setMailAddressCategoryDao is called. Every delegating method dereferences
	  * it through the getter, so calling one earlier throws NullPointerException.
	  */
	 private IMailAddressCategoryDao mailAddressCategoryDao=null;
	 
	
	public void deleteMailAddressCategory(String categoryId){
		this.getMailAddressCategoryDao().deleteMailAddressCategory(categoryId);
	}

	public MailAddressCategory getMailAddressCategory(String categoryId){
		return this.getMailAddressCategoryDao().getMailAddressCategory(categoryId);
	}

	/**
	 * Returns whatever the DAO returns; this class adds no validation and assigns no id.
	 */
	public MailAddressCategory insertMailAddressCategory(MailAddressCategory MailAddressCategory){
		return this.getMailAddressCategoryDao().insertMailAddressCategory(MailAddressCategory);
	}

	public MailAddressCategory updateMailAddressCategory(MailAddressCategory MailAddressCategory){
		return this.getMailAddressCategoryDao().updateMailAddressCategory(MailAddressCategory);
	}

	
	public IMailAddressCategoryDao getMailAddressCategoryDao() {
		return mailAddressCategoryDao;
	}

	public void setMailAddressCategoryDao(IMailAddressCategoryDao dao) {
		this.mailAddressCategoryDao = dao;
	}

	/**
	 * Throws a RuntimeException when no DAO was injected. Its message names the
	 * mailAddressCategoryDao property as the one that must not be empty, so a missing setting
	 * shows up as a configuration error.
	 */
	protected void initDomain() {
		if(this.getMailAddressCategoryDao()==null){
			throw new RuntimeException("MailAddressCategoryServiceSupport配置错误,属性mailAddressCategoryDao不能为空");
		}
		
	}
	
	
}
