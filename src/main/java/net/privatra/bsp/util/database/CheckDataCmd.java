/*
 * Routes data-check and data-clear requests for organizations, users, roles and resources, plus
 * ad-hoc checks and clears on a table pair named in the request. Each action reads request
 * parameters, delegates to a shared CheckData instance, puts the result list or WasteData on the
 * request and returns a view name. The check and clear actions need that CheckData set, by the
 * setter or by afterPropertiesSet, before they run.
 */
package net.privatra.bsp.util.database;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 清除冗余，不存在，错误关联数据的控制cmd
 */
public class CheckDataCmd extends MultiCommand {

	private static final long serialVersionUID = 1612202884636381726L;
	/**
	 * Stays null until setCheckData or afterPropertiesSet fills it, and the check and clear
	 * actions dereference it without a null test.
	 */
	private CheckData checkData = null;
  private static Log log = LogFactory.getLog(CheckDataCmd.class);
  
  public CheckData getCheckData() {
	return checkData;
}

public void setCheckData(CheckData checkData) {
	this.checkData = checkData;
}

/**
   * 主页
   * @param req
   * @param rep
   * @param errorHandler
   * @param messageHandler
   * @param viewHelper
   * @return
   */
  public String main(HttpServletRequest req,
                            HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler,
                            ViewHelper viewHelper) {
    
    // Only selects the entry view; nothing is read from the request or loaded here.
    return "checkView.main";
  }
  
  /**
   * 检查数据是否多余
   * @param req
   * @param rep
   * @param errorHandler
   * @param messageHandler
   * @param viewHelper
   * @return
   */
  public String check(HttpServletRequest req,
                            HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler,
                            ViewHelper viewHelper) {
    String checkMethod  = req.getParameter("checkMethod");
    // Starts as an empty list, not null, so a missing or unknown checkMethod reaches the view with
    // an empty result instead of the exception below; clear starts from null and behaves
    // differently.
    List checklist = new ArrayList();
    if("checkOrgenaztion".equals(checkMethod))
        checklist = checkData.checkOrgenaztion();
    else if("checkUser".equals(checkMethod))
        checklist = checkData.checkUser();
    else if("checkRole".equals(checkMethod))
        checklist = checkData.checkRole();
    else if("checkResources".equals(checkMethod))
        checklist = checkData.checkResources();
    // Here only a null returned by one of the four CheckData check methods leads to the exception.
    if(checklist==null)
        throw new RuntimeException("非法访问页面！请按正常途径访问页面！");
    req.setAttribute("checklist",checklist);
    return "checkView.check";
  }
  
  /**
   *自定义函数用于检查数据是否存在
   * @param req
   * @param rep
   * @param errorHandler
   * @param messageHandler
   * @param viewHelper
   * @return
   */
  
  public String  userDefineCheck(HttpServletRequest req,
          HttpServletResponse rep,
          IErrorHandler errorHandler,
          IMessageHandler messageHandler,
          ViewHelper viewHelper){
	  	// The four parameters are copied unchecked into a WasteData naming the column to test and
	  	// the foreign table to test it against; a missing parameter becomes a null field.
	  	String table = req.getParameter("table");
	  	String idName = req.getParameter("idName");
	  	String foreignTable = req.getParameter("foreignTable");
	  	String foreignKeyName = req.getParameter("foreignKeyName");
	  	WasteData outdata = new WasteData();
	  	outdata.setTable(table);
	  	outdata.setIdName(idName);
	  	outdata.setForeignTable(foreignTable);
	  	outdata.setForeignKeyName(foreignKeyName);
	  	List checklist = getCheckData().check(outdata);
	  	if(checklist==null)
	         throw new RuntimeException("非法访问页面！请按正常途径访问页面！");
	     req.setAttribute("checklist",checklist);
	  return "checkView.userDefineCheck";
  }
  
  
  /**
   * 删除多余数据
   * @param req
   * @param rep
   * @param errorHandler
   * @param messageHandler
   * @param viewHelper
   * @return
   */
  public String clear(HttpServletRequest req,
                            HttpServletResponse rep,
                            IErrorHandler errorHandler,
                            IMessageHandler messageHandler,
                            ViewHelper viewHelper) {
    String checkMethod  = req.getParameter("checkMethod");
    // Starts as null, so any checkMethod other than the four known names, a missing one included,
    // ends in the exception below; each check name selects its matching clear method.
    List checklist = null;
    if("checkOrgenaztion".equals(checkMethod)){
    	log.error("checkOrgenaztion");
    	checklist = checkData.clearOrgenaztion();
    }else if("checkUser".equals(checkMethod)){
        checklist = checkData.clearUser();
    }else if("checkRole".equals(checkMethod)){
        checklist = checkData.clearRole();  
    }else if("checkResources".equals(checkMethod)){
        checklist = checkData.clearResources();
    }
      
    
    if(checklist==null)
        throw new RuntimeException("非法访问页面！请按正常途径访问页面！");
    // Stored under clearlist rather than checklist for the clear view.
    req.setAttribute("clearlist",checklist);
    return "checkView.clear";
  }
  
  /**
   *自定义函数用于清理数据
   * @param req
   * @param rep
   * @param errorHandler
   * @param messageHandler
   * @param viewHelper
   * @return
   */
  
  public String  userDefineClear(HttpServletRequest req,
          HttpServletResponse rep,
          IErrorHandler errorHandler,
          IMessageHandler messageHandler,
          ViewHelper viewHelper){
	  	String table = req.getParameter("table");
	  	String idName = req.getParameter("idName");
	  	String foreignTable = req.getParameter("foreignTable");
	  	String foreignKeyName = req.getParameter("foreignKeyName");
	  	WasteData outdata = new WasteData();
	  	outdata.setTable(table);
	  	outdata.setIdName(idName);
	  	outdata.setForeignTable(foreignTable);
	  	outdata.setForeignKeyName(foreignKeyName);
	  	// The WasteData returned by delelte replaces the one built from the request, and whatever
	  	// it returns, null included, is put on the request without a test.
	  	outdata =  getCheckData().delelte(outdata);
	    req.setAttribute("wasteData",outdata);
	  return "checkView.userDefineClear";
  }
  
   
  
  /**
   *初始化
   */
  public void afterPropertiesSet() throws Exception {
    // Parent initialization runs first; then a missing CheckData is fetched from ComponentFactory
    // under checkDataUtil, and an error-level message is logged whenever this fallback is taken.
    super.afterPropertiesSet();
    
    if (getCheckData() == null) {
    	checkData =
        (CheckData) ComponentFactory.getBean("checkDataUtil");
      log.error("属性CheckData不能为空");
    }
  }
}
