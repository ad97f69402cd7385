/*
 * Keeps a tree of menu entries grouped by menu type and stores them through injected DAOs. Each
 * entry's seq field is its position among its siblings. Deletion runs through deleteMenuSys and
 * delete in turn to remove a whole subtree, then closes the gap in the seq values. moveUp and
 * moveDown swap an entry with a neighbour, and moveTo gives an entry a new parent after ruling out
 * cycles. Menu types are handled here too: adding a type also inserts a root entry with parent
 * "-1", and deleting a type removes all of its entries.
 */
package net.privatra.bsp.permit.newmenu.domain.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuSysDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuSysItemDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuTypeDao;
import net.privatra.bsp.permit.newmenu.dao.IUserParmsDao;
import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuType;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysDomain;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuSysDomainImpl extends BaseDomain implements IMenuSysDomain {
	private static Log log = LogFactory.getLog(MenuSysDomainImpl.class);

	private IMenuSysDao menuSysDao = null;// 菜单Dao

	private IMenuTypeDao menuTypeDao = null;// 菜单类型Dao
	
	private IMenuSysItemDao menuSysItemDao = null;

	/**
	 * Supplies new entry IDs through getMenuSysId; the menuSysId parameters of many methods hide
	 * this field inside those methods.
	 */
	private IncrementDao menuSysId = null;// 用于生成Id

	private IUserParmsDao userParmsDao = null;

	public MenuSysDomainImpl() {
		super();
	}

	/**
	 * 删除菜单
	 */
	public void deleteMenuSys(String menuSysId) {
		// The seq and the siblings are read before delete removes the entry, because afterwards
		// the row can no longer be looked up.
		MenuSys menuSys = this.getMenuSysDao().getMenuSys(menuSysId);
		// Siblings are loaded by the parent's ID, so this list still holds the deleted entry; the
		// seq test below skips it, since its seq is not greater than itself.
		List subList = getChildren(menuSys.getParentId());
		int seq = menuSys.getSeq();
		delete(menuSysId);
		for (int i = 0; i < subList.size(); i++) {
			MenuSys menu = (MenuSys) subList.get(i);

			// Only later siblings shift down by one. Example: siblings with seq 0,1,2,3 where seq
			// 1 is deleted leaves 0,2,3, and the loop turns them into 0,1,2.
			if (seq < menu.getSeq()) {
				menu.setSeq(menu.getSeq() - 1);
				this.getMenuSysDao().updateMenuSys(menu);

			}
		}

	}

	/**
	 * Children are removed first, each through deleteMenuSys, which calls back into delete, so the
	 * whole subtree goes depth-first before this entry's own row.
	 */
	public void delete(String menuSysId) {
		List subList = getChildren(menuSysId);
		for (int i = 0; i < subList.size(); i++) {
			MenuSys menuSys = (MenuSys) subList.get(i);
			deleteMenuSys(menuSys.getMenuSysId());
		}
		this.getMenuSysDao().deleteMenuSys(menuSysId);
	}

	/**
	 * 通过Id获取系统菜单
	 */
	public MenuSys getMenuSys(String menuSysId) {
		return this.getMenuSysDao().getMenuSys(menuSysId);
	}

	/**
	 * 根据类型ID获取该子系统下的主菜单
	 */
	public MenuSys getRootByTypeId(String menuTypeId) {
		return this.getMenuSysDao().getRootByTypeId(menuTypeId);
	}

	/**
	 * 查询所有系统菜单
	 */
	public Page getAllMenuSys(RowSelection rowSelection, Map conditions) {
		return this.getMenuSysDao().getAllMenuSys(rowSelection, conditions);
	}

	/**
	 * 查询所有系统菜单不分页
	 */
	public List getAllMenuSysNoPage(Map conditions) {
		return this.getMenuSysDao().getAllMenuSysNoPage(conditions);
	}

	/**
	 * 查询tree显示的菜单
	 */
	public List getAllMenuSys(String typeId) {
		return this.getMenuSysDao().getMenuSysByTypeId(typeId);
	}

	/**
	 * 添加系统菜单
	 */
	public MenuSys insertMenuSys(MenuSys menuSys) {
		// The generated ID replaces any ID the caller set on the entry.
		menuSys.setMenuSysId(getMenuSysId());
		return this.getMenuSysDao().insertMenuSys(menuSys);
	}

	/**
	 * 修改系统菜单
	 */
	public MenuSys updateMenuSys(MenuSys menuSys) {
		return this.getMenuSysDao().updateMenuSys(menuSys);
	}

	/**
	 * 获取所有的系统菜单类型
	 */
	public List getAllMenuType() {
		return getMenuTypeDao().getAllMenuType();
	}

	/**
	 * 菜单上移
	 */
	public void moveUp(String menuSysId) {
		MenuSys parent = getParent(menuSysId);
		MenuSys menuSys = getMenuSysDao().getMenuSys(menuSysId);
		// When no parent entry is found, nothing moves.
		if (parent != null) {
			List subList = getChildren(parent.getMenuSysId());
			// 检查是否可以上移,如果不可以移动则返回
			int oldPos = subList.indexOf(menuSys);
			// indexOf matches with MenuSys.equals against the freshly loaded siblings; -1 means no
			// match and 0 means the entry is already first.
			if ((oldPos == -1) || (oldPos == 0))
				return;
			MenuSys otherOne = (MenuSys) subList.get(oldPos - 1);
			// Seq values are set to list positions, not swapped between the two entries. Example:
			// entries at positions 2 and 3 swap, so the neighbour gets seq 3 and the moved entry
			// gets seq 2.
			chgSeq(otherOne, oldPos);

			subList.set(oldPos, otherOne);
			getMenuSysDao().updateMenuSys(otherOne);
			chgSeq(menuSys, oldPos - 1);
			subList.set(oldPos - 1, menuSys);
			getMenuSysDao().updateMenuSys(menuSys);
		}
	}

	/**
	 * 菜单下移
	 */
	public void moveDown(String menuSysId) {
		// 得到父节点,父节点为空则返回
		MenuSys parent = getParent(menuSysId);
		MenuSys menuSys = getMenuSysDao().getMenuSys(menuSysId);
		if (parent != null) {
			List subList = getChildren(parent.getMenuSysId());
			// 检查是否可以下移,如果不可以移动则返回
			int oldPos = subList.indexOf(menuSys);
			// The last sibling cannot move down, and an entry that is not matched in the list
			// stays put.
			if ((oldPos == -1) || (oldPos == (subList.size() - 1)))
				return;
			MenuSys otherOne = (MenuSys) subList.get(oldPos + 1);
			chgSeq(otherOne, oldPos);

			subList.set(oldPos, otherOne);
			getMenuSysDao().updateMenuSys(otherOne);
			chgSeq(menuSys, oldPos + 1);
			subList.set(oldPos + 1, menuSys);
			getMenuSysDao().updateMenuSys(menuSys);
		}
	}

	/**
	 * 菜单移动
	 * 
	 * @param newParentMenuSysId
	 *            目的父节点的menuSysId
	 * @param menuSysId
	 *            子节点的menuSysId
	 */
	public void moveTo(String menuSysId, String newParentMenuSysId) {
		// 1.系统菜单ＩＤ与目的菜单ＩＤ比较
		if (menuSysId.equals(newParentMenuSysId)) {
			// An entry cannot become its own parent.
			return;
		}

		// 2.目的菜单ＩＤ是否有效
		MenuSys menuSys2 = getMenuSysDao().getMenuSys(newParentMenuSysId);
		if (menuSys2 == null) {
			log.warn("moveTo: invalid parent[" + newParentMenuSysId + "]");
			return;
		}
		// 目的菜单不可以是源菜单的子孙节点
		MenuSys ancestor = menuSys2;
		// Walks up from the target through parent IDs until a lookup returns null. Meeting the
		// moved entry on that chain means the target lies inside its own subtree. Example: moving
		// A under its grandchild C walks C, B, A and stops at A.
		while (ancestor != null) {
			if (menuSysId.equals(ancestor.getMenuSysId())) {
				log.warn("moveTo: parent[" + newParentMenuSysId + "] is a descendant of [" + menuSysId + "]");
				return;
			}
			ancestor = getMenuSysDao().getMenuSys(ancestor.getParentId());
		}
		// 3.若子节点的父节点ＩＤ等于目的节点的菜单ＩＤ
		// 获得源节点的父节点Id
		MenuSys menuSys = getMenuSysDao().getMenuSys(menuSysId);
		String parentId = menuSys.getParentId();
		// A move to the current parent would change nothing, so it is refused with a warning.
		if (parentId.equals(newParentMenuSysId)) {
			log.warn("移到的目的节点不可以是原来的父节点!");
			return;
		} else {
			// 重排原父节点下的菜单顺序
			List childrenList = getChildren(parentId);
			if (childrenList != null) {
				// The remaining old siblings get seq 0..n-1 in list order. Example: seq 0,1,2
				// after moving the entry at 1 leaves two siblings, numbered 0 and 1.
				List list = new ArrayList();
				for (int i = 0; i < childrenList.size(); i++) {
					MenuSys child = (MenuSys) childrenList.get(i);
					if (!child.getMenuSysId().equals(menuSysId)) {
						list.add(child);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					MenuSys child = (MenuSys) list.get(i);
					child.setSeq(i);
					getMenuSysDao().updateMenuSys(child);
				}
			}

			// 修改当前菜单的父节点和顺序
			menuSys.setParentId(newParentMenuSysId);
			// The entry goes last under the new parent: seq equals the number of children found
			// there, so three existing children give seq 3.
			menuSys.setSeq(getChildren(newParentMenuSysId).size());
			getMenuSysDao().updateMenuSys(menuSys);
		}

	}

	/**
	 * 取得子菜单的父菜单
	 */
	public MenuSys getParent(String menuSysId) {
		// Two lookups are made: one for the entry, then one by its parentId. The result is
		// whatever the DAO returns for that ID.
		MenuSys menuSys = getMenuSysDao().getMenuSys(menuSysId);
		String parentMenuSysId = menuSys.getParentId();
		return getMenuSysDao().getMenuSys(parentMenuSysId);
	}

	/**
	 * 获取父菜单下的所有子菜单
	 */
	public List getChildren(String menuSysId) {
		List list = getMenuSysDao().getChildren(menuSysId);
		return list;
	}

	/**
	 * 当前系统菜单类型的设置
	 */
	public void setCurrent(String menuTypeId) {
		// clearCurrent runs first so that afterwards only the given type is marked current.
		this.getMenuTypeDao().clearCurrent();
		getMenuTypeDao().setCurrent(menuTypeId);
	}

	/**
	 * 获取默认的系统菜单类型
	 */
	public MenuType getCurrent() {
		return this.getMenuTypeDao().getCurrent();
	}

	public java.util.List getAllMenuSys() {

		return this.getMenuSysDao().getAllMenuSys();

	}

	public List getMenuSysByMenuId(String menuId) {

		return this.getMenuSysDao().getMenuSysByMenuId(menuId);
	}

	/**
	 * 设置MENU_SYS的SEQ
	 */
	private void chgSeq(MenuSys menuSys, int newSeq) {
		menuSys.setSeq(newSeq);
	}

	public IMenuSysDao getMenuSysDao() {
		return menuSysDao;
	}

	public void setMenuSysDao(IMenuSysDao dao) {
		this.menuSysDao = dao;
	}

	public IMenuTypeDao getMenuTypeDao() {
		return menuTypeDao;
	}

	public void setMenuTypeDao(IMenuTypeDao menuTypeDao) {
		this.menuTypeDao = menuTypeDao;
	}

	/**
	 * Each call takes the next value from the IncrementDao.
	 */
	protected final String getMenuSysId() {
		return menuSysId.nextStringValue();
	}

	public final void setMenuSysId(IncrementDao menuSysId) {
		this.menuSysId = menuSysId;
	}

	/**
	 * Only menuSysDao and menuTypeDao are checked here.
	 */
	protected void initDomain() {
		if (getMenuSysDao() == null) {
			throw new RuntimeException("MenuSysDomainImpl配置错误,属性menuSysDao不能为空");
		}
		if (getMenuTypeDao() == null) {
			throw new RuntimeException("MenuSysDomainImpl配置错误,属性menuTypeDao不能为空");
		}

	}

	/**
	 * 添加一个菜单类型
	 */
	public MenuType addMenuSys(MenuType menuType) {
		// A type ID that already exists is rejected with a RuntimeException before anything is
		// written.
		MenuType menuTypeTemp = null;
		String typeId = menuType.getTypeId();
		menuTypeTemp = getMenuTypeDao().getMenuType(typeId);

		if (menuTypeTemp != null)
			throw new RuntimeException("您输入的系统菜单类型已存在,请您重新输入!!!");
		else {

			MenuSys menuSys = new MenuSys();
			// The new type's root entry reuses the menuId of the current type's root. If no root
			// is found, menuId stays empty.
			MenuType menuType1 = getMenuTypeDao().getCurrent();
			List list = getMenuSysDao().getMenuSysByTypeId(
					menuType1.getTypeId());
			String menu_id = "";
			// Takes the first entry whose parentId is "-1".
			for (int i = 0; i < list.size(); i++) {
				String parentId = ((MenuSys) list.get(i)).getParentId();
				if (parentId.equals("-1")) {
					menu_id = ((MenuSys) list.get(i)).getMenuId();
					break;
				}
			}
			menuSys.setMenuSysId(getMenuSysId());
			menuSys.setMenuId(menu_id);
			menuSys.setTypeId(menuType.getTypeId());
			menuSys.setMenuAlias("主菜单");
			menuSys.setParentId("-1");
			menuSys.setSeq(0);
			// The type row is written before its root entry. The returned value is the type as
			// given back by the DAO.
			menuTypeTemp = getMenuTypeDao().insertMenuType(menuType);
			getMenuSysDao().insertMenuSys(menuSys);
		}
		return menuTypeTemp;
	}

	/**
	 * 删除一个菜单类型
	 */
	public void delMenuSys(String typeId) {
		// The type marked current (isCurrent "1") cannot be deleted.
		MenuType menuType = getMenuTypeDao().getMenuType(typeId);
		// 当前默认系统菜单不能删除
		if (menuType.getIsCurrent().equals("1"))
			throw new RuntimeException("系统默认菜单不能删除!");
		else {
			//	 若系统中把是该系统菜单作为某一用户的工作区,则不能删除该系统菜单.
			String parmsValue = "S" + typeId;

			// Any user parameter with value "S" plus the type ID blocks deletion; type "3" checks
			// for "S3".
			List userParmsList = getUserParmsDao().getUserParmsByParmsValue(
					parmsValue);
			if (userParmsList.size() > 0)
				throw new RuntimeException("该系统菜单已被使用,不能删除!");
			else {
				List menuSysList = getMenuSysDao().getMenuSysByTypeId(typeId);
				for (int i = 0; i < menuSysList.size(); i++) {
					MenuSys menuSys = (MenuSys) menuSysList.get(i);
					// Each entry is deleted directly through the DAO, without subtree recursion or
					// renumbering, because every entry of the type goes.
					getMenuSysDao().deleteMenuSys(menuSys.getMenuSysId());
				}
				//				删除菜单类型
				getMenuTypeDao().deleteMenuType(typeId);
			}
		}

	}

	public IMenuSysItemDao getMenuSysItemDao() {
		return menuSysItemDao;
	}

	public void setMenuSysItemDao(IMenuSysItemDao menuSysItemDao) {
		this.menuSysItemDao = menuSysItemDao;
	}

	/**
	 * 修改一个菜单类型
	 */
	public MenuType updateMenuType(MenuType menuType) {
		return getMenuTypeDao().updateMenuType(menuType);
	}

	public IUserParmsDao getUserParmsDao() {
		return userParmsDao;
	}

	public void setUserParmsDao(IUserParmsDao userParmsDao) {
		this.userParmsDao = userParmsDao;
	}
}
