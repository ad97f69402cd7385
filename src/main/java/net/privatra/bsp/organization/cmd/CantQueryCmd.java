/*
 * Query command for the main division grid. It lists the direct children of superCode, sorted by
 * the grid's sort parameters. It also sets parentCode for upward navigation and picks a top-level
 * or nested view. The country defaults to "CN" and superCode defaults to the country, the same
 * rules as the help query.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.ICantService;
import net.privatra.bsp.organization.view.CantView;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CantQueryCmd extends QueryCommandSupportNoPage{
    private ICantService cantService = null;
    private static Log log=LogFactory.getLog(CantQueryCmd.class);

    public String query(HttpServletRequest req, HttpServletResponse resp,QueryHelper helper,Map map) throws Exception {
    		String superCode=req.getParameter("superCode");
    		// The grid's sort column and direction are passed through to the service unchanged and
    		// may be null when the grid has not been sorted.
    		String sortName=req.getParameter("net.privatra.web.taglib.util.GRIDINFOSORTNAME");
    		String sortType=req.getParameter("net.privatra.web.taglib.util.GRIDINFOSORTTYPE");
    		String country=req.getParameter("country");
    		if(country==null||country.equals(""))
    			country="CN";
    		if(superCode==null||superCode.equals(""))
    			superCode=country;
     		
     		List list=this.getCantService().getDiectSubList(superCode,sortName,sortType);
     		req.setAttribute("country",country);
     		req.setAttribute("superCode",superCode);
     		helper.setDatas(list);
     		String parentCode=null;
     		// Looking up the parent requires that superCode names an existing record whenever it
     		// differs from the country.
     		if(superCode.equals(country))
     			parentCode=superCode;
     		else{
		     		CantView view=this.getCantService().getCantView(superCode);
		     		parentCode=view.getSuperCode();
     		}
     		req.setAttribute("parentCode",parentCode);
     		// Top-level listings use "query.querynopage"; any listing below a division uses
     		// "query.subquerynopage".
     		if(superCode.equals(country))
     			return "query.querynopage";
     		else
     			return "query.subquerynopage";
		}
	
    /**
     * Fails at startup when cantService was not injected.
     */
    public void afterPropertiesSet() throws Exception {
    	super.afterPropertiesSet();
    	if (this.getCantService() == null) 
    		throw new RuntimeException("CustomerQueryCommand配置错误:属性customerService不能为空");
        }

    public ICantService getCantService() {
        return cantService;
        }

    public void setCantService(ICantService cantService) {
        this.cantService = cantService;
        }
}
