/*
 * Starts LDAP user synchronization through ILdapUserService. synchronizeUser handles each selected
 * primaryKey one at a time, and synchronizeLdap makes a single argument-free call. Both return
 * "ldapuserViewChain.success".
 */
package net.privatra.bsp.permit.pap.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ILdapUserService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapUserCmd extends MultiCommand
{
	private static final long serialVersionUID = 3761689009004622128L;

	private static Log log = LogFactory.getLog(LdapUserCmd.class);

	private ILdapUserService ldapUserService = null;

	public String synchronizeUser(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper)
	{
		String[] userIds = req.getParameterValues("primaryKey");
		// With no primaryKey parameter the array is null and the loop runs zero times, so nothing
		// is synchronized but success is still returned.
		for (int i = 0; userIds != null && i < userIds.length; i++)
		{
			String userId = userIds[i];
			getLdapUserService().synchronizeUser(userId);
		}
		return "ldapuserViewChain.success";
	}

	public String synchronizeLdap(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper)
	{
		getLdapUserService().synchronizeLdap();
		return "ldapuserViewChain.success";
	}

	@Override
	public void afterPropertiesSet() throws Exception
	{
		super.afterPropertiesSet();
		// Both actions dereference the service, so a missing one fails here.
		if (getLdapUserService() == null)
		{
			throw new RuntimeException("LdapUserCmd配置错误,属性ldapUserService不能为空!");
		}
	}

	public ILdapUserService getLdapUserService()
	{
		return ldapUserService;
	}

	public void setLdapUserService(ILdapUserService ldapUserService)
	{
		this.ldapUserService = ldapUserService;
	}

}
