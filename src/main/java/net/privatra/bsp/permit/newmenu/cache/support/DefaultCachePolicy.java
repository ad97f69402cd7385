/*
 * Decides, for each menu type ID, whether DBMenuManagerSupport may keep the built menu tree in its
 * cache. IDs starting with "S" are always cached and IDs starting with neither "S" nor "P" never
 * are. A "P" ID is cached only when the organization that owns its menu structure type has an
 * organ type starting with one of the configured "&"-separated prefixes. Both services must be set
 * before isCached is called with a "P" ID.
 */
package net.privatra.bsp.permit.newmenu.cache.support;

import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.newmenu.cache.ICachePolicy;
import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.permit.newmenu.service.IMenuService;
import net.privatra.web.taglib.util.Global;

/**
 * 默认的菜单缓存策略实现;
 * 类型ID以"S"开头的菜单总是缓存。类型ID以"P"开头的菜单，如果其授权机构的机构类型以
 * 配置项net.mast.bsp.menu_cache中(以&amp;分隔)的某一类型开头，则进行缓存，否则不缓存。
 */
public class DefaultCachePolicy implements ICachePolicy {

	/**
	 * 菜单服务
	 */
	private IMenuService menuService = null;

	/**
	 * 机构服务
	 */
	private IStruService struService = null;

	/**
	 * @see ICachePolicy#isCached(String)
	 */
	public boolean isCached(String typeId) {
		// typeId must not be null; the prefix check is case-sensitive, so "s1" is not cached.
		if (typeId.startsWith("S"))
			return true;

		if (typeId.startsWith("P")) {

			String string = Global.getString("net.privatra.bsp.menu_cache");
			// With no configuration value, no "P" type is cached.
			if (string == null || string.equals(""))
				return false;
			// Example: "01&02" gives the prefixes "01" and "02"; an organ type "0105" matches the
			// first, so the menu is cached.
			String[] types = string.split("&");//这里配置一下那些机构的可以全部缓存
			for (int i = 0; i < types.length; i++) {
				// The part after the leading "P" is the key used to find the menu structure type
				// and its organization.
				MenuStruType menuStruType = this.getMenuService().getMenuStruType(typeId.substring(1));
				StruView stru = this.getStruService().get(menuStruType.getStruId());
				if (stru.getOrganType().startsWith(types[i]))
					return true;
			}

			return false;

		} else {
			return false;
		}
	}

	/**
	 * @return the menuService
	 */
	public IMenuService getMenuService() {
		return menuService;
	}

	/**
	 * @param menuService
	 *            the menuService to set
	 */
	public void setMenuService(IMenuService menuService) {
		this.menuService = menuService;
	}

	/**
	 * @return the struService
	 */
	public IStruService getStruService() {
		return struService;
	}

	/**
	 * @param struService
	 *            the struService to set
	 */
	public void setStruService(IStruService struService) {
		this.struService = struService;
	}

}
