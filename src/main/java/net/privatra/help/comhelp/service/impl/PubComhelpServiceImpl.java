/*
 * Help-definition service that passes each call to an IPubComhelpDao and converts DAO records into
 * PubComhelpView objects through PubComhelpViewUtils. Delete calls return the DAO's count
 * unchanged. Insert and update convert the view to a record, write it, and return the caller's own
 * view. getGridHelp post-processes each DAO row map and adds a RETURN_VALUES string built from the
 * configured return fields. If no DAO was injected before Spring calls afterPropertiesSet, the
 * service takes the "pubComhelpDao" bean from ComponentFactory.
 */
package net.privatra.help.comhelp.service.impl;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.privatra.help.comhelp.dao.IPubComhelpDao;
import net.privatra.help.comhelp.data.PubComhelp;
import net.privatra.help.comhelp.service.IPubComhelpService;
import net.privatra.help.comhelp.utils.PubComhelpViewUtils;
import net.privatra.help.comhelp.view.PubComhelpView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 系统帮助
 */
public class PubComhelpServiceImpl implements IPubComhelpService,
	InitializingBean {

    private static Log log = LogFactory.getLog(PubComhelpServiceImpl.class);

    /**
     * Stays null until setPubComhelpDao or afterPropertiesSet supplies it; every service method
     * dereferences it.
     */
    private IPubComhelpDao pubComhelpDao = null;

    public int deletePubComhelp(String helpId) {
	//如果有些特殊的规则可以在这里添加,如权限、日志等
	String tohelpId = helpId;
	int result = this.getPubComhelpDao().deletePubComhelp(tohelpId);
	return result;	
    }

    public int batchdeletePubComhelp(String[] helpId) {
	//如果有些特殊的规则可以在这里添加,如权限、日志等
	String[] tohelpId = helpId;
	int result = this.getPubComhelpDao().batchdeletePubComhelp(tohelpId);
	return result;	
    }
    /**
     * If the DAO returns null, getPubComhelpView throws BaseRuntimeException, so a missing id
     * reaches the caller as an exception.
     */
    public PubComhelpView getPubComhelpView(String helpId){
    	PubComhelp pubComhelp = this.getPubComhelpDao().getPubComhelp(helpId);
	return PubComhelpViewUtils.getPubComhelpView(pubComhelp);
    }
    public PubComhelpView findByCondition(String condition){
    	PubComhelp ob = this.getPubComhelpDao().findByCondition(condition);
    	return PubComhelpViewUtils.getPubComhelpView(ob);
        }
    /**
     * The page's data list is replaced in place, and each element must be a PubComhelp or the cast
     * in the utilities fails.
     */
    public Page getAllPubComhelp(RowSelection rowSelection,Map params){
    	Page page = this.getPubComhelpDao().getAllPubComhelp(rowSelection,params);
    	page.setDatas(PubComhelpViewUtils.getPubComhelpListView(page.getDatas()));
    	return page;
    }
    
    public List getAllPubComhelpNoPage(Map params){
	List datas = this.getPubComhelpDao().getAllPubComhelpNoPage(params);
	datas = PubComhelpViewUtils.getPubComhelpListView(datas);
		return datas;
	}
    /**
     * The DAO's returned record is ignored, and the view passed in is returned as given.
     */
    public PubComhelpView insertPubComhelp(PubComhelpView pubComhelpView){
	//如果有些特殊的规则可以在这里添加,如权限、日志等
	PubComhelp pubComhelp = PubComhelpViewUtils.getPubComhelp(pubComhelpView);
	this.getPubComhelpDao().insertPubComhelp(pubComhelp);
	return pubComhelpView;
	}
    /**
     * 获取动态帮助的接口
     * @RowSelection rowSel 查询方式
     * @Map param 必须包括动态帮助查询的所有条件的"PubCommonHelp"下的PubComhelpView,和动态帮助查询条件PARAM_[XXX]
     * @return page 每行带有以"#"连接的RETURN_VALUES的Page
     */
    public Page getGridHelp(RowSelection rowSelection,Map params){
    	Page page = this.getPubComhelpDao().getGridHelp(rowSelection,params);
    	List list = page.getDatas();
    	// params must map "PubCommonHelp" to a PubComhelpView; otherwise view is null and the
    	// first row fails.
    	PubComhelpView view =(PubComhelpView)params.get("PubCommonHelp");
        for(int i=0;i<list.size();i++){
    		Map m = (Map)list.get(i);
    		String return_fields = view.getReturnField();
    		StringBuffer return_values = new StringBuffer("");
    		boolean first = true;
    		if(return_fields!=null&&!return_fields.equals("")){
    			// StringTokenizer skips empty tokens, so "A,,B" yields only A and B.
    			StringTokenizer st2 = new StringTokenizer(return_fields,",");
    			while(st2.hasMoreTokens()){
    				String return_field = st2.nextToken();
    				// The first flag keeps a leading separator off the result: fields "CODE,NAME"
    				// on row {CODE=01, NAME=X} give "01#X".
    				if(!first){
        				return_values.append("#");
            		}
    				first=false;
    				// A key that is missing from the row gives null, which StringBuffer appends as
    				// the text null.
    				return_values.append(m.get(return_field));
    				
    			}
    		}
    		// A null or empty return-field setting still stores "" for RETURN_VALUES on every row.
    		m.put("RETURN_VALUES",return_values.toString());
    	}
    	return page;
    }   
    public PubComhelpView updatePubComhelp(PubComhelpView pubComhelpView){
	//如果有些特殊的规则可以在这里添加,如权限、日志等
	PubComhelp pubComhelp = PubComhelpViewUtils.getPubComhelp(pubComhelpView);
	// The DAO's boolean result is dropped, so the caller gets its own view back whether or not a
	// row changed.
	this.getPubComhelpDao().updatePubComhelp(pubComhelp);
	return pubComhelpView;
    }	
    
    public IPubComhelpDao getPubComhelpDao() {
	return pubComhelpDao;
    }
    
    public void setPubComhelpDao(IPubComhelpDao dao) {
	this.pubComhelpDao = dao;
    }

	/**
	 * Spring calls this method after setting properties, so an injected DAO always takes
	 * precedence over the factory lookup.
	 */
	public void afterPropertiesSet() throws Exception {
		if (this.getPubComhelpDao() == null){
		    this.pubComhelpDao =  (IPubComhelpDao) ComponentFactory.getBean("pubComhelpDao");
			log.warn("PubComhelpServiceimp没有配置,属性pubComhelpDao不能为空,自动获取Bean工厂中的对象");

	       }
		
	}
}
