/*
 * Contract for menu operations across menu types: reading the current type and its menus, copying
 * one type's menus into another, and resolving a menu's name within a type.
 */
package net.privatra.bsp.permit.newmenu.domain;

import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuStruType;

public abstract interface IMenuDomain {
	public abstract String getCurrentMenuType();

	public abstract List getMenusByTypeId(String typeId);

	public abstract List forChangeMenu(List menus);

	public abstract List forCloneMenu(List menus);

	public abstract void cloneMenu(String sourceTypeId, String targetTypeId);

	public abstract MenuStruType getMenuStruType(String struTypeId);

	public abstract String getCurrentMenuName(String menuId, String menuTypeId);
}
