/*
 * Reads the system super account's user name, password, mail host and sender address from
 * MailDcworkPropertiesTool under fixed "A.C2." keys.
 */
package net.privatra.bsp.mail;

/**
 * 获取系统超级用户配置的信息
 */
public class QuerySuperAccountMail {
	
	public String getSuperAccountId(){
		return MailDcworkPropertiesTool.getProperty("A.C2.UserName");
	}
	
	public String getSuperPws(){
		return MailDcworkPropertiesTool.getProperty("A.C2.Password");
	}
	
	public String getSuperMailHost(){
		return MailDcworkPropertiesTool.getProperty("A.C2.Mailhost");
	}
	
	public String getFrom(){
		return MailDcworkPropertiesTool.getProperty("A.C2.From");
	}

}
