/*
 * Implements the address operations by passing each call unchanged to an injected IMailAddressDao
 * and returning its result. The DAO has to be set through setMailAddressDao first, and initDomain
 * checks that it is present.
 */
package net.privatra.bsp.mail.address.domain.support;

import net.privatra.bsp.mail.address.dao.IMailAddressDao;
import net.privatra.bsp.mail.address.data.MailAddress;
import net.privatra.bsp.mail.address.domain.IMailAddressDomain;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @desc: 邮件地址簿 
 */
public class MailAddressDomainImpl extends BaseDomain implements
		IMailAddressDomain {
	private static Log log = LogFactory.getLog(MailAddressDomainImpl.class);
	 /**
	  * Stays null until setMailAddressDao is called. Any delegating method called before then
	  * throws NullPointerException.
	  */
	 private IMailAddressDao mailAddressDao=null;
	 
	
	public void deleteMailAddress(String addressId){
		this.getMailAddressDao().deleteMailAddress(addressId);
	}

	public MailAddress getMailAddress(String addressId){
		return this.getMailAddressDao().getMailAddress(addressId);
	}

	/**
	 * The DAO's return value goes back as is, with no checks added here.
	 */
	public MailAddress insertMailAddress(MailAddress MailAddress){
		return this.getMailAddressDao().insertMailAddress(MailAddress);
	}

	public MailAddress updateMailAddress(MailAddress MailAddress){
		return this.getMailAddressDao().updateMailAddress(MailAddress);
	}

	
	public IMailAddressDao getMailAddressDao() {
		return mailAddressDao;
	}

	public void setMailAddressDao(IMailAddressDao dao) {
		this.mailAddressDao = dao;
	}

	/**
	 * Throws a RuntimeException naming the mailAddressDao property when no DAO has been injected.
	 */
	protected void initDomain() {
		if(this.getMailAddressDao()==null){
			throw new RuntimeException("MailAddressServiceSupport配置错误,属性mailAddressDao不能为空");
		}
		
	}
	
	
}
