/*
 * Handles web requests for role templates: each public method is an action that reads request
 * parameters, calls the templates or troles service, puts the result on the ViewHelper or into
 * request attributes, and returns a logical view name. The form actions pass the refreshId
 * parameter through to the next view as an attribute. The tree actions build node lists for a tree
 * rooted at a fixed node. The two role-applying actions split a comma list of corporation ids with
 * format and pass it, with the selected role ids, to the service. Both services are injected
 * through setters, and afterPropertiesSet checks only templatesService.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ITemplatesService;
import net.privatra.bsp.permit.pap.service.ITrolesService;
import net.privatra.bsp.permit.pap.view.TemplateView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TemplatesCmd extends MultiCommand {
    private static final long serialVersionUID = 3257567308636305207L;

	private static Log log = LogFactory.getLog(TemplatesCmd.class);

    public TemplatesCmd() {
    }

    /**
     * Used by most actions; afterPropertiesSet rejects a null value.
     */
    private ITemplatesService templatesService = null;
    /**
     * Used only by applyTemplate and applyTemplateByOrganType. afterPropertiesSet does not check
     * it, so a missing one shows up as a NullPointerException on those actions.
     */
    private ITrolesService trolesService = null;

    public String forinsert(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler,
                            ViewHelper viewHelper) {
        // A blank TemplateView gives the insert form empty fields.
        TemplateView vi = new TemplateView();
        viewHelper.setView(vi);
        // Copied from parameter to request attribute so the rendered view can read it; it is null
        // when the parameter is absent.
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);
        return "templatesView.forinsert";
    }

    public String forupdate(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler,
                            ViewHelper viewHelper) {
        // A non-empty primaryKey wins; otherwise templateId is used. For example, primaryKey=""
        // and templateId="T1" loads T1. If both are missing, null is passed to getTemplateView.
        String pkargs = req.getParameter("primaryKey");
        String templateId = pkargs;
        if (templateId == null || templateId.equals("")) {
            templateId = req.getParameter("templateId");
        }
        viewHelper.setView(getTemplatesService().getTemplateView(templateId));
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);
        return "templatesView.forupdate";
    }

    public String detail(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Resolves the key the same way as forupdate; only the returned view name differs.
        String pkargs = req.getParameter("primaryKey");
        String templateId = pkargs;
        if (templateId == null || templateId.equals("")) {
            templateId = req.getParameter("templateId");
        }
        viewHelper.setView(getTemplatesService().getTemplateView(templateId));
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);
        return "templatesView.detail";
    }

    public String insert(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The ViewHelper's current view must be a TemplateView or the cast throws
        // ClassCastException. The detail page shows the view the service returns, not the
        // submitted one.
        TemplateView viewin = (TemplateView) viewHelper.getView();
        viewHelper.setView(getTemplatesService().insertTemplate(viewin));
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);
        return "templatesView.detail";
    }

    public String update(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Same as insert: the submitted view is cast and replaced by the service's returned view.
        viewHelper.setView(getTemplatesService().updateTemplate((TemplateView)
                viewHelper.getView()));
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);
        return "templatesView.detail";
    }

    public String treeinsert(HttpServletRequest req, HttpServletResponse rep,
                             IErrorHandler errorHandler,
                             IMessageHandler messageHandler,
                             ViewHelper viewHelper) {
        // The view is built only from the templateId and templateName parameters, not from the
        // ViewHelper's view, so its other fields keep TemplateView defaults.
        TemplateView viewin = new TemplateView();
        viewin.setTemplateId(req.getParameter("templateId"));
        viewin.setTemplateName(req.getParameter("templateName"));
        viewHelper.setView(getTemplatesService().insertTemplate(viewin));
        return "templatesView.treedetail";
    }

    public String insertContinue(HttpServletRequest req,
                                 HttpServletResponse rep,
                                 IErrorHandler errorHandler,
                                 IMessageHandler messageHandler,
                                 ViewHelper viewHelper) {
        TemplateView viewin = (TemplateView) viewHelper.getView();
        // The service result is discarded; only the insert itself matters here.
        getTemplatesService().insertTemplate(viewin);
        // A new blank view replaces the saved one so the form reopens empty for the next entry.
        TemplateView vi = new TemplateView();
        viewHelper.setView(vi);
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);
        return "templatesView.forinsert";
    }

    public String treeupdate(HttpServletRequest req, HttpServletResponse rep,
                             IErrorHandler errorHandler,
                             IMessageHandler messageHandler,
                             ViewHelper viewHelper) {
        // As in treeinsert, only the id and name come from the request; the result goes to the
        // plain detail view, not the tree detail view.
        TemplateView viewin = new TemplateView();
        viewin.setTemplateId(req.getParameter("templateId"));
        viewin.setTemplateName(req.getParameter("templateName"));
        viewHelper.setView(getTemplatesService().updateTemplate(viewin));
        return "templatesView.detail";
    }

    public String delete(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Several primaryKey values, one per selected row, take precedence and each is deleted in
        // turn. When none are sent, the single templateId parameter is deleted instead.
        String[] delPK = req.getParameterValues("primaryKey");
        try {
            if (delPK != null) {
                for (int i = 0; i < delPK.length; i++) {
                    String templateId = delPK[i];
                    // If a delete throws, the loop stops, earlier ids stay deleted, and the catch
                    // below records the message.
                    getTemplatesService().deleteTemplate(templateId);
                }
                return "templatesViewChain.deletedetail";
            }
            String templateId = req.getParameter("templateId");
            getTemplatesService().deleteTemplate(templateId);
        } catch (Exception e) {
            // The exception message goes to the FLAG attribute for the view; the same view name is
            // returned whether or not deletion failed.
            req.setAttribute("FLAG", e.getMessage());
        }
        return "templatesViewChain.deletedetail";

    }

    public String getroot(HttpServletRequest req, HttpServletResponse rep,
                          IErrorHandler errorHandler,
                          IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Builds a one-element list holding a fixed root node with id "root" and isLeaf "0", as a
        // map rather than a TemplateView.
        List list = new ArrayList();
        HashMap map = new HashMap();
        map.put("templateId", "root");
        map.put("templateName", "角色模板");
        map.put("isLeaf", "0");
        list.add(map);
        req.setAttribute("template_tree", list);
        return "templatesView.root";
    }

    public String getNode(HttpServletRequest req, HttpServletResponse rep,
                          IErrorHandler errorHandler,
                          IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Returns every template as the node list, without reading any parent id from the request.
        List list = getTemplatesService().getAllTemplates();
        req.setAttribute("template_tree", list);
        return "templatesView.node";
    }

    public String treeDetail(HttpServletRequest req, HttpServletResponse rep,
                             IErrorHandler errorHandler,
                             IMessageHandler messageHandler,
                             ViewHelper viewHelper) {
        String pkargs = req.getParameter("primaryKey");
        String templateId = pkargs;
        if (templateId == null || templateId.equals("")) {
            templateId = req.getParameter("templateId");
        }

        viewHelper.setView(getTemplatesService().getTemplateView(templateId));
        return "templatesView.treedetail";

    }

    public String applyTemplate(HttpServletRequest req, HttpServletResponse rep,
                                IErrorHandler errorHandler,
                                IMessageHandler messageHandler,
                                ViewHelper viewHelper) {
        // Loads the troles of templateId for the grid and keeps templateId for the next request.
        String templateId = req.getParameter("templateId");
        List list = getTrolesService().getAllTrolesOfTemplate(templateId);
        req.setAttribute("flexgrid.data", list);
        req.setAttribute("templateId", templateId);

        return "templatesView.applyTemplate";
    }

    public String applyTemplateByOrganType(HttpServletRequest req,
                                           HttpServletResponse rep,
                                           IErrorHandler errorHandler,
                                           IMessageHandler messageHandler,
                                           ViewHelper viewHelper) {

        String templateId = req.getParameter("templateId");
        // Loads the same data as applyTemplate; only the returned view name differs.
        List list = getTrolesService().getAllTrolesOfTemplate(templateId);
        req.setAttribute("flexgrid.data", list);
        req.setAttribute("templateId", templateId);

        return "templatesView.applyTemplateByOrganType";
    }

    /**
     * 根据单位类型添加角色
     */
    public String applyRolesByOrganType(HttpServletRequest req,
                                        HttpServletResponse rep,
                                        IErrorHandler errorHandler,
                                        IMessageHandler messageHandler,
                                        ViewHelper viewHelper) {
        // corporationId is comma-separated: "c1,c2" becomes ["c1","c2"] through format. A missing
        // parameter makes format throw a NullPointerException.
        String corporationId = req.getParameter("corporationId");
        // Holds every primaryKey value, or null when none were sent, and is passed to the service
        // unchanged.
        String[] roleId = req.getParameterValues("primaryKey");
        log.debug("1 corporationId = " + corporationId);
        log.debug("2 roleId = " + roleId);
        List corporationList = format(corporationId, ",");
        getTemplatesService().applyRoles(corporationList, roleId);
        String templateId = req.getParameter("templateId");
        req.setAttribute("templateId", templateId);

        return "templatesView.ok2";

    }

    public String applyRoles(HttpServletRequest req, HttpServletResponse rep,
                             IErrorHandler errorHandler,
                             IMessageHandler messageHandler,
                             ViewHelper viewHelper) {
        // Does the same processing as applyRolesByOrganType, without debug logging, and returns
        // templatesView.ok instead of ok2.
        String corporationId = req.getParameter("corporationId");
        String[] roleId = req.getParameterValues("primaryKey");
        List corporationList = format(corporationId, ",");
        getTemplatesService().applyRoles(corporationList, roleId);
        String templateId = req.getParameter("templateId");
        req.setAttribute("templateId", templateId);
        return "templatesView.ok";
    }

    public String forinsert_info(HttpServletRequest req,
                                 HttpServletResponse rep,
                                 IErrorHandler errorHandler,
                                 IMessageHandler messageHandler,
                                 ViewHelper viewHelper) {
        List list = getTemplatesService().getAllTemplates();
        req.setAttribute("list", list);
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);

        return "templatesView.forinsert_info";
    }

    public String forupdate_info(HttpServletRequest req,
                                 HttpServletResponse rep,
                                 IErrorHandler errorHandler,
                                 IMessageHandler messageHandler,
                                 ViewHelper viewHelper) {
        // Lists all templates except the one being edited, matched by templateId. A null
        // templateId matches nothing, since equals(null) is false.
        String templateId = req.getParameter("templateId");
        String templateName = req.getParameter("templateName");
        List list = getTemplatesService().getAllTemplates();
        for (int i = 0; i < list.size(); i++) {
            TemplateView template = (TemplateView) list.get(i);
            if (template.getTemplateId().equals(templateId)) {
                list.remove(template);
            }
        }
        req.setAttribute("list", list);
        req.setAttribute("templateName", templateName);
        String refreshId = req.getParameter("refreshId");
        req.setAttribute("refreshId", refreshId);

        return "templatesView.forupdate_info";
    }

    /*
     *按分隔符拆分字符串，将各段依次加载到list中
     */
    public List format(String text, String separator) {
        // Each separator found from start adds the text before it, then start moves one character
        // past the match, so the separator is taken as one character wide.
        int start = 0;
        int end = 0;
        List arr = new ArrayList();
        while ((end = text.indexOf(separator, start)) != -1) {
            arr.add(text.substring(start, end));
            start = end + 1;
        }
        // Worked cases: "a,b,,c" gives ["a","b","","c"], "a," gives ["a",""], and "" gives an
        // empty list because of this check. A null text throws a NullPointerException at indexOf.
        if (text.length() != 0)
            arr.add(text.substring(start));
        return arr;
    }

    public void afterPropertiesSet() throws Exception {
        // Runs the parent's checks first, then refuses a null templatesService with a
        // RuntimeException.
        super.afterPropertiesSet();
        if (getTemplatesService() == null) {
            throw new RuntimeException("TemplatesCmd配置错误,属性templatesService不能为空!");
        }

    }

    public ITemplatesService getTemplatesService() {
        return templatesService;
    }

    public void setTemplatesService(ITemplatesService service) {
        this.templatesService = service;
    }

    public ITrolesService getTrolesService() {
        return trolesService;
    }

    public void setTrolesService(ITrolesService trolesService) {
        this.trolesService = trolesService;
    }
}
