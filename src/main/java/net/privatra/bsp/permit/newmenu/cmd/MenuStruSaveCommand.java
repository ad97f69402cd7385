/*
 * Saves one menu structure record from an HTTP request and answers with a short text message.
 * execute fills a view from the request, sends it to the injected service as a new record when its
 * id is "-1" and as an update otherwise, then prints a success or failure string.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.newmenu.service.IMenuStruService;
import net.privatra.bsp.permit.newmenu.view.MenuStruView;
import net.privatra.waf.mvc.ICommand;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.taglib.util.MappingXmlTool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class MenuStruSaveCommand implements InitializingBean,ICommand {

	private static final long serialVersionUID = 1L;
	protected Log logger = LogFactory.getLog(getClass());
	private IMenuStruService menuStruService = null;
	
	/**
	 * Runs after property injection, so a missing service stops the bean at startup instead of
	 * failing inside execute.
	 */
	public void afterPropertiesSet() throws Exception {
		if(getMenuStruService() == null)
			throw new RuntimeException("MenuSaveCommand配置错误,属性menuStruService不能为空");
	}

	public void execute() throws Exception {
		HttpServletRequest request = ServletCommandContext.getRequest();
		HttpServletResponse response = ServletCommandContext.getResponse();
		// The GBK content type is set before the writer is taken, so the Chinese reply text is
		// encoded with it.
		response.setContentType("text/html;charset=GBK");
		try{
			MenuStruView view = new MenuStruView();
			MappingXmlTool.populate(view,null ,request);
			// A null id throws here and, like any other error in the block, ends in the failure
			// message.
			if(view.getMenuStruId().equals("-1")){//新增
				getMenuStruService().addMenu(view);
			}					
			else{
				getMenuStruService().updateMenu(view);
			}
			response.getWriter().print("保存成功!");				
		}catch(Exception ex){
			response.getWriter().print("保存失败!");
		}
	}

	public IMenuStruService getMenuStruService() {
		return menuStruService;
	}

	public void setMenuStruService(IMenuStruService menuStruService) {
		this.menuStruService = menuStruService;
	}

}
