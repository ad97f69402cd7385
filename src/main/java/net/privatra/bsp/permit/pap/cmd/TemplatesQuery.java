/*
 * Lists all role templates without paging. query ignores its filter map, puts every template from
 * the injected service into the QueryHelper, and returns the query view name. afterPropertiesSet
 * throws a RuntimeException when the service has not been injected.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ITemplatesService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public class TemplatesQuery  extends QueryCommandSupportNoPage{
private static final long serialVersionUID = 3761410806776149560L;
public TemplatesQuery() {
    }
    /**
     * Package-private and set through setTemplatesService; query dereferences it directly.
     */
    ITemplatesService templatesService = null;
    

    public String query(HttpServletRequest req,
                        HttpServletResponse resp,
                        QueryHelper helper,
                        Map map) throws Exception {

        helper.setDatas(getTemplatesService().getAllTemplates());
        return "templatesView.query";
    }

	public void afterPropertiesSet() throws Exception {
	    super.afterPropertiesSet();
	    if (getTemplatesService() == null) {
	        throw new RuntimeException("TemplatesQuery配置错误:属性TemplatesService不能为空!");
	    }
	    
	}

    public ITemplatesService getTemplatesService() {
        return templatesService;
    }

    public void setTemplatesService(ITemplatesService templatesService) {
        this.templatesService = templatesService;
    }

}
