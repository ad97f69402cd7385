/*
 * Contract for menu system entries (MenuSys) and the menu types (MenuType) that group them. It
 * covers tree navigation by parent, sibling reordering, paged and unpaged listing, and choosing
 * which type is current.
 */
package net.privatra.bsp.permit.newmenu.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuType;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public abstract interface IMenuSysDomain {
	public abstract void deleteMenuSys(String menuSysId);

	public abstract MenuSys getMenuSys(String menuSysId);

	public abstract MenuSys getRootByTypeId(String typeId);

	public abstract Page getAllMenuSys(RowSelection rowSelection, Map params);

	public abstract List getAllMenuSysNoPage(Map params);

	/**
	 * Overloaded: this form filters by type id, while the no-argument form below takes no filter.
	 */
	public abstract List getAllMenuSys(String typeId);

	public abstract MenuSys insertMenuSys(MenuSys menuSys);

	public abstract MenuSys updateMenuSys(MenuSys menuSys);

	public abstract List getAllMenuType();

	public abstract List getChildren(String parentId);

	public abstract MenuSys getParent(String menuSysId);

	public abstract void moveUp(String menuSysId);

	public abstract void moveDown(String menuSysId);

	public abstract void moveTo(String menuSysId, String targetId);

	public abstract List getAllMenuSys();

	/**
	 * setCurrent takes a type id while getCurrent returns the whole MenuType, so the two do not
	 * take or give the same kind of value.
	 */
	public abstract void setCurrent(String typeId);

	public abstract MenuType getCurrent();

	public abstract List getMenuSysByMenuId(String menuId);

	public abstract MenuType addMenuSys(MenuType menuType);

	public abstract void delMenuSys(String typeId);

	public abstract MenuType updateMenuType(MenuType menuType);
}
