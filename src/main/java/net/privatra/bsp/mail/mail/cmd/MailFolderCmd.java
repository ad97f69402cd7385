package net.privatra.bsp.mail.mail.cmd;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.service.IMailFolderService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ext.service.dict.DictService;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 邮件文件夹
 */
public class MailFolderCmd extends MultiCommand {

	private static Log log = LogFactory.getLog(MailFolderCmd.class);

	private IMailFolderService mailFolderService = null;
	/**
	 * Supplies the COMMON_PARMS / IS_CHECK_FIRST setting read in getMailInfo.
	 */
	private DictService dictService = null;

	/**
	 * 获得邮件接收信息
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param rep
	 *            HttpServletResponse
	 * @param errorHandler
	 *            IErrorHandler
	 * @param messageHandler
	 *            IMessageHandler
	 * @param viewHelper
	 *            ViewHelper
	 * @return String
	 */
	public String getMailInfo(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// The array is read by position: 0 for isAuto, 1 for interval and 2 for serverType. The
		// service must return at least three entries.
		String[] mailInfoArr = getMailFolderService().getMailInfo();

		// 获取邮件相关设置
		String isCheckFirst = (String) getDictService().getValueByKey("COMMON_PARMS",
				"IS_CHECK_FIRST");

		req.setAttribute("isAuto", mailInfoArr[0]);
		req.setAttribute("interval", mailInfoArr[1]);
		req.setAttribute("serverType", mailInfoArr[2]);
		req.setAttribute("isCheckFirst", isCheckFirst);
		return "mailfolderView.forautoreceivemail";
	}

	/**
	 * 获得新邮件的数目
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param rep
	 *            HttpServletResponse
	 * @param errorHandler
	 *            IErrorHandler
	 * @param messageHandler
	 *            IMessageHandler
	 * @param viewHelper
	 *            ViewHelper
	 * @return String
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws MessagingException
	 */
	public String getNewMessageCount(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper)
			throws FileNotFoundException, IOException, MessagingException {
		// Mail and I/O errors propagate to the caller rather than becoming a page message. The
		// count is stored as text, so 3 becomes "3".
		int msgCount = getMailFolderService().getNewMessageCount();
		req.setAttribute("msgCount", msgCount + "");
		return "mailfolderView.getnewmessagecount";
	}

	/**
	 * Only mailFolderService is checked at startup.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getMailFolderService() == null) {
			throw new RuntimeException(
					"MailAccountViewCommand配置错误,属性MailAccountService不能为空");
		}
	}

	public IMailFolderService getMailFolderService() {
		return mailFolderService;
	}

	public void setMailFolderService(IMailFolderService service) {
		mailFolderService = service;
	}

	public DictService getDictService() {
		return dictService;
	}

	public void setDictService(DictService dictService) {
		this.dictService = dictService;
	}
}
