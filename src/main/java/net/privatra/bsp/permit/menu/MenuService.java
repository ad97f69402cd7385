/*
 * Declares the menu tree operations the commands rely on: reading one menu, the root, its children
 * or all items, plus adding, updating, deleting, reordering and reparenting.
 */
package net.privatra.bsp.permit.menu;

import java.util.List;

/**
 * <li>描述：菜单服务</li>
 */
public interface MenuService {
	public List getAllMenuItem();
	
	public MenuView getMenu(int id);
	
	public MenuView getRootMenu();
	
	public void deleteMenu(int id);
	
	/**
	 * Returns the id assigned to the newly stored menu.
	 */
	public int addMenu(MenuView menu);
	
	public void moveUp(int id);
	
	public void moveDown(int id);
	
	public void moveTo(int id,int newParentId);
	
	public void updateMenu(MenuView menu);
	
	public List getChildren(int id);
}
