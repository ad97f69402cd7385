/*
 * Builds the personal mail address list page for the logged-in user. It turns request filters into
 * SQL condition fragments and appends a clause limiting categories to that user on every query
 * path. It then asks the address service for one page of results and stores it in the QueryHelper.
 * There are two sets of filter parameters: the suffixed _1 set is used when personBack is 1, and
 * the plain set otherwise. It also loads the user's categories, headed by an all-categories entry,
 * and echoes the plain filter values back as request attributes for the view.
 */
package net.privatra.bsp.mail.address.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.mail.address.service.IMailAddressService;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

public class MailAccountGeneryQueryCmd extends QueryCommandSupportWithInit {

	private static final long serialVersionUID = 1L;
	
	private IMailAddressService mailAddressService=null;

	public String query(HttpServletRequest req, HttpServletResponse resp,
			QueryHelper helper, Map map) throws Exception {
		HttpSession session = req.getSession();
		BspInfo bspInfo = (BspInfo) session.getAttribute("UserLoginInfo");
		// Requires a BspInfo under UserLoginInfo in the session; without one this line throws
		// NullPointerException.
		String userId = bspInfo.getUserId();		
//      查询分类条件	
	    String sqlUser = " AND PUB_MAIL_ADDRESS_CATEGORY.USER_ID='"+escapeSql(userId)+"'";
		// Each active filter adds one AND fragment; a type of -1 or an empty name or email means
		// no filter for that field. Values pass through escapeSql before being quoted, and name
		// and email match as substrings through LIKE '%...%'.
		String sql = "";
		if(req.getParameter("personBack")!=null && req.getParameter("personBack").equals("1")){
			if(req.getParameter("addressType_1")!=null && !String.valueOf(req.getParameter("addressType_1")).equals("-1")){
				sql+=" AND PUB_MAIL_ADDRESS.CATEGORY_ID='"+escapeSql(req.getParameter("addressType_1"))+"'";
			}
			if(req.getParameter("addressName_1")!=null && !String.valueOf(req.getParameter("addressName_1")).equals("")){
				sql+=" AND  PUB_MAIL_ADDRESS.ADDRESS_NAME LIKE '%"+escapeSql(req.getParameter("addressName_1"))+"%'";
			}
			if(req.getParameter("addressEmail_1")!=null && !String.valueOf(req.getParameter("addressEmail_1")).equals("")){
				sql+=" AND  PUB_MAIL_ADDRESS.ADDRESS_EMAIL LIKE '%"+escapeSql(req.getParameter("addressEmail_1"))+"%'";
			}
		}
		else{
			if(req.getParameter("addressType")!=null && !String.valueOf(req.getParameter("addressType")).equals("-1")){
				sql+=" AND PUB_MAIL_ADDRESS.CATEGORY_ID='"+escapeSql(req.getParameter("addressType"))+"'";
			}
			if(req.getParameter("addressName")!=null && !String.valueOf(req.getParameter("addressName")).equals("")){
				sql+=" AND  PUB_MAIL_ADDRESS.ADDRESS_NAME LIKE '%"+escapeSql(req.getParameter("addressName"))+"%'";
			}
			if(req.getParameter("addressEmail")!=null && !String.valueOf(req.getParameter("addressEmail")).equals("")){
				sql+=" AND  PUB_MAIL_ADDRESS.ADDRESS_EMAIL LIKE '%"+escapeSql(req.getParameter("addressEmail"))+"%'";
			}
		}
		String addressType = req.getParameter("addressType");
		String addressMail = req.getParameter("addressEmail");
        String addressName = req.getParameter("addressName");
        List tempList = new ArrayList();
        List listU = new ArrayList();
        HashMap mapU = new HashMap();
        // The -1 entry heads the category list so the view can offer it as the no-filter choice,
        // matching the -1 checks above.
        mapU.put("categoryId", "-1");
        mapU.put("categoryName", "所有地址类别");
        listU.add(mapU);
        tempList = getMailAddressService().getCategoryByUserId(userId);
        for(int i=0;i<tempList.size();i++){
        	listU.add(tempList.get(i));
        }
        // With no filter fragments only the user clause is sent, through getPersonAddressAll1.
        if(sql != null && !sql.equals("")){
		    req.setAttribute("MAILADDRESS_CATEGORY_COLLECTION",listU);
		    // These three values come from the plain parameters even when the _1 set built the
		    // filter. A type of -1 with name and email both exactly empty falls back to the
		    // user-only query.
		    if("-1".equals(addressType)){
		    	if("".equals(addressMail) && "".equals(addressName)){
			    	helper.setPage(getMailAddressService().getPersonAddressAll1(helper.getRowSelection(), map,sqlUser));
			    }else{
			    	helper.setPage(getMailAddressService().getPersonAddressAll(helper.getRowSelection(), map,sql+sqlUser));
			    }
				       	        
		    }else{
		    	helper.setPage(getMailAddressService().getPersonAddressAll(helper.getRowSelection(), map,sql+sqlUser));
		    }			
        }else{
		    helper.setPage(getMailAddressService().getPersonAddressAll1(helper.getRowSelection(), map,sqlUser));
		    req.setAttribute("MAILADDRESS_CATEGORY_COLLECTION",listU);
        } 
        req.setAttribute("addressType",addressType);
        req.setAttribute("addressEmail",addressMail);
        req.setAttribute("addressName",addressName);
		return "mailaccountView.query";
	}
	
	/* 转义反斜杠和单引号，防止拼接SQL时被注入 */
	private static String escapeSql(String value) {
		// Doubles each backslash and each single quote, so O'Neil becomes O''Neil; null is
		// returned as null.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Set through the setter; query calls it without a null check.
	 */
	public IMailAddressService getMailAddressService() {
		return mailAddressService;
	}
	
	public void setMailAddressService(IMailAddressService mailAddressService) {
		this.mailAddressService = mailAddressService;
	}
	
}
