/*
 * Contract for basic create, read, update and delete of MenuSysItem records; insert and update
 * return a MenuSysItem, and listing comes both paged by a RowSelection and unpaged.
 */
package net.privatra.bsp.permit.newmenu.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public abstract interface IMenuSysItemDomain {
	public abstract void deleteMenuSysItem(String menuSysItemId);

	public abstract MenuSysItem getMenuSysItem(String menuSysItemId);

	public abstract Page getAllMenuSysItem(RowSelection rowSelection, Map params);

	public abstract List getAllMenuSysItemNoPage(Map params);

	public abstract MenuSysItem insertMenuSysItem(MenuSysItem menuSysItem);

	public abstract MenuSysItem updateMenuSysItem(MenuSysItem menuSysItem);
}
