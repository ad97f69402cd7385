/*
 * Drives timed sending: schedule pulls the due MailDataBean items from the account DAO, prepares
 * each one according to its account's server type, and pushes it onto a ScheduleMailAdaptor queue.
 * The adaptor's thread sends each item and reports back through one of the two scheduleOver
 * methods. Server type "1" records outcomes by updating the stored resource, while "2" deletes the
 * local resource and may send a failure notice. Database writes run in the BaseService transaction
 * template. initService must run before schedule, since schedule uses the adaptor that initService
 * creates.
 */
package net.privatra.bsp.mail.mail.service.support;

import java.util.List;

import net.privatra.bsp.mail.MailDataBean;
import net.privatra.bsp.mail.mail.dao.IMailAccountDao;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.domain.IMailResourceDomain;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.bsp.mail.mail.service.IMailScheduleService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class MailScheduleServiceImpl extends BaseService implements IMailScheduleService,
										DisposableBean{

    private static final Log log = LogFactory.getLog(MailScheduleServiceImpl.class);
    private ScheduleMailAdaptor mailAdaptor = null;
	private IMailAccountDao mailAccountDao = null;
	private IMailResourceDomain mailResourceDomain = null;
	private IMailResourceService mailResourceService = null;
	/**
	 * Overwritten by schedule for each account it handles, so after a run it holds the last
	 * account's type; the scheduleOver methods look the type up into a local instead.
	 */
	private String serverType = null; 
	
	
	/**
	 * Items are handled in DAO order. A type other than "1" or "2" throws and ends the run, but
	 * items queued earlier in that run stay queued.
	 */
	public void schedule(){
		List datas = getMailAccountDao().getScheduleMailDataBeans();
		for (int i = 0; i < datas.size(); i++) {
			final MailDataBean mailDataBean = (MailDataBean) datas.get(i);
			MailResource mailResource = mailDataBean.getMailResource();
			final String resourceId = mailResource.getResourceId();
			String userId = mailDataBean.getMailAccount().getUserId();
			serverType = getMailAccountDao().getServerType(userId);
			if(serverType.equals("1")){
				// 将附件信息设置到mailResource对象中去
				mailDataBean.setMailResource(getMailResourceDomain().
						getMailResourceWithAttachment(resourceId));
				mailAdaptor.addMailResource(mailDataBean);									//将需要发送的邮件加入定时发件队列中
				// The flag reset runs in its own transaction after queuing, so if it fails the
				// item has already reached the sending thread.
				getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {											//更新为无定时状态
					protected void doInTransactionWithoutResult(TransactionStatus arg0) {
						getMailResourceDomain().updateIsSchedule("0", resourceId);	
					}
				});
				
			}else if(serverType.equals("2")){
				// 从服务器获取邮件资源
				mailDataBean.setMailResource(getMailResourceService().
						getMailResourceFromServer(mailDataBean));
				// A description of "0" leads to deleting the local record, mailing the user that
				// the mail is not on the server, and skipping the item instead of queuing it.
				if(mailDataBean.getMailResource().getDescription()
						.equals("0")){
					getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
						protected void doInTransactionWithoutResult(TransactionStatus arg0) {
							getMailResourceDomain().deleteMailResource(resourceId);
							
						}
					});
					getMailResourceService().sendFailMail(mailDataBean, "服务器上无此邮件！");
					continue;
				}else{
					mailAdaptor.addMailResource(mailDataBean);
				}
			}else{
				throw new RuntimeException("邮件协议类型错误！");
			}
		}
	}
	
	/**
	 * Success callback from the adaptor thread: type "1" sets the stored mail type to "2"; type
	 * "2" copies the mail through copyToSend and then deletes the local resource.
	 */
	public void scheduleOver(MailDataBean mailDataBean){
		final String toResourceId = mailDataBean.getMailResource().
										getResourceId();
		String serverType = getMailAccountDao().getServerType(mailDataBean.getMailAccount().getUserId());
		if(serverType.equals("1")){
			final String toMailType = "2";
			getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus arg0) {
					getMailResourceDomain().updateMailType("2", toResourceId);
					
				}
			});
		}else if(serverType.equals("2")){
			getMailResourceService().copyToSend(mailDataBean);
			getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus arg0) {
					getMailResourceDomain().deleteMailResource(toResourceId);
					
				}
			});
		}else{
			throw new RuntimeException("邮件协议类型错误！");
		}
	}
	
	/**
	 * Type "1" sets mail type "1" and stores the message as the description in one transaction, so
	 * both change or neither does.
	 */
	public void scheduleOver(MailDataBean mailDataBean, String message){
		final String toResourceId = mailDataBean.getMailResource().
										getResourceId();
		final String toDescription = message;
		String serverType = getMailAccountDao().getServerType(mailDataBean.getMailAccount().getUserId());
		if(serverType.equals("1")){
			final String toMailType = "1";
			// 更新发送失败邮件的类型，并更新邮件的失败原因
			getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus arg0) {
					getMailResourceDomain().updateMailType("1", toResourceId);
					getMailResourceDomain().updateDescription(toDescription, toResourceId);
				}
			});
		}else if(serverType.equals("2")){
			// These texts must match proxySendMail's exactly, because the branch below compares
			// with equals: errMsg_1 comes from flag 1, errMsg_2 from flag 4 and errMsg_3 from flag
			// 3.
			String errMsg_1 = "由于邮件服务器错误发送邮件失败!";
			String errMsg_2 = "由于发件服务器SMTP错误发送邮件失败!";
			String errMsg_3 = "由于收件人或抄送人地址错误发送邮件失败!";
			// For these two failures nothing changes. Example: flag 2, a user name or password
			// error, takes the else branch, which removes the schedule flag, deletes the resource
			// and sends a failure mail; flag 3 does the same but sends no mail.
			if(message.equals(errMsg_1) || message.equals(errMsg_2))//由于邮件服务器错误或SMTP错误发送邮件失败
			{
			}else{
				getMailResourceService().removeScheduleFlag(mailDataBean);
				// 删除邮件资源库中的数据
				getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus arg0) {
						getMailResourceDomain().deleteMailResource(toResourceId);
						
					}
				});
				if(!message.equals(errMsg_3))//如果由于收件人或抄送人地址错误发送邮件失败就不发发送失败邮件
				{
					getMailResourceService().
						sendFailMail(mailDataBean, message);	
				}
				
			}
			
		}else{
			throw new RuntimeException("邮件协议类型错误！");
		}
	}
	
	/**
	 * terminate only sets the exit flag, so this does not wait for a send in progress to finish.
	 */
	public void destroy() throws Exception {
		if(mailAdaptor != null) {
			mailAdaptor.terminate();
		}
	}
	
	public IMailAccountDao getMailAccountDao() {
		return mailAccountDao;
	}

	public void setMailAccountDao(IMailAccountDao mailAccountDao) {
		this.mailAccountDao = mailAccountDao;
	}

	public IMailResourceDomain getMailResourceDomain() {
		return mailResourceDomain;
	}
	
	public void setMailResourceDomain(IMailResourceDomain mailResourceDomain) {
		this.mailResourceDomain = mailResourceDomain;
	}

	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}
	
	public String getServerType() {
		return serverType;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	
	/**
	 * Refuses to start without the account DAO or resource domain, then starts the sending thread
	 * and hands it this service for its result callbacks.
	 */
	protected void initService() {
		if(getMailAccountDao() == null) {
			throw new RuntimeException("MailResourceServiceImpl配置错误,属性mailAccountDao不能为空");
		}
		
		if(getMailResourceDomain() == null) {
			throw new RuntimeException("MailResourceServiceImpl配置错误,属性mailResourceDomain不能为空");
		}

		mailAdaptor = new ScheduleMailAdaptor("定时发送邮件");
		mailAdaptor.start();
		mailAdaptor.setMailScheduleService(this);
	}	

}
