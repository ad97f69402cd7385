/*
 * Serves the create, edit, view and delete screens for personnel event types. Each handler reads
 * request parameters, works through the injected event type service, puts the resulting view into
 * the ViewHelper and returns the name of the next view. Most handlers read organTypeParent from
 * the request and set it back as a request attribute, so it travels from page to page.
 * afterPropertiesSet must succeed before handlers run, since none of them check the service for
 * null.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IHrEventTypeService;
import net.privatra.bsp.organization.view.HrEventTypeView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: HrEventTypeCmd</p>
 *
 * <p>Description:HrEventTypeCmd </p>
 */
public class HrEventTypeCmd extends MultiCommand {
    private static Log log = LogFactory.getLog(HrEventTypeCmd.class);
    private IHrEventTypeService hrEventTypeService = null;

    /**
     * Prepares a blank form: the organType parameter fills both organType and eventType of a new
     * view, isSys is set to "0", and organType is also exposed to the page as organTypeParent.
     */
    public String forinsert(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler,
                            ViewHelper viewHelper) {

        String organType = req.getParameter("organType");
        HrEventTypeView vi = new HrEventTypeView();
        vi.setOrganType(organType);
        vi.setEventType(organType);
        vi.setIsSys("0");
        viewHelper.setView(vi);
        req.setAttribute("organTypeParent", organType);

        return "hrEventTypeView.forinsert";
    }

    /**
     * Loads the event type whose key arrives as primaryKey and shows it for editing.
     */
    public String forupdate(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler, ViewHelper viewHelper) {

        String eventType = req.getParameter("primaryKey");

        viewHelper.setView(hrEventTypeService.get(eventType));
        String organTypeParent = (String)req.getParameter("organTypeParent");
        req.setAttribute("organTypeParent", organTypeParent);
        return "hrEventTypeView.forupdate";
    }

    public String detail(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {

        String eventType = req.getParameter("primaryKey");
        String organTypeParent = (String)req.getParameter("organTypeParent");
        req.setAttribute("organTypeParent", organTypeParent);
        viewHelper.setView(hrEventTypeService.get(eventType));
        return "hrEventTypeView.detail";
    }

    /**
     * Saves the bound form view and shows the view the service returns from insert rather than the
     * submitted object.
     */
    public String insert(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {

        HrEventTypeView viewin = (HrEventTypeView) viewHelper.getView();
        viewHelper.setView(hrEventTypeService.insert(viewin));
        String organTypeParent = (String)req.getParameter("organTypeParent");
        req.setAttribute("organTypeParent", organTypeParent);
        return "hrEventTypeView.detail";
    }

    /**
     * Saves the bound view, then replaces it with a fresh form that keeps only organType and isSys
     * "0", so the user can enter the next type for the same organization type. Unlike insert, this
     * handler does not set organTypeParent.
     */
    public String insertContinue(HttpServletRequest req, HttpServletResponse rep,
                                 IErrorHandler errorHandler,
                                 IMessageHandler messageHandler,
                                 ViewHelper viewHelper) {

        HrEventTypeView viewin = (HrEventTypeView) viewHelper.getView();
        hrEventTypeService.insert(viewin);

        HrEventTypeView vi = new HrEventTypeView();
        vi.setOrganType(viewin.getOrganType());
        vi.setIsSys("0");
        viewHelper.setView(vi);
        return "hrEventTypeView.forinsert";
    }

    public String update(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {

        viewHelper.setView(hrEventTypeService.update(
                (HrEventTypeView) viewHelper.getView()));
        String organTypeParent = (String)req.getParameter("organTypeParent");
        req.setAttribute("organTypeParent", organTypeParent);
        return "hrEventTypeView.detail";
    }

    /**
     * Deletes every key in the primaryKey parameter, one service call each; with no keys given,
     * nothing is deleted. The list of types for the organType parameter is then reloaded and set
     * as flexgrid.data, so the list page redraws without the removed rows.
     */
    public String delete(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {

        String[] eventType = req.getParameterValues("primaryKey");
        String[] args = null;
        String organType = req.getParameter("organType");
        for (int i = 0; eventType != null && i < eventType.length; i++) {
            String arg = eventType[i];
            hrEventTypeService.delete(arg);
        }

        List list = hrEventTypeService.getAllHrEventTypeOfOrganType(organType);
        req.setAttribute("organType", organType);
        req.setAttribute("flexgrid.data", list);
        return "hrEventTypeView.queryforhelp";
    }

    /**
     * Fails startup when no event type service was injected.
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();

        if (hrEventTypeService == null) {
            throw new RuntimeException(
                    "HrEventTypeCmd配置错误,属性hrEventTypeService不能为空");
        }
    }

    public IHrEventTypeService getHrEventTypeService() {
        return hrEventTypeService;
    }

    public void setHrEventTypeService(IHrEventTypeService hrEventTypeService) {
        this.hrEventTypeService = hrEventTypeService;
    }
}
