/*
 * Contract for editing menu structure nodes (MenuStru). It covers lookup by id, type or parent,
 * paged and unpaged listing filtered by a parameter map, adding or updating a node together with
 * its MenuPerItem, and reordering or moving nodes within the tree.
 */
package net.privatra.bsp.permit.newmenu.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuPerItem;
import net.privatra.bsp.permit.newmenu.data.MenuStru;
import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public abstract interface IMenuStruDomain {
	public abstract void deleteMenuStru(String menuStruId);

	public abstract MenuStru getMenuStru(String menuStruId);

	public abstract MenuStruType getMenuStruType(String struTypeId);

	/**
	 * Paged listing driven by rowSelection; getAllMenuStruNoPage takes the same kind of filter map
	 * but returns a plain List.
	 */
	public abstract Page getAllMenuStru(RowSelection rowSelection, Map params);

	public abstract List getAllMenuStruNoPage(Map params);

	public abstract MenuStru updateMenu(MenuStru menuStru, MenuPerItem menuPerItem);

	public abstract MenuStruType getMenuStruTypeByStruId(String struId);

	public abstract List getMenuStruRoot(String struTypeId);

	public abstract MenuPerItem getMenuPerItem(String menuId);

	public abstract List getMenuStruByTypeId(String struTypeId);

	public abstract void addMenu(MenuStru menuStru, MenuPerItem menuPerItem);

	public abstract List getChildren(String parentId);

	public abstract void moveUp(String menuStruId);

	public abstract void moveDown(String menuStruId);

	/**
	 * Takes many menu ids at once, together with a single parent id and structure type.
	 */
	public abstract void select(String parentId, String[] menuIds, String struTypeId);

	public abstract void moveTo(String menuStruId, String targetId);

	public abstract List getMenuStruByMenuIdAndIsSys(String menuId, String isSys);

	public abstract void delMenuStru(String menuStruId);
}
