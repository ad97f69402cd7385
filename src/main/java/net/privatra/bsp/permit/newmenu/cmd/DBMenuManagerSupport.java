/*
 * Builds menu trees from flat database rows and caches them per menu type. Each row is a map with
 * keys such as menuId, parentId, type, value and functionId. process turns the rows into Menu
 * objects through instance, links them through relation, and returns the node whose parentId is
 * "-1". getMenu and getMenuByType look in cacheMenuMap first; on a miss they load rows from the
 * menu service and store the tree only when the cache policy allows it. refresh always rebuilds,
 * and the subclasses clone the returned tree with cloneMenu before changing display flags.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.privatra.bsp.permit.app.domain.IPubAppDomain;
import net.privatra.bsp.permit.newmenu.cache.ICachePolicy;
import net.privatra.bsp.permit.newmenu.service.IMenuService;
import net.privatra.bsp.permit.pap.service.IResourcesService;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.util.StringUtils;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * <code>IMenuManager</code>实现类的一个抽象实现.菜单数据保存在数据库中.
 */
public class DBMenuManagerSupport implements IMenuManager, InitializingBean
{
   private static Log log = LogFactory.getLog(DBMenuManagerSupport.class);
   /**
    * Static counter shared by every instance and subclass; the filtering wrappers increment it for
    * each visited menu that has a non-empty URL.
    */
   public static int leafMenuNum=0;
	/**
	 * 用来缓存每个菜单类型的路径对应的根菜单.
	 */
	private Map cacheMenuMap = new HashMap();

	private IResourcesService resourcesService = null;

	/**
	 * 弱菜单管理服务.
	 */
	private IMenuService menuService = null;

	/**
	 * 是否对菜单进行缓存的策略控制.
	 */
	private ICachePolicy cachePolicy = null;
	
	/**
	 * BSP辅助类
	 */
	private IPubAppDomain pubAppDomain = null;

	/**
	 * 实例化一个菜单对象并将其加入到menuMap中。如果上级菜单尚未实例化，
	 * 则递归调用本方法实例化上级菜单。
	 * 
	 * @param sId
	 *            菜单ID
	 * @param menuMap
	 *            菜单信息键值对列表
	 * @param mapMap
	 *            原始数据列表
	 */
	private void instance(String sId, Map menuMap, Map mapMap)
	{

		// Skips menus that are already built, including parents built earlier through the
		// recursion for another child.
		if (menuMap.containsKey(sId))
			return;

		// IDs that are not among the rows are ignored, so a child whose parentId is unknown is
		// built but never attached.
		if (!mapMap.containsKey(sId))
			return;

		Map map = (Map) mapMap.get(sId);
		String sParent = (String) map.get("parentId");

		// A null or empty parentId means the row has no parent to build first.
		if (sParent != null && !sParent.equals("") && !menuMap.containsKey(sParent))
			instance(sParent, menuMap, mapMap);
		String sType = (String) map.get("type");
		String sFunc = (String) map.get("value");
		String sFuncId = (String) map.get("functionId");
		String sTitle = (String) map.get("title");
		String sText = (String) map.get("text");
		String sOptions = (String) map.get("options");
		String sTarget = (String) map.get("target");

		String appId = (String) map.get("appId");
		// header is always empty here, so the resolved URL is used unchanged.
		String header = "";

      Menu menu = new Menu();
      menu.setId(String.valueOf(sId));
      
		// A missing or blank type counts as 0 (plain URL). A non-numeric type becomes -1, which
		// reaches the default branch and leaves url null.
		int type = 0;
		if (sType != null && !"".equals(sType.trim()))
		{
			try
			{
				type = Integer.parseInt(sType.trim());
			}
			catch (Exception e)
			{
				type = -1;
				log.error("invaild menu type[" + sType + "]", e);
			}
		}
		String url = null;
		switch (type)
		{
			case 0: // 普通的url连接
				url = sFunc;
				break;
			// The value is a resource key; a missing resource or a failed lookup is only logged,
			// and url stays null, so the link falls back to content.jsp.
			case 1: // 从资源中获取,取资源中的urlNames
				try
				{
					ResourcesView view = this.getResourcesService().getResourcesView(sFunc);
					
					if (view != null)
					{
						url = view.getUrlNames();
					}
					else
					{
                  log.warn("invalid resource [" + menu.getId() + ":" + sFunc + "]");
					}
				}
				catch (Exception e)
				{
               log.error("can't resolve resource [" + menu.getId() + ":" + sFunc + "]", e);
				}
				break;
			case 2: // 执行的查询等
				// Example: the value "Q1" gives "mofexecquery.cmd?window_name=Q1".
				url = "mofexecquery.cmd?window_name=" + sFunc;
				break;
			case 3: // 专家系统中的菜单
				url = sFunc;
				break;
			default:
            log.warn("invalid menu type[" + menu.getId() + ":" + type + "]");
				break;
		}

		// 有功能ID时，在url后附加sysFunctionId参数
		if (url != null && !url.trim().equals(""))
		{
			if (sFuncId != null && !sFuncId.trim().equals(""))
			{
				// Example: "list.cmd?a=1" with functionId "F9" becomes
				// "list.cmd?a=1&sysFunctionId=F9", and "list.cmd" becomes
				// "list.cmd?sysFunctionId=F9".
				if (url.indexOf("?") != -1)
					url = url + "&sysFunctionId=" + sFuncId;
				else
					url = url + "?sysFunctionId=" + sFuncId;
			}
			url = header + url;
			menu.setUrl(url);
		}

		menu.setTitle(sTitle);
		menu.setText(sText);
		// other5 carries the function ID; FunctionDBMenuManagerWrapper reads it back to check
		// authorities.
		menu.setOther5(sFuncId);
		if (sTarget != null && !sTarget.trim().equals(""))
			menu.setTarget(sTarget);
		else
			menu.setTarget("main");

		if (url != null && !url.trim().equals(""))
			menu.setLink(url);
		else
			menu.setLink("content.jsp");

		// 解析菜单选项
		if (!StringUtils.isEmpty(sOptions))
		{
			// Options are "name:value" pairs separated by ";". Only the first colon splits, so
			// "w:200;h:1:2" gives w=200 and h="1:2".
			StringTokenizer st = new StringTokenizer(sOptions, ";");

			while (st.hasMoreTokens())
			{
				String str = st.nextToken();

				int index = str.indexOf(":");

				// A token with no colon, or one that starts with a colon, discards every option
				// parsed so far and stops parsing.
				if (index <= 0)
				{
					menu.clearOptions();
               log.error("invalid menu options[" + menu.getId() + ":" + sOptions + "]");
					break;
				}

				menu.addOption(str.substring(0, index), str.substring(index + 1));
			}
		}

		menuMap.put(sId, menu);
	}

	/**
	 * 建立菜单父子关系
	 * 
	 * @param sId
	 *            当前菜单ID
	 * @param sParent
	 *            当前菜单父菜单ID
	 * @param menuMap
	 *            菜单列表
	 */
	private void relation(String sId, String sParent, Map menuMap)
	{
		// Children are appended in row order. A root, or a menu whose parent is not among the
		// rows, finds no parent and is left unattached.
		Menu menu = (Menu) menuMap.get(sId);
		Menu pMenu = (Menu) menuMap.get(sParent);
		if (pMenu != null)
			pMenu.addChildren(menu);
	}

	/**
	 * Three passes are needed: every row is indexed first so that instance can reach any parent,
	 * then all menus are built, then they are linked. Returns null for an empty list or when no
	 * row has parentId "-1"; when several rows do, which one is returned depends on HashMap key
	 * order.
	 */
	private Menu process(List list)
	{
		Map itemMap = new HashMap(); // 存放实例化后的菜单信息
		Map mapMap = new HashMap(); // 存放原始数据
		Menu rootMenu = null;

		// 准备原始数据
		for (int i = 0; i < list.size(); i++)
		{
			Map map = (Map) list.get(i);
			// When menuIds repeat, only the last row for that ID is kept.
			mapMap.put(map.get("menuId"), map);
		}

		// 创建菜单对象
		for (int i = 0; i < list.size(); i++)
		{
			Map map = (Map) list.get(i);
			instance((String) map.get("menuId"), itemMap, mapMap);
		}

		// 构建父子关系
		for (int i = 0; i < list.size(); i++)
		{
			Map map = (Map) list.get(i);
			relation((String) map.get("menuId"), (String) map.get("parentId"), itemMap);
		}

		List keyList = new ArrayList((Collection) mapMap.keySet());
		for (int i = 0; i < keyList.size(); i++)
		{
			String menuId = (String) keyList.get(i);

			Map map = (Map) mapMap.get(menuId);
			String parentId = (String) map.get("parentId");

			// 找出根节点，然后返回
			if (parentId != null && parentId.equals("-1"))
			{
				rootMenu = (Menu) itemMap.get(menuId);
				break;
			}
		}

		return rootMenu;
	}

	/**
	 * Makes a deep copy: each listed property and every option is copied, and children are cloned
	 * recursively, so changing the copy's display flags leaves the source tree as it was. A null
	 * children list gives a copy with no children.
	 */
	public Menu cloneMenu(Menu menu)
	{
		// 实例化一个新的菜单
		Menu m = new Menu();

		// 拷贝属性
		m.setArrow(menu.getArrow());
		m.setBackgroundColor(menu.getBackgroundColor());
		m.setBackgroundImage(menu.getBackgroundImage());
		m.setBorderColor(menu.getBorderColor());
		m.setDisplay(menu.isDisplay());
		m.setEnabled(menu.isEnabled());
		m.setIcon(menu.getIcon());
		m.setId(menu.getId());
		m.setKey(menu.getKey());
		m.setLink(menu.getLink());
		m.setNoBorderColor(menu.isNoBorderColor());
		m.setOverColor(menu.getOverColor());
		m.setRadioGroup(menu.getRadioGroup());
		m.setSelected(menu.isSelected());
		m.setStyle(menu.getStyle());
		m.setTarget(menu.getTarget());
		m.setText(menu.getText());
		m.setTextOverColor(menu.getTextOverColor());
		m.setTitle(menu.getTitle());
		m.setType(menu.getType());
		m.setUrl(menu.getUrl());
		m.setWidth(menu.getWidth());
		m.setOther1(menu.getOther1());
		m.setOther2(menu.getOther2());
		m.setOther3(menu.getOther3());
		m.setOther4(menu.getOther4());
		m.setOther5(menu.getOther5());

		// 拷贝菜单选项
		Map options = menu.getOptions();

		if (options != null && !options.isEmpty())
		{
			Iterator keys = options.keySet().iterator();

			while (keys.hasNext())
			{
				String name = (String) keys.next();
				String value = (String) options.get(name);

				m.addOption(name, value);
			}
		}

		// 拷贝菜单的子元素
		List list = menu.getChildren();
		if (list == null)
			return m;

		for (int i = 0; i < list.size(); i++)
		{
			Menu me = (Menu) list.get(i);

			m.addChildren(cloneMenu(me));
		}

		return m;
	}

	/**
	 * The current type comes from the menu service, and types the policy does not cache are
	 * rebuilt from rows on every call. When caching applies, the returned object is the cached
	 * tree itself, so changes to it are seen by later callers.
	 */
	public synchronized Menu getMenu()
	{
		String typeId = this.getMenuService().getCurrentMenuType();

		Menu menu = (Menu) cacheMenuMap.get(typeId);

		if (menu == null)
		{
			List list = this.getMenuService().getMenusByTypeId(typeId);

			menu = this.process(list);

			if (this.getCachePolicy().isCached(typeId))
				cacheMenuMap.put(typeId, menu);
		}

		return menu;
	}

	/**
	 * Same cache-then-load path as getMenu, but for a type ID passed in by the caller.
	 */
	public synchronized Menu getMenuByType(String typeId)
	{
		Menu menu = (Menu) cacheMenuMap.get(typeId);

		if (menu == null)
		{
			List list = this.getMenuService().getMenusByTypeId(typeId);

			menu = this.process(list);

			if (this.getCachePolicy().isCached(typeId))
				cacheMenuMap.put(typeId, menu);
		}

		return menu;
	}

	/**
	 * @see InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception
	{
		// Spring calls this after the properties are set; startup fails if any of these three
		// services is missing.
		if (this.getResourcesService() == null)
			throw new RuntimeException("DBMenuManagerSupport配置错误,属性resourcesService不能为空");

		if (this.getMenuService() == null)
			throw new RuntimeException("DBMenuManagerSupport配置错误,属性menuService不能为空");

		if (this.getCachePolicy() == null)
			throw new RuntimeException("DBMenuManagerSupport配置错误,属性cachePolicy不能为空");
	}

	/**
	 * 重新加载指定类型的菜单，并按缓存策略更新缓存
	 */
	public synchronized void refresh(String typeId)
	{
		// Always reloads through the service's refresh. The cached tree is replaced only when the
		// policy allows it; otherwise the map is left as it is.
		List list = this.getMenuService().refresh(typeId);

		Menu menu = this.process(list);

		if (this.getCachePolicy().isCached(typeId))
			cacheMenuMap.put(typeId, menu);
	}

	/**
	 * @return the resourceService
	 */
	public IResourcesService getResourcesService()
	{
		return resourcesService;
	}

	/**
	 * @param resourceService
	 *            the resourceService to set
	 */
	public void setResourcesService(IResourcesService resourceService)
	{
		this.resourcesService = resourceService;
	}

	/**
	 * @return the menuService
	 */
	public IMenuService getMenuService()
	{
		return menuService;
	}

	/**
	 * @param menuService
	 *            the menuService to set
	 */
	public void setMenuService(IMenuService menuService)
	{
		this.menuService = menuService;
	}

	/**
	 * @return the cachePolicy
	 */
	public ICachePolicy getCachePolicy()
	{
		return cachePolicy;
	}

	/**
	 * @param cachePolicy
	 *            the cachePolicy to set
	 */
	public void setCachePolicy(ICachePolicy cachePolicy)
	{
		this.cachePolicy = cachePolicy;
	}

	/**
	 * @return the cacheMenuMap
	 */
	public Map getCacheMenuMap()
	{
		return cacheMenuMap;
	}

	/**
	 * @param cacheMenuMap
	 *            the cacheMenuMap to set
	 */
	public void setCacheMenuMap(Map cacheMenuMap)
	{
		this.cacheMenuMap = cacheMenuMap;
	}

	public IPubAppDomain getPubAppDomain() {
		return pubAppDomain;
	}

	public void setPubAppDomain(IPubAppDomain pubAppDomain) {
		this.pubAppDomain = pubAppDomain;
	}
	
}
