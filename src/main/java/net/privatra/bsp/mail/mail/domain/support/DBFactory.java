/*
 * Picks the mail resource DAO bean that matches the database behind the dataSource bean.
 */
package net.privatra.bsp.mail.mail.domain.support;

import javax.sql.DataSource;

import net.privatra.bsp.mail.mail.dao.IMailResourceDao;
import net.privatra.bsp.mail.mail.dao.jdbc.MailResourceJdbcDao;
import net.privatra.bsp.mail.mail.dao.jdbc.MailResourceOracleJdbcDao;
import net.privatra.bsp.util.DBUtils;
import net.privatra.waf.ComponentFactory;

public class DBFactory {
	
	public static IMailResourceDao getMailResourceDao(){
		// The beans are looked up on every call, so the choice follows the configured dataSource,
		// and any database that is not Oracle gets the generic JDBC DAO.
		if(DBUtils.dbTypeIsORACLE((DataSource) ComponentFactory.getBean("dataSource"))){ 
			return (MailResourceOracleJdbcDao) ComponentFactory.getBean("mailResourceOracleDao");
		}else{
			return (MailResourceJdbcDao) ComponentFactory.getBean("mailResourceDao");
		}
	}

}
