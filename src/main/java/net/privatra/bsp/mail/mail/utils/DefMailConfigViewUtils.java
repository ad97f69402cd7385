/*
 * Turns the default mail configuration form into eight CommonParms records, one per setting, ready
 * to be saved.
 */
package net.privatra.bsp.mail.mail.utils;

import net.privatra.bsp.base.common.data.CommonParms;
import net.privatra.bsp.mail.mail.view.DefMailConfigView;

/**
 * 默认账号配置
 */
public class DefMailConfigViewUtils {
	/**
	 * 返回待保存的CommonParms列表
	 * @param defMailConfigView
	 * @return
	 */
	public static CommonParms[] getCommonParms(DefMailConfigView defMailConfigView){
		// Each record uses one fixed key as both code and name and takes its value straight from
		// the view, so a null field stays null. The order is fixed, from the POP3 server in slot 0
		// to the server type in slot 7.
		CommonParms[] commonParmses = new CommonParms[]{
				new CommonParms(), new CommonParms(), new CommonParms(),
				new CommonParms(), new CommonParms(), new CommonParms(),new CommonParms(),new CommonParms()};
		
		commonParmses[0].setParmsCode("MAIL_POP3_SERVER");
		commonParmses[0].setParmsName("MAIL_POP3_SERVER");
		commonParmses[0].setParmsValue(defMailConfigView.getPop3Server());
		
		commonParmses[1].setParmsCode("MAIL_SMTP_SERVER");
		commonParmses[1].setParmsName("MAIL_SMTP_SERVER");
		commonParmses[1].setParmsValue(defMailConfigView.getSmtpServer());
		
		commonParmses[2].setParmsCode("MAIL_ATTACHMENT_SIZE");
		commonParmses[2].setParmsName("MAIL_ATTACHMENT_SIZE");
		commonParmses[2].setParmsValue(defMailConfigView.getAttachmentSize());
		
		commonParmses[3].setParmsCode("MAIL_MAIL_SIZE");
		commonParmses[3].setParmsName("MAIL_MAIL_SIZE");
		commonParmses[3].setParmsValue(defMailConfigView.getMailSize());
		
		commonParmses[4].setParmsName("MAIL_MAILBOX_SIZE");
		commonParmses[4].setParmsCode("MAIL_MAILBOX_SIZE");
		commonParmses[4].setParmsValue(defMailConfigView.getMailboxSize());
		
		commonParmses[5].setParmsName("IS_CHECK_FIRST");
		commonParmses[5].setParmsCode("IS_CHECK_FIRST");
		// Only this setting gets a default: a null value is stored as "0", and any other value is
		// kept as is.
		commonParmses[5].setParmsValue((defMailConfigView.getIsCheckFirst()==null)?"0":defMailConfigView.getIsCheckFirst());
		
		
		commonParmses[6].setParmsCode("MAIL_IMAP_SERVER");
		commonParmses[6].setParmsName("MAIL_IMAP_SERVER");
		commonParmses[6].setParmsValue(defMailConfigView.getImapServer());
		
		commonParmses[7].setParmsCode("SERVER_TYPE");
		commonParmses[7].setParmsName("SERVER_TYPE");
		commonParmses[7].setParmsValue(defMailConfigView.getServerType());
		
		return commonParmses;
	}
}
