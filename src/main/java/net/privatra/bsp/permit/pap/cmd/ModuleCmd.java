/*
 * Serves the HTTP actions that browse and maintain the function-module tree; each public handler
 * takes the request, the error and message handlers and a ViewHelper, and returns a view name.
 * Tree handlers build lists of maps keyed objectId, isLeaf, objectName, isTreeLeaf and radioData.
 * They pass the lists through changeImgForList to add an image path and store them as a request
 * attribute. A root handler emits one synthetic node whose objectId "root" the matching node
 * handler answers with the top-level modules. Form and edit handlers read or fill a ModuleView
 * through the ViewHelper and call the injected IModuleService, which afterPropertiesSet requires
 * to be set.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.IModuleService;
import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 模块管理用的Cmd
 */

public class ModuleCmd extends MultiCommand {

	private static final long serialVersionUID = 3977578117168444982L;

	private static Log log = LogFactory.getLog(ModuleCmd.class);

	/**
	 * Injected through setModuleService and checked in afterPropertiesSet; every handler except
	 * getTransferNode reaches it through getModuleService.
	 */
	private IModuleService moduleService = null;

	/**
	 * 取得功能模块树根信息
	 * 
	 * @param req
	 *            HttpServletRequest
	 * @param rep
	 *            HttpServletResponse
	 * @param errorHandler
	 *            IErrorHandler
	 * @param messageHandler
	 *            IMessageHandler
	 * @param viewHelper
	 *            ViewHelper
	 * @return String 视图名
	 */
    @SuppressWarnings("unchecked")
	public String getModuleRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		// Passed through unchanged as the moduleId request attribute; building the tree does not
		// depend on it.
		String moduleId = (String)req.getParameter("objectId");
		
		Map map = new HashMap();
		// The id "root" is what getModuleNode checks for to load the top-level modules when it
		// receives it back as objectId.
		map.put("objectId", "root");
		map.put("isLeaf", "0");
		map.put("objectName", "功能模块列表");
		map.put("isTreeLeaf","0");
		map.put("radioData", "root");
		List list = new ArrayList();
		list.add(map);			
		// No nodeType is set, so changeImgForList falls back to type 1 and stores the module image
		// as perImgSrc.
		changeImgForList(req, list);
		req.setAttribute("moduletree",list);
		req.setAttribute("moduleId",moduleId);
		//生成业务树的根结点
		return "ModuleView.moduleRoot";
	}

    /**
	 * 取得功能模块的子节点信息 
	 * @param req
	 *            HttpServletRequest
	 * @param rep
	 *            HttpServletResponse
	 * @param errorHandler
	 *            IErrorHandler
	 * @param messageHandler
	 *            IMessageHandler
	 * @param viewHelper
	 *            ViewHelper
	 * @return String 视图名
	 */
	
    @SuppressWarnings("unchecked")
	public String getModuleNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
        //应用参数细节
		String objectId = (String)req.getParameter("objectId");

		List list = new ArrayList();
		
		// Any id other than "root" names a module whose children are wanted; null also enters this
		// branch and is rejected below.
		if (!"root".equals(objectId)) {
			if (objectId == null || objectId.equals("")) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			// Node ids carry a suffix, e.g. "12,M"; splitting on commas and keeping the first
			// token yields the module id "12".
			java.util.StringTokenizer st = new java.util.StringTokenizer(
					objectId, ",");
			List tokens = new ArrayList();
			while (st.hasMoreTokens()) {
				tokens.add(st.nextToken());
			}
			String value = (String) tokens.get(0);
			List tempList = getModuleService()
					.getSubModelListOfModelWhitLeaf(value);
			// 业务树生成代码
			for (int i = 0; i < tempList.size(); i++) {
				ModuleView businessModule = (ModuleView) tempList.get(i);
				Map map = new HashMap();
				// The ",M" suffix lets the id round-trip: expanding this child sends "12,M" back
				// and the tokenizer above strips it again.
				map.put("objectId", businessModule.getModuleId()+",M");

				map.put("isLeaf", businessModule.getIsLeaf());
				map.put("objectName", businessModule.getModuleName());
				
				// 树树节点样式，处理处理枝叶属性
				if (businessModule.getIsLeaf().equalsIgnoreCase("0")) {
					map.put("isTreeLeaf", businessModule.getIsLeaf());
					map.put("radioData", businessModule.getModuleId());
				}
				else{
				   map.put("radioData", businessModule.getModuleId());
				}
				list.add(map);
			}
		} else {
			// For "root" the children are the top-level modules, built with the same map layout as
			// above.
			List temp = getModuleService().getTopModelList();
			for (int i = 0; i < temp.size(); i++) {
				ModuleView businessModule = (ModuleView) temp.get(i);
				Map map = new HashMap();
				map.put("objectId", businessModule.getModuleId()+",M");
				map.put("isLeaf", businessModule.getIsLeaf());
				map.put("objectName", businessModule.getModuleName());

				// 树树节点样式，处理处理枝叶属性
				if (businessModule.getIsLeaf().equalsIgnoreCase("0")) {
					map.put("isTreeLeaf", businessModule.getIsLeaf());
					map.put("radioData", businessModule.getModuleId());
				}
				else{
				   map.put("radioData", businessModule.getModuleId());
				}
				
				list.add(map);
			}
		}
		 //设置节点对应的图片路径进view中
        changeImgForList(req,list);
		req.setAttribute("moduletree",list);

		return "ModuleView.moduleNode";
	}
	/**
	 * 功能:进入到新增资料的画面 流程: 组织画面显示用的view(ModuleView)
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		String parentModuleId = (String) req.getParameter("parentModuleId");
		String refreshId = (String) req.getParameter("refreshId");
		String parentModuleName = "";
	
		// parentModuleId must be present; a blank value means the new module goes directly under
		// the list root, shown with the root caption instead of a looked-up name.
		if ("".equals(parentModuleId.trim())) {
			parentModuleName = "功能模块列表";
		} else {
			parentModuleName = getModuleService().getModulesView(parentModuleId)
					.getModuleName();
		}

		// A fresh view carries only the parent id and name, so the insert form opens empty under
		// that parent.
		ModuleView vi = new ModuleView();
		vi.setParentModuleId(parentModuleId);
		vi.setParentModuleName(parentModuleName);

		viewHelper.setView(vi);
		
		// refreshId is only passed through to the view as an attribute, as in the other form and
		// save handlers.
		req.setAttribute("refreshId",refreshId);

		return "ModuleView.forinsert";
	}

	/**
	 * 功能:进入到修改资料的画面 流程: 组织画面显示用的view(ModuleView)
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		String refreshId = (String) req.getParameter("refreshId");
		String moduleId = (String) req.getParameter("objectId");

		// The parent is looked up by its id; a top-level module stores its own id as parent (see
		// insert), so for it this lookup returns the module itself.
		ModuleView view = getModuleService().getModulesView(moduleId);
		String parentModuleName = getModuleService().getModulesView(
				view.getParentModuleId()).getModuleName();
		view.setParentModuleName(parentModuleName);

		viewHelper.setView(view);
		req.setAttribute("refreshId",refreshId);
		
		return "ModuleView.forupdate";
	}

	/**
	 * 功能:查询
	 * <p>
	 * 流程:该方法接收到前台的模块编号后，进行相应的查询，填充成ModuleView，并显示在画面上
	 * <p>
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		String moduleId = (String) req.getParameter("objectId");

		ModuleView view = getModuleService().getModulesView(moduleId);
		String parentModuleName = getModuleService().getModulesView(
				view.getParentModuleId()).getModuleName();
        
		view.setParentModuleName(parentModuleName);
		
		viewHelper.setView(view);
 
		return "ModuleView.detail";
	}

	/**
	 * 功能:插入处理
	 * <p>
	 * 流程:该方法接收到前台按钮的触发后，该方法会把ModuleView维护到数据库的
	 * <p>
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		String refreshId = (String) req.getParameter("refreshId");
		

		// The ModuleView to save is the one held by the ViewHelper for this request.
		ModuleView viewin = (ModuleView) viewHelper.getView();

		// An empty parent id marks a top-level module, which is stored as its own parent: module
		// "12" gets parentModuleId "12", the case update and detail rely on. The parent id must
		// not be null.
		if (viewin.getParentModuleId().equals("")) {
			viewin.setParentModuleId(viewin.getModuleId());
			viewin.setParentModuleName(viewin.getModuleName());
		}
		
		getModuleService().insertModules(viewin);

		viewHelper.setView(viewin);
		
		req.setAttribute("refreshId",refreshId);

		return "ModuleView.detail";
	}

	/**
	 * 功能:连续插入处理
	 * <p>
	 * 流程:该方法接收到前台按钮的触发后，该方法会把ModuleView维护到数据库的
	 * <p>
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		String refreshId = (String) req.getParameter("refreshId");
		
		ModuleView viewin = (ModuleView) viewHelper.getView();
		
		getModuleService().insertModules(viewin);

		// After saving, a new view keeps only the parent, so the next insert form starts blank
		// under the same parent.
		ModuleView vi = new ModuleView();
		vi.setParentModuleId(viewin.getParentModuleId());
		vi.setParentModuleName(viewin.getParentModuleName());

		viewHelper.setView(vi);
		
		req.setAttribute("refreshId",refreshId);

		return "ModuleView.forinsert";
	}

	/**
	 * 功能:更新处理
	 * <p>
	 * 流程:该方法接收到前台按钮的触发后，会把ModuleView数据更新到数据库的
	 * <p>
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		String refreshId = (String) req.getParameter("refreshId");
		
		ModuleView view = (ModuleView) viewHelper.getView();
		
		// A module that is its own parent (top level) shows its own name as parent name, so
		// renaming it keeps both names in step.
		if (view.getModuleId().equals(view.getParentModuleId()))
		   view.setParentModuleName(view.getModuleName());

		getModuleService().updateModules(view);

		viewHelper.setView(view);
		
		req.setAttribute("refreshId",refreshId);

		return "ModuleView.detail";
	}

	/**
	 * 功能:删除处理
	 * <p>
	 * 流程:该方法接收到前台按钮的触发后，会删除此条ModuleView数据,删除出错时把异常信息放入请求属性FLAG
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String moduleId = (String) req.getParameter("objectId");
		// A failing delete does not abort the request: its message goes to the FLAG attribute and
		// the same view chain is returned, so the outcome is told only through FLAG.
		try {
			getModuleService().deleteModules(moduleId);
		} catch (Exception e) {
			req.setAttribute("FLAG", e.getMessage());
		}

		return "ModuleViewChain.deletedetail";
	}
	
	public String moveUp(
			HttpServletRequest request,
			HttpServletResponse response,
			IErrorHandler error,
			IMessageHandler message,
			ViewHelper helper)
	{	
		// The module to move comes from the view held by the ViewHelper, not from a request
		// parameter.
		ModuleView viewin = (ModuleView) helper.getView();
		String moduleId = viewin.getModuleId();
		getModuleService().moveUp(moduleId);
		return "ModuleView.simple";		
	}
	public String moveDown(
			HttpServletRequest request,
			HttpServletResponse response,
			IErrorHandler error,
			IMessageHandler message,
			ViewHelper helper)
	{		
		// As in moveUp, the id is read from the ViewHelper's view.
		ModuleView viewin = (ModuleView) helper.getView();
		String moduleId = viewin.getModuleId();
		getModuleService().moveDown(moduleId);
		
		return "ModuleView.simple";		
	}
	  /* 根据结点的类型来显示对应的图片样式
    * @param nodeType
    * @return
    */
   public final String getImagePath(HttpServletRequest req, int nodeType) {
	   String file = null;
	   // Maps node types to configured image keys: 1 module, 2 function, 3 resource; any other
	   // number also gets the module image.
	   switch (nodeType) {
           case 1:
	    	   file = Global.getString("web.taglib.seltree.moduleimg");
	    	   break;
	       case 2:
	    	   file = Global.getString("web.taglib.seltree.functionimg");
	    	   break;
	       case 3:
	    	   file = Global.getString("web.taglib.seltree.resourceimg");
	    	   break;
	       default:
	    	   file = Global.getString("web.taglib.seltree.moduleimg");
	   }
	   // The configured name is passed with the request to SkinUtils.getImage, whose result
	   // becomes the node's image path.
	   return SkinUtils.getImage(req, file);
   }
   /**
    * 根据结点的类型来变ShowTree控件树结点显示的样式
    * @param list 为ShowTree显示的数组
    */
   @SuppressWarnings("unchecked")
   public final void changeImgForList(HttpServletRequest req, List list) {
      int size = list.size();
      for (int i = 0; i < size; i++) {
         Map map = (Map) list.get(i);
         // No map built in this class sets nodeType, so all of them take the default; a
         // non-numeric value would make Integer.parseInt throw NumberFormatException.
         String nodeType = (String) map.get("nodeType");
         //如果nodeType为空,则设置图片为目录style
         if(nodeType == null || "".equals(nodeType)){
           nodeType = "1";
         }
         // perImgSrc is written into each map in place; the list itself is not replaced.
         map.put("perImgSrc", getImagePath(req,Integer.parseInt(nodeType)));
      }
   }
   public String getTransferRoot(
           HttpServletRequest req, 
           HttpServletResponse rep,
           IErrorHandler errorHandler, 
           IMessageHandler messageHandler,
           ViewHelper viewHelper) {
		
		// The module being transferred arrives as moduleId; transfer later reads a request
		// parameter of the same name.
		String moduleId = (String)req.getParameter("moduleId");
		
		Map map = new HashMap();
		map.put("objectId", "root");
		map.put("isLeaf", "0");
		map.put("objectName", "功能模块列表");
		map.put("isTreeLeaf","0");
		map.put("radioData", "root");
		List list = new ArrayList();
		list.add(map);			
		changeImgForList(req, list);
		// Stored under functree, not moduletree, for the transfer tree pages.
		req.setAttribute("functree",list);
		req.setAttribute("moduleId",moduleId);
		//生成业务树的根结点
		return "ModuleView.transferRoot";
	}
   
   public String transfer(
           HttpServletRequest req, 
           HttpServletResponse rep,
           IErrorHandler errorHandler, 
           IMessageHandler messageHandler,
           ViewHelper viewHelper) {
	   
	   String moduleId = (String)req.getParameter("moduleId");
	   String toModuleId = (String)req.getParameter("toModuleId");
	   
	   // Both ids may carry the node suffix, e.g. moduleId "12,M" and toModuleId "30,M"; only the
	   // first tokens "12" and "30" reach the service. Both parameters must be present and
	   // non-empty.
	   StringTokenizer st = new StringTokenizer(moduleId,",");
	   StringTokenizer st1 = new StringTokenizer(toModuleId,",");
	   getModuleService().transfer(st.nextToken(),st1.nextToken());
		
	   // Unlike the other handlers, refreshId is fixed to "root" rather than taken from the
	   // request.
	   req.setAttribute("refreshId","root");		
		// split yields the same first id as the tokenizer, e.g. "12"; that module is reloaded for
		// the detail page.
		String[] fId = moduleId.split(",");		
		ModuleView view = getModuleService().getModulesView(fId[0]);
		viewHelper.setView(view);
		
		return "ModuleView.detail";
		
   }
   public String getTransferNode(
           HttpServletRequest req, 
           HttpServletResponse rep,
           IErrorHandler errorHandler, 
           IMessageHandler messageHandler,
           ViewHelper viewHelper) {
		
        //应用参数细节
		String objectId = (String)req.getParameter("objectId");

		List list = new ArrayList();
		
		// Same id handling as getModuleNode, but the service is read from the field directly and
		// the leaf flags differ by level.
		if (!"root".equals(objectId)) {
			if (objectId == null || objectId.equals("")) {
				throw new RuntimeException("查询下级成员时缺少必要的运行参数。");
			}
			java.util.StringTokenizer st = new java.util.StringTokenizer(
					objectId, ",");
			List tokens = new ArrayList();
			while (st.hasMoreTokens()) {
				tokens.add(st.nextToken());
			}
			String value = (String) tokens.get(0);
			List tempList = moduleService
					.getSubModelListOfModelWhitLeaf(value);
			// 业务树生成代码
			for (int i = 0; i < tempList.size(); i++) {
				ModuleView businessModule = (ModuleView) tempList.get(i);
				Map map = new HashMap();
				map.put("objectId", businessModule.getModuleId()+",M");

				map.put("isLeaf", businessModule.getIsLeaf());
				map.put("objectName", businessModule.getModuleName());
				
				// 树树节点样式，处理处理枝叶属性
				if (businessModule.getIsLeaf().equalsIgnoreCase("0")) {
					map.put("isTreeLeaf", businessModule.getIsLeaf());
					map.put("radioData", businessModule.getModuleId());
				}
				list.add(map);
			}
		} else {
			List temp = moduleService.getTopModelList();
			for (int i = 0; i < temp.size(); i++) {
				ModuleView businessModule = (ModuleView) temp.get(i);
				Map map = new HashMap();
				map.put("objectId", businessModule.getModuleId()+",M");
				map.put("isLeaf", businessModule.getIsLeaf());
				map.put("objectName", businessModule.getModuleName());

				// 树树节点样式，处理处理枝叶属性
				if (businessModule.getIsLeaf().equalsIgnoreCase("0")) {
					map.put("isTreeLeaf", businessModule.getIsLeaf());
					map.put("radioData", businessModule.getModuleId());
				}
				else{
					map.put("isTreeLeaf", businessModule.getIsLeaf());
				}
				list.add(map);
			}
		}
		 //设置节点对应的图片路径进view中
        changeImgForList(req,list);
		req.setAttribute("functree",list);

		return "ModuleView.transferNode";
	}
	/**
	 * 初始化方法
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		
		// Refuses initialisation when no module service was injected, so a missing setting fails
		// when the command is set up rather than on the first request.
		if (this.getModuleService() == null) {
			throw new RuntimeException("ModuleCmd配置错误,属性moduleService不能为空!");
		}
	}

	public IModuleService getModuleService() {
		return moduleService;
	}

	public void setModuleService(IModuleService service) {
		moduleService = service;
	}

}
