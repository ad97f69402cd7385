/*
 * Each public method handles one create, read, update or delete action on a MailGroupCardRefView.
 * It reads either the "primaryKey" request values or the view already bound on the ViewHelper,
 * calls the injected service, puts the resulting view back on the ViewHelper and returns a logical
 * view name. The service is the only state the methods share and must be injected before any
 * action runs; afterPropertiesSet rejects a missing one at startup.
 */
package net.privatra.bsp.mail.address.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.address.service.IMailGroupCardRefService;
import net.privatra.bsp.mail.address.view.MailGroupCardRefView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailGroupCardRefCmd extends MultiCommand {

	private static Log log = LogFactory.getLog(MailGroupCardRefCmd.class);

	/**
	 * Set through setMailGroupCardRefService and null until then; every action method dereferences
	 * it.
	 */
	private IMailGroupCardRefService mailGroupCardRefService = null;

	/**
	 * 准备创建的命令
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler eh, IMessageHandler mh, ViewHelper vh) {
		MailGroupCardRefView vi = new MailGroupCardRefView();
		vh.setView(vi);
		return ("mailgroupcardrefView.forinsert");
	}

	public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler eh, IMessageHandler mh, ViewHelper vh) {
		// Only the first "primaryKey" value is used, so the request must carry at least one; extra
		// values are ignored.
		String[] upId = req.getParameterValues("primaryKey");
		String id = upId[0];
		vh.setView(this.getMailGroupCardRefService().getMailGroupCardRefView(id));
		return ("mailgroupcardrefView.forupdate");
	}

	/**
	 * 查看详细
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler eh, IMessageHandler mh, ViewHelper vh) {
		String[] upId = req.getParameterValues("primaryKey");
		String id = upId[0];
		vh.setView(this.getMailGroupCardRefService().getMailGroupCardRefView(id));
		return ("mailgroupcardrefView.detail");
	}

	/**
	 * 创建命令
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler eh, IMessageHandler mh, ViewHelper vh) {
		// The ViewHelper must already hold the submitted form as a MailGroupCardRefView, or the
		// cast fails.
		MailGroupCardRefView viewin = (MailGroupCardRefView) vh.getView();
		// The view the service returns replaces the submitted one, so the detail page shows the
		// stored result.
		vh.setView(this.getMailGroupCardRefService().insertMailGroupCardRef(viewin));
		return ("mailgroupcardrefView.detail");
	}


	/**
	 * 继续创建命令
	 */
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler eh, IMessageHandler mh, ViewHelper vh) {
		MailGroupCardRefView viewin = (MailGroupCardRefView) vh.getView();
		// The returned view is discarded, and an empty view is set so the form opens blank for the
		// next entry.
		this.getMailGroupCardRefService().insertMailGroupCardRef(viewin);
		MailGroupCardRefView vi = new MailGroupCardRefView();
		vh.setView(vi);
		return ("mailgroupcardrefView.forinsert");
	}

	/**
	 * 更新命令
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler eh, IMessageHandler mh, ViewHelper vh) {
		vh.setView(this.getMailGroupCardRefService().updateMailGroupCardRef((MailGroupCardRefView) vh.getView()));
		return ("mailgroupcardrefView.detail");
	}

	/**
	 * 删除命令
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler eh, IMessageHandler mh, ViewHelper vh) {
		String[] delId = req.getParameterValues("primaryKey");
		// The null check means a request without "primaryKey" deletes nothing; otherwise each id
		// gets its own service call in request order.
		for (int i = 0; delId != null && i < delId.length; i++) {
			String id = delId[i];
			this.getMailGroupCardRefService().deleteMailGroupCardRef(id);
		}
		// No view is set here; the chain name is returned instead of a page.
		return "mailgroupcardrefViewChain.success";
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Checked after the superclass setup so that a misconfigured command fails when it is
		// built, not on its first request.
		if (this.getMailGroupCardRefService() == null) {
			throw new RuntimeException("MailGroupCardRefViewCommand\u914d\u7f6e\u9519\u8bef,\u5c5e\u6027MailGroupCardRefService\u4e0d\u80fd\u4e3a\u7a7a");
		}
	}

	/**
	 * @return the mailGroupCardRefService
	 */
	public IMailGroupCardRefService getMailGroupCardRefService() {
		return mailGroupCardRefService;
	}

	/**
	 * @param service the mailGroupCardRefService to set
	 */
	public void setMailGroupCardRefService(IMailGroupCardRefService service) {
		this.mailGroupCardRefService = service;
	}

}
