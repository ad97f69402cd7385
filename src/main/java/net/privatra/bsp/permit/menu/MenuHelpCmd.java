/*
 * Serves a menu tree picker on the web. Each handler asks MenuService for the root or the children
 * of a node, adds an icon path from skin settings, stores the result as the request attribute
 * "tree" and returns the name of the view to render. getRoot and getNode feed one pair of views,
 * with getNode turning children into maps. root and children feed radio or checkbox views chosen
 * by the multiply parameter, and can leave out one node named by except. afterPropertiesSet
 * requires that the service has been injected.
 */
package net.privatra.bsp.permit.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

public class MenuHelpCmd extends MultiCommand {
    private MenuService menuService = null;

    public String getRoot(
            HttpServletRequest aReq,
            HttpServletResponse aResp,
            IErrorHandler aErrorHandler,
            IMessageHandler aMessageHandler,
            ViewHelper aViewHelper) {

        List list = new ArrayList(1);
        MenuView root = getMenuService().getRootMenu();
        // The root in this tree gets the module icon, type 1.
        root.setPerImgSrc(getImagePath(aReq, 1));
        list.add(root);
        aReq.setAttribute("tree", list);
        return "jsp.newradio_root";
    }

    public String getNode(
            HttpServletRequest aReq,
            HttpServletResponse aResp,
            IErrorHandler aErrorHandler,
            IMessageHandler aMessageHandler,
            ViewHelper aViewHelper) {
        // ID must be a valid integer; a missing or non-numeric value makes parseInt throw.
        String idParam = aReq.getParameter("ID");
        int id = Integer.parseInt(idParam);
        List list = getMenuService().getChildren(id);
        List newList  = new ArrayList(list.size());
         for (int i = 0; i < list.size(); i ++) {
        	 HashMap map = new HashMap();
        	MenuView view = (MenuView)list.get(i);
        	map.put("text", view.getText());
        	map.put("id", view.getId() + "");
        	// A node with a non-empty function becomes type 2 and carries its id as radioData;
        	// every other node becomes type 1.
        	if((view.getFunction() != null) && !"".equals(view.getFunction())) {
        		map.put("radioData", view.getId() + "");
        		map.put("nodeType", "2");
        	}else {
        		map.put("nodeType", "1");
			}
			map.put("isTreeLeaf", view.getIsTreeLeaf());
			newList.add(map);
		}
    	// Icons are added only after the maps are built, because changeImgForList reads each map's
    	// nodeType.
    	changeImgForList(aReq, newList);
        aReq.setAttribute("tree", newList);
        return "jsp.newradio_node";
    }


    // 获取树型结构中各种节点（叶子的、根的）图片的路径的方法
	public final String getImagePath(HttpServletRequest req, int type) {
		String file = null;
		// Image names come from global configuration keys; any type other than 1 to 3 falls back
		// to the package image, the same as 4.
		switch (type) {
		// 模块的图象
		case 1:
			file = Global.getString("web.taglib.seltree.moduleimg");
			break;
		// 功能的图象
		case 2:
			file = Global.getString("web.taglib.seltree.functionimg");
			break;
		// 元素的图象
		case 3:
			file = Global.getString("web.taglib.seltree.resourceimg");
			break;
		// 样式一的树，最后一级的节点图样是它
		case 4:
			file = Global.getString("web.taglib.seltree.packageimg");
			break;
		default:
			file = Global.getString("web.taglib.seltree.packageimg"); 
		}
		return SkinUtils.getImage(req, file);
	}
	
	// 为异步加载路径提供的设置每个节点图片的方法
	public final void changeImgForList(HttpServletRequest req, List list) {
		int size = list.size();
		for ( int i = 0; i < size; i++){
			Map map = (Map) list.get(i);
			String nodeType = (String) map.get("nodeType");
			// A missing or empty nodeType counts as 4, the package image; any other non-numeric
			// value makes parseInt throw.
			if (nodeType == null || "".equals(nodeType)){
				nodeType = "4";
			}
			map.put("perImgSrc", getImagePath(req, Integer.parseInt(nodeType)));
		}
	}
	
    public String root(
        HttpServletRequest aReq,
        HttpServletResponse aResp,
        IErrorHandler aErrorHandler,
        IMessageHandler aMessageHandler,
        ViewHelper aViewHelper) {

        String multiply = aReq.getParameter("multiply");
        String except = aReq.getParameter("except");
        List list = new ArrayList(1);
        MenuView root = getMenuService().getRootMenu();
        root.setPerImgSrc(getImagePath(aReq, 4));
        // except hides the root only when the ids match; an absent or empty except keeps it. With
        // except=0 and a root id of 0, the tree is empty.
        if ((except == null) || (except.equals(""))) {
            list.add(root);
        } else {
            int exceptId = Integer.parseInt(except);
            if (root.getId() != exceptId) {
                list.add(root);
            }
        }
        aReq.setAttribute("tree", list);
        // multiply=yes, in any letter case, picks the checkbox view; any other value or no value
        // picks the radio view.
        if ((multiply != null) && multiply.equalsIgnoreCase("yes")) {
            return "jsp.rootcheckbox";
        } else {
            return "jsp.rootradio";
        }
    }

    public String children(
        HttpServletRequest aReq,
        HttpServletResponse aResp,
        IErrorHandler aErrorHandler,
        IMessageHandler aMessageHandler,
        ViewHelper aViewHelper) {

        String multiply = aReq.getParameter("multiply");
        String except = aReq.getParameter("except");
        String idParam = aReq.getParameter("ID");
        int id = Integer.parseInt(idParam);
        List list = getMenuService().getChildren(id);
        // Drops every direct child whose id equals except; a non-numeric except makes parseInt
        // throw.
        if ((except != null) && (!except.equals(""))) {
            int exceptId = Integer.parseInt(except);
            List newList = new ArrayList(list.size());
            for (int i = 0; i < list.size(); i++) {
                MenuView view = (MenuView) list.get(i);
                if (view.getId() != exceptId) {
                    newList.add(view);
                }
            }
            list = newList;
        }
        for (int i = 0; i < list.size(); i++) {
            MenuView view = (MenuView) list.get(i);
            // Every remaining child gets the package icon, type 4.
            view.setPerImgSrc(getImagePath(aReq, 4));
        }
        aReq.setAttribute("tree", list);
        if ((multiply != null) && multiply.equalsIgnoreCase("yes")) {
            return "jsp.childrencheckbox";
        } else {
            return "jsp.childrenradio";
        }
    }

    public MenuService getMenuService() {
        return menuService;
    }

    public void setMenuService(MenuService service) {
        menuService = service;
    }

    /**
     * Stops initialisation after the parent's own checks if menuService was never injected.
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if (getMenuService() == null) {
            throw new IllegalStateException("属性menuService不能为空");
        }
    }
}
