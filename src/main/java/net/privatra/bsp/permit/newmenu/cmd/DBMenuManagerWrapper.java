/*
 * Serves permission-filtered copies of the database menu. It clones the tree from
 * DBMenuManagerSupport, hides each child whose URL HasPermission rejects, and hides any menu whose
 * children are all hidden. Filtering works on the clone, so the cached tree keeps its original
 * display flags.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.util.List;

import net.privatra.bsp.permit.pdp.vote.HasPermission;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;
import net.privatra.web.model.menu.Separator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 从数据库里读取菜单，并在其副本上按权限进行过滤：如果一项菜单没有权限，则将其显示标志置false；
 * 如果一项菜单有子菜单但所有子菜单均不显示，则该菜单也不显示。
 */
public class DBMenuManagerWrapper extends DBMenuManagerSupport implements IMenuManager
{

   /**
	 * Commons Logging instance.
	 */
	protected Log logger = LogFactory.getLog(this.getClass());

	/**
    * 判断是否有此菜单权限
	 * 
	 * @param menu
	 */
	protected boolean hasPermit(Menu menu)
	{
	   String url=menu.getUrl();
	    // The URL is null for menus that have no link, and it is passed on as it is.
	    return HasPermission.hasPermission(url);
	   
	}

	/**
	 * @see net.privatra.bsp.permit.newmenu.cmd.DBMenuManagerSupport#getMenu()
	 */
	public Menu getMenu()
	{
		Menu menu = (Menu) this.cloneMenu(super.getMenu());
      this.filterChildMenu(menu);
		return menu;
	}

	/**
	 * 根据用户所属角色进行菜单限制的菜单管理器
	 * 
	 * @see net.privatra.bsp.permit.newmenu.cmd.DBMenuManagerSupport#getMenuByType(java.lang.String)
	 */
	public synchronized Menu getMenuByType(String typeId)
	{
		Menu menu = (Menu) this.cloneMenu(super.getMenuByType(typeId));
		this.filterChildMenu(menu);
		return menu;
	}

	/**
	 * 递归过滤菜单，直接修改传入菜单及其子菜单的显示标志
	 * 
	 * @return 新建的空菜单对象
	 */
	private Menu filterChildMenu(Menu menu)
	{

	   // Adds to the shared static counter for each visited menu with a URL.
	   if((menu.getUrl()!=null) &&(!menu.getUrl().equals("")))
        leafMenuNum++;
		Menu menunew = new Menu();

		boolean hasitem = false;

		List list = menu.getChildren();
		// Needs getChildren to return a non-null list. Only the children are checked, so the menu
		// passed in is hidden only through the rule below.
		for (int i = 0; i < list.size(); i++)
		{
			Object o = list.get(i);
			if (o instanceof Menu)
			{
				Menu child = (Menu) o;

				// 判断菜单权限
				boolean yes = this.hasPermit(child);
				// A denied child is hidden without visiting its own children.
				if (yes == false)
				{
					child.setDisplay(false);
				}
				else
				{
					// 再递归判断子菜单权限
					this.filterChildMenu(child);
					if (child.isDisplay()) // 子菜单有效，则显示
						hasitem = true;
				}
			}
			else if (o instanceof Separator)
			{
			}
		}

		// Separators never set hasitem. Example: a parent with one denied child and one separator
		// is hidden, while a leaf with no children keeps its flag.
		if (!list.isEmpty() && !hasitem)
		{
			menu.setDisplay(false);
		}

		return menunew;
	}

}
