/*
 * Handles menu administration actions. Each action is a public method that reads request
 * parameters, calls MenuService and returns a result name. Tree actions put a list of MenuView
 * under the request attribute "tree" after setting each node's image, while form actions pass a
 * MenuView through the ViewHelper. An unsaved menu carries id -1, which save uses to choose
 * between adding and updating.
 */
package net.privatra.bsp.permit.menu;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

public class MenuCommand extends MultiCommand{

	private MenuService menuService = null;

	public String newmenu(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		String str = request.getParameter("ID");
		// ID must be an integer, and a missing or non-numeric value makes parseInt throw.
		int id = Integer.parseInt(str);
		MenuView newMenu = new MenuView();
		// -1 marks the menu as not yet stored, so that save calls addMenu for it instead of
		// updateMenu.
		newMenu.setId(-1);
		newMenu.setParent(id);
		newMenu.setParentText(getMenuService().getMenu(id).getText());
		helper.setView(newMenu);
		return "jsp.form";
	}

	public String delete(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		String str = request.getParameter("ID");
		int id = Integer.parseInt(str);
		
		this.getMenuService().deleteMenu(id);
		return "jsp.simple";
	}

    /**
     * 得到子菜单树
     */
	public String children(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){

		String str = request.getParameter("ID");
		int id = Integer.parseInt(str);

		List list = this.getMenuService().getChildren(id);
		// Every node gets the package image, because changeImgForList always passes type 1.
		changeImgForList(request,list);
		request.setAttribute("tree",list);

		return "jsp.children";
	}

	public String detail(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		String str = request.getParameter("ID");
		int id = Integer.parseInt(str);
		MenuView menu = this.getMenuService().getMenu(id);
		helper.setView(menu);
		return "jsp.form";
	}

    public String main(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
        MenuView root = this.getMenuService().getRootMenu();
        // The root is wrapped in a one-element list so the view receives the same "tree" list
        // shape that children produces.
        List tree = new ArrayList(1);
        tree.add(root);
        changeImgForList(request,tree);
        request.setAttribute("tree",tree);

        return "jsp.main";
    }

	public String save(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		// The view is the MenuView bound from the form. An exception from adding or updating is
		// logged and mapped to "jsp.failure" instead of being thrown.
		MenuView menu = (MenuView)helper.getView();

		try{
			if (menu.getId()==-1){
				this.getMenuService().addMenu(menu);
			}else{
				this.getMenuService().updateMenu(menu);
			}

			return "jsp.success";
		}catch(Exception e){
			log.error("保存菜单出错",e);
			return "jsp.failure";
		}
	}

	public String moveUp(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		String str = request.getParameter("ID");
		int id = Integer.parseInt(str);
		this.getMenuService().moveUp(id);
		return "jsp.simple";
	}

	public String moveTo(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		String str = request.getParameter("ID");
		String pStr = request.getParameter("PARENT_ID");
		int id = Integer.parseInt(str);
		// Both ID and PARENT_ID are required integers, and either one missing makes parseInt
		// throw.
		int pId = Integer.parseInt(pStr);
		this.getMenuService().moveTo(id,pId);
		return "jsp.simple";
	}

	public String moveDown(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		String str = request.getParameter("ID");
		int id = Integer.parseInt(str);
		this.getMenuService().moveDown(id);
		return "jsp.simple";
	}

	public final String getImagePath(HttpServletRequest req,int type){
		String file = null;
		// Types 1 and 2 select different configured image keys, and any other value falls back to
		// the other_img key. The chosen file name is then resolved against the request's skin.
		switch(type){
			case 1:
				file = Global.getString("web.taglib.seltree.packageimg");
				break;
			case 2:
				file = Global.getString("web.taglib.seltree.functionimg");
				break;
			default:
				file = Global.getString("web.taglib.seltree.other_img");
		}

		return SkinUtils.getImage(req,file);
	}
    
    /**
     * 转变图标对列表的选择操作
     * @param req Servlet request
     * @param list 选择列表
     */
    public final void changeImgForList(HttpServletRequest req,List list){
		int size = list.size();

		// Each element must be a MenuView or the cast throws. The image path is looked up again
		// for every element.
		for (int i = 0;i < size;i++){
			MenuView menuView = (MenuView)list.get(i);
			menuView.setPerImgSrc(this.getImagePath(req,1));
		}
	}

	public MenuService getMenuService(){
		return this.menuService;
	}

	public void setMenuService(MenuService menuService){
		this.menuService = menuService;
	}

	public void afterPropertiesSet() throws Exception{
		// The parent's checks run first, and then a missing menuService stops startup.
		super.afterPropertiesSet();
		if (this.getMenuService() == null) throw new IllegalStateException("属性menuService不能为空");
	}
}
