/*
 * Keeps one personalised menu tree per organisation: a tree-type record, a root node and child
 * nodes that either own a personalised menu item (flag "P") or point at a system menu item (flag
 * "S"). Children under a parent carry a seq counted from 0. Inserts append at the current child
 * count, removals shift later siblings down by one, and moveUp/moveDown swap neighbours. New ids
 * come from three increment DAOs that are set through setters alongside the data DAOs. Deleting a
 * whole tree is refused while any user parameter still refers to it.
 */
package net.privatra.bsp.permit.newmenu.domain.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.organization.dao.IStruDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuPerItemDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuStruDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuStruTypeDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuSysItemDao;
import net.privatra.bsp.permit.newmenu.dao.IUserParmsDao;
import net.privatra.bsp.permit.newmenu.data.MenuPerItem;
import net.privatra.bsp.permit.newmenu.data.MenuStru;
import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.domain.IMenuStruDomain;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuStruDomainImpl extends BaseDomain implements IMenuStruDomain {

	/**
	 * Written to only by moveTo, when a move is refused.
	 */
	private static Log log = LogFactory.getLog(MenuStruDomainImpl.class);

	private IMenuStruDao menuStruDao = null;

	private IMenuStruTypeDao menuStruTypeDao = null;

	/**
	 * Supplies ids for new tree-type records in getMenuStruRoot.
	 */
	private IncrementDao menuStruTypeIdDao = null;

	/**
	 * Supplies ids for every new tree node.
	 */
	private IncrementDao menuStruIdDao = null;

	private IMenuPerItemDao menuPerItemDao = null;

	/**
	 * Supplies ids for new personalised menu items.
	 */
	private IncrementDao perMenuIdDao = null;

	private IStruDao struDao = null;

	private IMenuSysItemDao menuSysItemDao = null;
	
	private IUserParmsDao userParmsDao = null;

	/**
	 * The node is read before it is deleted, so its parent id and seq are still available. Each
	 * old sibling with a larger seq then drops by one; for example, deleting seq 1 from 0,1,2,3
	 * leaves 0,1,2. The sibling list still holds the deleted node, but its seq is not greater than
	 * itself, so it is skipped.
	 */
	public void deleteMenuStru(String menuStruId) {
		// 子节点对兄弟节点序列号的影响
		MenuStru data = getMenuStruDao().getMenuStru(menuStruId);
		List subList = getChildren(data.getParentId());
		int seq = data.getSeq();
		delete(menuStruId);
		for (int i = 0; i < subList.size(); i++) {
			MenuStru menu = (MenuStru) subList.get(i);
			if (seq < menu.getSeq()) {
				menu.setSeq(menu.getSeq() - 1);
				getMenuStruDao().updateMenuStru(menu);

			}
		}
	}

	/**
	 * 删除本节点及所有子节点的记录
	 * 
	 * @param menuStruId
	 */

	public void delete(String menuStruId) {

		// 删除下属节点及本节点
		List subList = getChildren(menuStruId);

		// Each child goes through deleteMenuStru, which calls back into delete, so the subtree is
		// removed depth-first and seqs are renumbered at every level.
		for (int i = 0; i < subList.size(); i++) {
			MenuStru menuStru = (MenuStru) subList.get(i);

			if (menuStru.getIsSys().equals("P")) {
				getMenuPerItemDao().deleteMenuPerItem(menuStru.getMenuId());

			}
			deleteMenuStru(menuStru.getMenuStruId());

		}
		// Only "P" nodes own a per-item row. "S" nodes point at shared system items, and those
		// items are left in place.
		MenuStru data = getMenuStruDao().getMenuStru(menuStruId);
		if (data.getIsSys().equals("P")) {
			getMenuPerItemDao().deleteMenuPerItem(data.getMenuId());

		}
		getMenuStruDao().deleteMenuStru(menuStruId);
	}

	public MenuStru getMenuStru(String menuStruId) {
		return getMenuStruDao().getMenuStru(menuStruId);
	}

	public Page getAllMenuStru(RowSelection rowSelection, Map map) {
		return getMenuStruDao().getAllMenuStru(rowSelection, map);
	}

	public List getAllMenuStruNoPage(Map map) {
		return getMenuStruDao().getAllMenuStruNoPage(map);
	}

	public MenuStruType getMenuStruType(String struTypeId) {
		return getMenuStruTypeDao().getMenuStruType(struTypeId);
	}

	/**
	 * The per-item row is written before the node, and the result is whatever the structure DAO
	 * returns for the update.
	 */
	public MenuStru updateMenu(MenuStru MenuStru, MenuPerItem menuPerItem) {

		getMenuPerItemDao().updateMenuPerItem(menuPerItem);

		return getMenuStruDao().updateMenuStru(MenuStru);
	}

	/**
	 * Only the menu-structure DAO is checked here; the other DAOs and id generators are not
	 * checked at startup.
	 */
	protected void initDomain() {
		if (getMenuStruDao() == null) {
			throw new RuntimeException(
					"MenuStruDomainImpl配置错误,属性MenuStruDao不能为空");
		}
	}

	public MenuStruType getMenuStruTypeByStruId(String struId) {
		return getMenuStruTypeDao().getMenuStruTypeByStruId(struId);
	}

	/**
	 * Returns a one-element list holding the organisation's root and builds the tree on first
	 * access. It creates the root's per-item row, then the tree type named after the organisation
	 * alias (a default label when the alias is null or empty), then the root node.
	 */
	public List getMenuStruRoot(String struId) {
		MenuStruType menuStruType = getMenuStruTypeDao()
				.getMenuStruTypeByStruId(struId);
		List list = new ArrayList();
		if (menuStruType == null) {
			// 新建子树根

			// 新建个性化菜单
			MenuPerItem menuPerItem = new MenuPerItem();
			String menuId = perMenuIdDao.nextStringValue();
			menuPerItem.setMenuId(menuId);
			menuPerItem.setText("主菜单");
			menuPerItem.setTitle("主菜单");
			getMenuPerItemDao().insertMenuPerItem(menuPerItem);
			// 菜单树类型
			MenuStruType menuStruType1 = new MenuStruType();
			String menuStruTypeId = menuStruTypeIdDao.nextStringValue();
			menuStruType1.setStruTypeId(menuStruTypeId);
			String struTypeName = getStruDao().getStru(struId).getOrganAlias();
			if (struTypeName == null || struTypeName.equals("")) {
				struTypeName = "个性化菜单";
			}
			menuStruType1.setStruTypeName(struTypeName);
			menuStruType1.setStruId(struId);
			getMenuStruTypeDao().insertMenuStruType(menuStruType1);
			// 新建个性化菜单根
			MenuStru menuStru = new MenuStru();
			String menuStruId = menuStruIdDao.nextStringValue();
			menuStru.setMenuStruId(menuStruId);
			menuStru.setMenuId(menuId);
			menuStru.setStruTypeId(menuStruTypeId);
			menuStru.setIsSys("P");
			menuStru.setMenuAlias("主菜单");
			// A parent id of "-1" marks the root; delMenuStru uses it to find the root.
			menuStru.setParentId("-1");
			menuStru.setSeq(0);

			list.add(getMenuStruDao().insertMenuStru(menuStru));

		} else {
			// 已有子树根
			list.add(getMenuStruDao().getMenuStruRootByTypeId(
					menuStruType.getStruTypeId()));
		}

		return list;

	}

	public List getChildren(String menuStruId) {
		return getMenuStruDao().getChildren(menuStruId);
	}

	public MenuPerItem getMenuPerItem(String menuId) {
		return getMenuPerItemDao().getMenuPerItem(menuId);
	}

	public List getMenuStruByTypeId(String struTypeId) {
		return getMenuStruDao().getMenuStruByTypeId(struTypeId);
	}

	/**
	 * The item gets a fresh menu id before it is stored, and the node is then linked to that id.
	 */
	public void addMenu(MenuStru menuStru, MenuPerItem menuPerItem) {

		menuPerItem.setMenuId(perMenuIdDao.nextStringValue());

		getMenuPerItemDao().insertMenuPerItem(menuPerItem);

		menuStru.setMenuStruId(menuStruIdDao.nextStringValue());
		menuStru.setMenuId(menuPerItem.getMenuId());

		// Counted before the insert, so the new node goes last; with siblings at seq 0..2 it gets
		// 3.
		menuStru.setSeq(getMenuStruDao().getChildren(menuStru.getParentId())
				.size());

		getMenuStruDao().insertMenuStru(menuStru);

	}

	/**
	 * Changes only the object in memory; callers must persist it with updateMenuStru.
	 */
	private void chgSeq(MenuStru menuStru, int newSeq) {
		menuStru.setSeq(newSeq);

	}

	/**
	 * For a root this looks up the parent id "-1". moveUp and moveDown take a null result as "no
	 * parent" and do nothing.
	 */
	public MenuStru getParent(String menuStruId) {

		MenuStru menuStru = getMenuStruDao().getMenuStru(menuStruId);
		String parentMenuStruId = menuStru.getParentId();

		return getMenuStruDao().getMenuStru(parentMenuStruId);
	}

	public List getMenuStruByMenuIdAndIsSys(String menuId, String isSys) {

		return getMenuStruDao().getMenuStruByMenuIdAndIsSys(menuId, isSys);
	}

	/**
	 * Finds the node's index in its parent's child list and swaps it with the one before it,
	 * giving each its new list index as seq. For example, at index 2 the sibling at index 1 gets
	 * seq 2 and the node gets seq 1. A node that is not found, or is already first, is left as is.
	 * The subList.set calls change only the local list.
	 */
	public void moveUp(String menuStruId) {

		MenuStru menuStru = getMenuStruDao().getMenuStru(menuStruId);
		MenuStru parentMenuStru = getParent(menuStruId);
		if (parentMenuStru == null) {
			return;

		}
		List subList = getChildren(parentMenuStru.getMenuStruId());

		int oldPos = -1;

		for (int i = 0; i < subList.size(); i++) {

			String menuStruId_ = ((MenuStru) subList.get(i)).getMenuStruId();
			if (menuStruId.equals(menuStruId_)) {
				oldPos = i;
				break;

			}
		}
		if (oldPos == -1 || oldPos == 0) {
			return;

		}
		MenuStru otherOne = (MenuStru) subList.get(oldPos - 1);

		chgSeq(otherOne, oldPos);

		subList.set(oldPos, otherOne);

		// 更新
		getMenuStruDao().updateMenuStru(otherOne);

		chgSeq(menuStru, oldPos - 1);

		subList.set(oldPos - 1, menuStru);

		// 更新
		getMenuStruDao().updateMenuStru(menuStru);

	}

	/**
	 * Mirror of moveUp: swaps with the next sibling and does nothing when the node is last or not
	 * found.
	 */
	public void moveDown(String menuStruId) {

		MenuStru menuStru = getMenuStruDao().getMenuStru(menuStruId);
		MenuStru parentMenuStru = getParent(menuStruId);
		if (parentMenuStru == null) {
			return;

		}
		List subList = getChildren(parentMenuStru.getMenuStruId());

		int oldPos = -1;

		for (int i = 0; i < subList.size(); i++) {

			String menuStruId_ = ((MenuStru) subList.get(i)).getMenuStruId();
			if (menuStruId.equals(menuStruId_)) {
				oldPos = i;
				break;

			}
		}

		if (oldPos == -1 || oldPos == subList.size() - 1) {
			return;

		}

		MenuStru otherOne = (MenuStru) subList.get(oldPos + 1);

		chgSeq(otherOne, oldPos);

		subList.set(oldPos, otherOne);

		// 更新
		getMenuStruDao().updateMenuStru(otherOne);

		chgSeq(menuStru, oldPos + 1);

		subList.set(oldPos + 1, menuStru);

		// 更新
		getMenuStruDao().updateMenuStru(menuStru);

	}

	/**
	 * The organisation must already have a tree type, since its id is read without a null check.
	 * Each selected system item becomes an "S" node whose alias is copied from the item text.
	 */
	public void select(String struId, String[] menuIdStr, String parentId) {
		String struTypeId = getMenuStruTypeDao().getMenuStruTypeByStruId(struId)
				.getStruTypeId();
		// Seqs start at the parent's current child count and rise by one per item; a parent with 2
		// children given 3 items yields seq 2, 3 and 4.
		int seq = getMenuStruDao().getChildren(parentId).size();
		for (int i = 0; i < menuIdStr.length; i++) {
			MenuSysItem menuSysItem = getMenuSysItemDao().getMenuSysItem(
					menuIdStr[i]);
			MenuStru menuStru = new MenuStru();
			String menuStruId = menuStruIdDao.nextStringValue();
			menuStru.setMenuStruId(menuStruId);
			menuStru.setMenuId(menuIdStr[i]);
			menuStru.setStruTypeId(struTypeId);
			menuStru.setIsSys("S");
			menuStru.setMenuAlias(menuSysItem.getText());
			menuStru.setParentId(parentId);
			menuStru.setSeq(seq);
			getMenuStruDao().insertMenuStru(menuStru);
			seq++;
		}

	}

	/**
	 * Walks up from the target parent through parent ids until a lookup returns null. If the moved
	 * node turns up on that path, the move would put it inside its own subtree, so it is logged
	 * and refused.
	 */
	public void moveTo(String menuStruId, String parentId) {
		MenuStru menuStru = getMenuStruDao().getMenuStru(menuStruId);
		// 目的菜单不可以是源菜单本身或其子孙节点
		MenuStru ancestor = getMenuStruDao().getMenuStru(parentId);
		while (ancestor != null) {
			if (menuStruId.equals(ancestor.getMenuStruId())) {
				log.warn("moveTo: parent[" + parentId + "] is a descendant of [" + menuStruId + "]");
				return;
			}
			ancestor = getMenuStruDao().getMenuStru(ancestor.getParentId());
		}

		// Closes the gap left in the old sibling group, in the same way as deleteMenuStru.
		int seq = menuStru.getSeq();
		List listChildren = getMenuStruDao().getChildren(menuStru.getParentId());
		for (int i = 0; i < listChildren.size(); i++) {
			MenuStru menu = (MenuStru) listChildren.get(i);
			if (seq < menu.getSeq()) {
				menu.setSeq(menu.getSeq() - 1);
				getMenuStruDao().updateMenuStru(menu);
			}

		}

		// The new parent's children are counted before parentId changes, so the node is appended
		// at the end of the new group.
		List list = getMenuStruDao().getChildren(parentId);

		menuStru.setParentId(parentId);
		menuStru.setSeq(list.size());

		getMenuStruDao().updateMenuStru(menuStru);

	}

	public IMenuStruTypeDao getMenuStruTypeDao() {
		return menuStruTypeDao;
	}

	public void setMenuStruTypeDao(IMenuStruTypeDao menuStruTypeDao) {
		this.menuStruTypeDao = menuStruTypeDao;
	}

	public IncrementDao getMenuStruIdDao() {
		return menuStruIdDao;
	}

	public void setMenuStruIdDao(IncrementDao menuStruIdDao) {
		this.menuStruIdDao = menuStruIdDao;
	}

	public IncrementDao getMenuStruTypeIdDao() {
		return menuStruTypeIdDao;
	}

	public void setMenuStruTypeIdDao(IncrementDao menuStruTypeIdDao) {
		this.menuStruTypeIdDao = menuStruTypeIdDao;
	}

	public IMenuPerItemDao getMenuPerItemDao() {
		return menuPerItemDao;
	}

	public void setMenuPerItemDao(IMenuPerItemDao menuPerItemDao) {
		this.menuPerItemDao = menuPerItemDao;
	}

	public IStruDao getStruDao() {
		return struDao;
	}

	public void setStruDao(IStruDao struDao) {
		this.struDao = struDao;
	}

	public IMenuStruDao getMenuStruDao() {
		return menuStruDao;
	}

	public void setMenuStruDao(IMenuStruDao menuStruDao) {
		this.menuStruDao = menuStruDao;
	}

	public IncrementDao getPerMenuIdDao() {
		return perMenuIdDao;
	}

	public void setPerMenuIdDao(IncrementDao perMenuIdDao) {
		this.perMenuIdDao = perMenuIdDao;
	}

	public IMenuSysItemDao getMenuSysItemDao() {
		return menuSysItemDao;
	}

	public void setMenuSysItemDao(IMenuSysItemDao menuSysItemDao) {
		this.menuSysItemDao = menuSysItemDao;
	}

	public IUserParmsDao getUserParmsDao() {
		return userParmsDao;
	}

	public void setUserParmsDao(IUserParmsDao userParmsDao) {
		this.userParmsDao = userParmsDao;
	}

	/**
	 * Throws if the organisation has no tree, or if the tree is in use; otherwise it removes item
	 * rows, nodes and finally the tree type.
	 */
	public void delMenuStru(String struId) {
		MenuStruType menuStruType = getMenuStruTypeDao()
				.getMenuStruTypeByStruId(struId);
		if (menuStruType == null) {
			throw new RuntimeException("该组织没有个性化菜单!");
		}
		//判断是否已经使用 
		String struTypeId = menuStruType.getStruTypeId();
		// Usage is found through user parameters whose value is "P" followed by the type id, so
		// type id "12" is matched as "P12"; any match blocks deletion.
		String parmsValue = new StringBuilder("P").append(struTypeId).toString();
		List userParmsList = getUserParmsDao().getUserParmsByParmsValue(parmsValue);
		if(userParmsList.size()>0){
			throw new RuntimeException("该个性化菜单已被使用,不能删除!");
		}
		
		// 删除个性化菜单项
		List menuStruList = getMenuStruDao().getMenuStruByTypeId(struTypeId);
		String menuStruIdP = "";
		// Deletes the per-item row of each "P" node and remembers the root, found by its "-1"
		// parent id.
		for (int i = 0; i < menuStruList.size(); i++) {
			MenuStru menuStru = (MenuStru) menuStruList.get(i);
			if (menuStru.getIsSys().equals("P")) {
				String menuId = menuStru.getMenuId();
				getMenuPerItemDao().deleteMenuPerItem(menuId);
			}
			if (menuStru.getParentId().equals("-1")) {
				// 根节点
				menuStruIdP = menuStru.getMenuStruId();
			}

		}
		// All nodes of the type are removed in one call. The root is then also deleted by id when
		// one was found, and the type record goes last.
		getMenuStruDao().deleteMenuStruByTypeId(struTypeId);
		// 删除树根
		if (!menuStruIdP.equals("")) {
			getMenuStruDao().deleteMenuStru(menuStruIdP);
		}
		getMenuStruTypeDao().deleteMenuStruType(struTypeId);
	}

}
