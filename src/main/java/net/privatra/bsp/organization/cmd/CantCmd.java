/*
 * Web command that maintains administrative division ("cant") records beneath a country and serves
 * the tree and help pages used to pick them. Each action reads request parameters, calls
 * ICantService, puts a view into ViewHelper or a list into request attributes, and returns a
 * logical view name. Most actions copy the country and superCode parameters back into request
 * attributes so the next page keeps the same parent context. The tree actions emit maps keyed
 * cantCode, cantName and isLeaf under "cant_tree". afterPropertiesSet requires cantService, and
 * getHelpRoot also needs countryService.
 */
package net.privatra.bsp.organization.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.ICantService;
import net.privatra.bsp.organization.service.ICountryService;
import net.privatra.bsp.organization.view.CantView;
import net.privatra.bsp.organization.view.CountryView;
import net.privatra.bsp.util.Constants;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CantCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(CantCmd.class);
	/**
	 * Used only by getHelpRoot to read the country name for the tree root.
	 */
	private ICountryService countryService = null;
	private ICantService cantService = null;

	/**
	 * Prepares a blank form that is pre-bound to the parent division and country, with inUse
	 * preset to "1" so new records start out in use.
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String superCode = req.getParameter("superCode");
		String country = req.getParameter("country");
		CantView vi = new CantView();
		vi.setSuperCode(superCode);
		vi.setCountryCode(country);
		vi.setInUse("1");
		viewHelper.setView(vi);
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);

		return "cantView.forinsert";
	}

	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Only the first primaryKey value is used; any further selected keys are ignored.
		String[] upCantCode = req.getParameterValues("primaryKey");
		String cantCode = upCantCode[0];
		viewHelper.setView(getCantService().getCantView(cantCode));
		String superCode = req.getParameter("superCode");
		String country = req.getParameter("country");
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);
		return "cantView.forupdate";
	}

	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// getParameter returns the first primaryKey value when several are sent.
		String cantCode = req.getParameter("primaryKey");
		viewHelper.setView(getCantService().getCantView(cantCode));
		String country = req.getParameter("country");
		String superCode = req.getParameter("superCode");
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);
		return "cantView.detail";
	}

	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// The view bound from the submitted form is saved, and the view the service returns is
		// then shown on the detail page.
		CantView viewin = (CantView) viewHelper.getView();
		viewHelper.setView(getCantService().insertCant(viewin));
		String country = req.getParameter("country");
		String superCode = req.getParameter("superCode");
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);
		return "cantView.detail";
	}

	/**
	 * Saves the record and then returns a fresh form for the next entry under the same parent. The
	 * new view takes its country from the countryCode parameter rather than country, and its inUse
	 * is left unset.
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		CantView viewin = (CantView) viewHelper.getView();
		getCantService().insertCant(viewin);
		String superCode = req.getParameter("superCode");
		String countryCode = req.getParameter("countryCode");
		String country = req.getParameter("country");
		CantView vi = new CantView();
		vi.setSuperCode(superCode);
		vi.setCountryCode(countryCode);
		viewHelper.setView(vi);
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);
		return "cantView.forinsert";
	}

	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		CantView viewin = (CantView) viewHelper.getView();
		viewHelper.setView(getCantService().updateCant(viewin));
		String country = req.getParameter("country");
		String superCode = req.getParameter("superCode");
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);
		return "cantView.detail";
	}

	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Deletes each submitted key in order; when no primaryKey is sent the array is null and
		// nothing is deleted.
		String[] delId = req.getParameterValues("primaryKey");
		for (int i = 0; delId != null && i < delId.length; i++) {
			String cantCode = delId[i];
			this.getCantService().deleteCant(cantCode);
		}
		String country = req.getParameter("country");
		String superCode = req.getParameter("superCode");
		req.setAttribute("country", country);
		req.setAttribute("superCode", superCode);
		return "cantViewChain.success";
	}

	public String helpSelect(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		return "cantView.help";
	}

	/**
	 * With an empty or missing cantCode it lists the direct children of "CN" for the help grid;
	 * otherwise it lists what getListByCode returns for that code. Either way the data goes under
	 * "flexgrid.data".
	 */
	public String getCantHelpByCode(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String cantCode = req.getParameter("cantCode");
		List list = new ArrayList();
		if (cantCode == null || "".equals(cantCode)) {
			list = getCantService().getDiectSubList("CN");
			req.setAttribute("flexgrid.data", list);
			return "cantView.queryforhelp";
		} else {
			list = getCantService().getListByCode(cantCode);
			req.setAttribute("flexgrid.data", list);
			return "cantView.queryforhelpbycode";
		}
	}

	/**
	 * Builds a one-node tree whose root is the country itself, with cantCode set to the country
	 * code, cantName to the country name and isLeaf to "0" so it can expand. Missing parameters
	 * default to isCheckBox "0" and country "CN". For example, a request with neither parameter
	 * yields a "CN" root and "cantView.choiceNewRoot".
	 */
	public final String getHelpRoot(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String isCheckBox = req.getParameter("isCheckBox");
		if (isCheckBox == null || isCheckBox.equals("")) {
			isCheckBox = "0";
		}
		String country = req.getParameter("country");
		if (country == null || country.equals("")) {
			country = "CN";
		}
		req.setAttribute("country", country);
		// Both branches build the same root; only the returned view differs, checkbox tree for "1"
		// and single-choice tree otherwise.
		if (isCheckBox.equals("1")) {
			CountryView countryView = this.getCountryService().getCountryView(
					country);
			HashMap map = new HashMap();
			map.put("cantCode", country);
			map.put("cantName", countryView.getCountryName());
			map.put("isLeaf", "0");
			List list = new ArrayList();
			list.add(map);
			req.setAttribute("cant_tree", list);
			return "cantView.checkNewRoot";

		} else {
			CountryView countryView = this.getCountryService().getCountryView(
					country);
			HashMap map = new HashMap();
			map.put("cantCode", country);
			map.put("cantName", countryView.getCountryName());
			map.put("isLeaf", "0");
			List list = new ArrayList();
			list.add(map);
			req.setAttribute("cant_tree", list);
			return "cantView.choiceNewRoot";
		}

	}

	public final String getCheckNode(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// This reads the lowercase "supercode" parameter, unlike the "superCode" used by the form
		// actions.
		String rootid = req.getParameter("supercode");
		List list2 = new ArrayList();

		// When Constants.noChildrenSub is set, leaf data is fetched and only non-leaf children get
		// isLeaf "0", so leaves carry no isLeaf key. Otherwise every child is marked "0" and shown
		// as expandable.
		if (Constants.noChildrenSub) {
			List list = getCantService().getDiectSubListWithIsLeaf(rootid);
			for (int i = 0; i < list.size(); i++) {
				CantView cantview = (CantView) list.get(i);
				HashMap map = new HashMap();
				map.put("cantCode", cantview.getCantCode());
				map.put("cantName", cantview.getCantName());
				if (!cantview.getIsLeaf()) {
					map.put("isLeaf", "0");
				}
				list2.add(map);
			}
		} else {
			List list = getCantService().getDiectSubList(rootid);
			for (int i = 0; i < list.size(); i++) {
				CantView cantview = (CantView) list.get(i);
				HashMap map = new HashMap();
				map.put("cantCode", cantview.getCantCode());
				map.put("cantName", cantview.getCantName());
				map.put("isLeaf", "0");
				list2.add(map);
			}
		}
		req.setAttribute("cant_tree", list2);
		return "cantView.checkNewRootNode";
	}

	/**
	 * Same child-node listing as getCheckNode, returning the single-choice tree view instead.
	 */
	public final String getChoiceNode(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String rootid = req.getParameter("supercode");
		List list2 = new ArrayList();

		if (Constants.noChildrenSub) {
			List list = getCantService().getDiectSubListWithIsLeaf(rootid);
			for (int i = 0; i < list.size(); i++) {
				CantView cantview = (CantView) list.get(i);
				HashMap map = new HashMap();
				map.put("cantCode", cantview.getCantCode());
				map.put("cantName", cantview.getCantName());
				if (!cantview.getIsLeaf()) {
					map.put("isLeaf", "0");
				}
				list2.add(map);
			}
		} else {
			List list = getCantService().getDiectSubList(rootid);
			for (int i = 0; i < list.size(); i++) {
				CantView cantview = (CantView) list.get(i);
				HashMap map = new HashMap();
				map.put("cantCode", cantview.getCantCode());
				map.put("cantName", cantview.getCantName());
				map.put("isLeaf", "0");
				list2.add(map);
			}
		}
		req.setAttribute("cant_tree", list2);
		return "cantView.choiceNewRootNode";
	}

	/**
	 * Fails at startup when cantService was not injected.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (this.getCantService() == null) {
			throw new RuntimeException(
					"CantViewCommand配置错误,属性CantService不能为空");
		}
	}

	public ICantService getCantService() {
		return cantService;
	}

	public void setCantService(ICantService cantService) {
		this.cantService = cantService;
	}

	public ICountryService getCountryService() {
		return countryService;
	}

	public void setCountryService(ICountryService countryService) {
		this.countryService = countryService;
	}
}
