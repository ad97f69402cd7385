/*
 * Implements the group-card reference operations by passing each call unchanged to an injected
 * IMailGroupCardRefDao and returning its result. The DAO is set through setMailGroupCardRefDao
 * before use, and initDomain checks that it is present.
 */
package net.privatra.bsp.mail.address.domain.support;

import net.privatra.bsp.mail.address.dao.IMailGroupCardRefDao;
import net.privatra.bsp.mail.address.data.MailGroupCardRef;
import net.privatra.bsp.mail.address.domain.IMailGroupCardRefDomain;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @desc: 邮件地址簿 
 */
public class MailGroupCardRefDomainImpl extends BaseDomain implements
		IMailGroupCardRefDomain {
	private static Log log = LogFactory.getLog(MailGroupCardRefDomainImpl.class);
	 /**
	  * Stays null until setMailGroupCardRefDao is called. Each operation reaches it through the
	  * getter, so an early call throws NullPointerException.
	  */
	 private IMailGroupCardRefDao mailGroupCardRefDao=null;
	 
	
	public void deleteMailGroupCardRef(String id){
		this.getMailGroupCardRefDao().deleteMailGroupCardRef(id);
	}

	public MailGroupCardRef getMailGroupCardRef(String id){
		return this.getMailGroupCardRefDao().getMailGroupCardRef(id);
	}

	/**
	 * Adds nothing to the DAO call. Any id or field filling comes from the DAO's returned object.
	 */
	public MailGroupCardRef insertMailGroupCardRef(MailGroupCardRef MailGroupCardRef){
		return this.getMailGroupCardRefDao().insertMailGroupCardRef(MailGroupCardRef);
	}

	public MailGroupCardRef updateMailGroupCardRef(MailGroupCardRef MailGroupCardRef){
		return this.getMailGroupCardRefDao().updateMailGroupCardRef(MailGroupCardRef);
	}

	
	public IMailGroupCardRefDao getMailGroupCardRefDao() {
		return mailGroupCardRefDao;
	}

	public void setMailGroupCardRefDao(IMailGroupCardRefDao dao) {
		this.mailGroupCardRefDao = dao;
	}

	/**
	 * Throws a RuntimeException naming the mailGroupCardRefDao property when no DAO was injected,
	 * so a missing setting surfaces as a configuration error rather than a NullPointerException
	 * inside an operation.
	 */
	protected void initDomain() {
		if(this.getMailGroupCardRefDao()==null){
			throw new RuntimeException("MailGroupCardRefServiceSupport配置错误,属性mailGroupCardRefDao不能为空");
		}
		
	}
	
	
}
