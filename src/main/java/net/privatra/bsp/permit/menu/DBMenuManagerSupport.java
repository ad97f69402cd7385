/*
 * Builds a tree of Menu objects from the flat rows that the menu service returns, and caches its
 * root. Each row is a map keyed by column names such as ID, PARENT and TYPE. process indexes the
 * rows by ID, instance turns each row into a Menu and builds its parent first, and relation
 * attaches each Menu to its parent. The root is the Menu whose ID is "0". getMenu fills the cache
 * lazily, while refresh always rebuilds it and runs from afterPropertiesSet once both services are
 * set.
 */
package net.privatra.bsp.permit.menu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class DBMenuManagerSupport implements IMenuManager,InitializingBean {
	private static Log log = LogFactory.getLog(DBMenuManagerSupport.class);

    /**
     * Holds the root of the last tree built. It stays null if no row has ID "0", and in that case
     * getMenu rebuilds the tree on every call.
     */
    private Menu cacheMenu = null;
    private MenuService menuService = null;
    private IResourcesService resourcesService = null;

    /***
     * 递归实例化菜单的各项子菜单
     * @param sId
     * @param menuMap
     * @param mapMap
     */
    private void instance(String sId, Map menuMap, Map mapMap) {
        // A menu already built is skipped, so each ID is turned into a Menu once, even when it is
        // reached both directly and as a parent.
        if(menuMap.containsKey(sId)) {
            return;
        }
        // IDs with no row are ignored, which also ends the recursion when a row names a parent
        // that does not exist.
        if(!mapMap.containsKey(sId)) {
            return;
        }

        Map map = (Map) mapMap.get(sId);
        String sParent = (String)map.get("PARENT");
        // Parents are built before their children, and the recursion follows the PARENT chain
        // upward.
        if(sParent != null && !sParent.equals("")) {
            if(!menuMap.containsKey(sParent)) {
                this.instance(sParent, menuMap, mapMap);
            }
        }
        String sType = (String)map.get("TYPE");
        String sFunc = (String)map.get("FUNCTION");
        String sFuncId = (String)map.get("FUNCTIONID");
        String sTitle = (String)map.get("TITLE");
        String sText = (String)map.get("TEXT");
        String sOptions = (String)map.get("OPTIONS");
        String sTarget = (String)map.get("TARGET");

        Menu menu = new Menu();

        menu.setId(String.valueOf(sId));

        // A missing TYPE counts as 0, a plain URL. A value that can't be parsed becomes -1, falls
        // into the default branch and leaves url null.
        int type = 0;
        if(sType!=null) {
            try {
                type = Integer.parseInt(sType.trim());
            } catch(Exception ex) {
                type = -1;
                log.error(new StringBuilder("invaild menu type[").append(sType).append(
                        "]").toString(), ex);
            }
        }

        String url = null;
        switch(type) {
            case 0://URL
                url = sFunc;
                break;
            case 1://资源类型
                // Type 1 looks up a resource by FUNCTION and uses its URL names. A missing
                // resource or a failed lookup is logged and leaves url null.
                try {
                    ResourcesView view = this.getResourcesService()
                            .getResourcesView(sFunc);
                    if(view != null) {
                        url = view.getUrlNames();
                    } else {
                    	log.warn(new StringBuilder("invalid resource [").append(
                                menu.getId()).append(":").append(sFunc).append(
                        "]").toString());
                    }
                } catch(Exception ex) {
                	log.error(new StringBuilder("can't resolve resource [").append(
                            menu.getId()).append(":").append(sFunc).append("]").toString(), ex);
                }
                break;
            case 2://QUERY ACTION
                // For example, FUNCTION "orders" gives "mofexecquery.cmd?window_name=orders".
                url = new StringBuilder("mofexecquery.cmd?window_name=")
                        .append(sFunc).toString();
                break;
            case 3://URL
                url = sFunc;
                break;
            default:
                this.log.warn(new StringBuilder("invalid menu type[").append(
                        menu.getId()).append(":").append(type).append("]")
                        .toString());
                break;
        }

        // A non-blank FUNCTIONID is appended with "&" if the URL already has a query, otherwise
        // with "?". With "7", "a.do" becomes "a.do?sysFunctionId=7" and "a.do?x=1" becomes
        // "a.do?x=1&sysFunctionId=7".
        if(url != null && !url.trim().equals("")) {
        	   if(sFuncId != null && !sFuncId.trim().equals("")) {
        		   if(url.indexOf("?")!=-1){
        			   url = new StringBuilder(url).append("&sysFunctionId=").append(sFuncId)
                       .toString(); 
        		   }else{
        			   url = new StringBuilder(url).append("?sysFunctionId=").append(sFuncId)
                       .toString(); 
        		   }     
            }
            menu.setUrl(url);
        }
     
        menu.setTitle(sTitle);
        menu.setText(sText);

        // A blank or missing TARGET falls back to "main".
        if(sTarget != null && !sTarget.trim().equals("")) {
            menu.setTarget(sTarget);
        } else {
            menu.setTarget("main");
        }

        // Without a usable URL the link points to "content.jsp", while the menu's url stays unset.
        if(url != null && !url.trim().equals("")) {
            menu.setLink(url);
        } else {
            menu.setLink("content.jsp");
        }

        // OPTIONS is a ";"-separated list of name:value pairs, each split at its first colon, so
        // "w:100;h:20" adds w=100 and h=20. A token with no colon, or one that starts with a
        // colon, clears every option added so far and stops parsing.
        if(sOptions != null) {
            StringTokenizer st = new StringTokenizer(sOptions, ";");
            while(st.hasMoreTokens()) {
                String str = st.nextToken();
                int index = str.indexOf(":");
                if(index > 0) {
                    menu.addOption(str.substring(0, index), str
                            .substring(index + 1));
                } else {
                    menu.clearOptions();
                    this.log.error(new StringBuilder("invalid menu options[")
                            .append(menu.getId()).append(":").append(sOptions)
                            .append("]").toString());
                    break;
                }
            }
        }

        menuMap.put(sId, menu);
    }

    private void relation(String sId, String sParent, Map menuMap) {

        // A row whose parent is missing, empty or null stays detached, as the root does. Children
        // are added to a parent in the order of the list.
        Menu menu = (Menu)menuMap.get(sId);
        Menu pMenu = (Menu)menuMap.get(sParent);

        if(pMenu != null) {
            pMenu.addChildren(menu);
        }
    }

    /***
     * 将所有菜单项放入到以ID为key的Map集合中。同时组成层级关系。
     * @param list
     */
    private Menu process(List list) {
        Map itemMap = new HashMap();
        Map mapMap = new HashMap();

        int i = 0;
        for(i = 0; i < list.size(); i++) {
            Map map = (Map)list.get(i);
            // If two rows share an ID, the later one replaces the earlier here. The single Menu
            // built for that ID is then attached once for each row in the third loop.
            mapMap.put(map.get("ID"), map);
        }

        // This pass runs only after the whole index exists, so a parent that appears later in the
        // list can still be built on demand.
        for(i = 0; i < list.size(); i++) {
            Map map = (Map)list.get(i);
            this.instance((String)map.get("ID"), itemMap, mapMap);
        }

        for(i = 0; i < list.size(); i++) {
            Map map = (Map)list.get(i);
            this
                    .relation((String)map.get("ID"), (String)map.get("PARENT"),
                            itemMap);
        }

        // The root is found by the literal ID "0", and the result is null if no row has that ID.
        return (Menu)itemMap.get("0");
    }

    /***
     * 返回缓存的根菜单，缓存为空时从菜单服务加载。
     */
    public synchronized Menu getMenu() {
        // The tree is loaded only while the cache is empty. Because the method is synchronized,
        // callers wait while refresh rebuilds it.
        if(this.cacheMenu == null) {
            List list = this.getMenuService().getAllMenuItem();
            this.cacheMenu = this.process(list);
        }
        return this.cacheMenu;
    }
    
    public void afterPropertiesSet() throws Exception
    {
         // Startup fails if either service is missing, because instance needs the resources
         // service for type 1 rows. The tree is then built eagerly.
         if (getMenuService()==null)
         {
              throw new RuntimeException("DBMenuManagerSupport配置错误,属性menuService不能为空");
         }
         if (getResourcesService()==null)
         {
              throw new RuntimeException("DBMenuManagerSupport配置错误,属性resourcesService不能为空");
         }
        refresh();
    }

	public MenuService getMenuService() {
		return menuService;
	}

	public void setMenuService(MenuService pService) {
		menuService = pService;
	}

	/**
	 * Always reloads all rows and replaces the cached root, even when one is already cached.
	 */
	public synchronized void refresh() {
		  List list = this.getMenuService().getAllMenuItem();
		  this.cacheMenu = this.process(list);
	  }

	  public IResourcesService getResourcesService() {
		  return resourcesService;
	  }
	  public void setResourcesService(IResourcesService resourceService) {
		  this.resourcesService = resourceService;
	  }
	@Override
	public Menu getMenuByType(String typeId) {
		return null;
	}
}
