/*
 * Supplies the event type options before a page is rendered. intercepter takes the current request
 * from ServletCommandContext, reads the parent organization type from the session, loads the event
 * types for that type including the default ones, and stores them as the request attribute
 * hrEventTypeOptions.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.organization.service.IHrEventTypeService;
import net.privatra.waf.interceptor.IInterceptor;
import net.privatra.waf.mvc.ServletCommandContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: HrEventTypeInterceptor</p>
 *
 * <p>Description: HrEventTypeInterceptor </p>
 */
public final class HrEventTypeInterceptor implements IInterceptor {
    public static Log log = LogFactory.getLog(
            HrEventTypeInterceptor.class);
    private IHrEventTypeService hrEventTypeService = null;

    public String intercepter() {
        HttpServletRequest request = ServletCommandContext.getRequest();
        String parentType = (String) request.getSession().getAttribute(
                "PARENT_ORGAN_TYPE");
        // When the session holds no parent type, or an empty one, type "1" is used instead.
        if (parentType == null || parentType.equals("")) {
            parentType = "1";
        }
        List list = hrEventTypeService.getAllHrEventTypeOfOrganTypeIncludeDefault(
                parentType);
        request.setAttribute("hrEventTypeOptions", list);

        return null;
    }

    public IHrEventTypeService getHrEventTypeService() {
        return hrEventTypeService;
    }

    public void setHrEventTypeService(IHrEventTypeService hrEventTypeService) {
        this.hrEventTypeService = hrEventTypeService;
    }
}
