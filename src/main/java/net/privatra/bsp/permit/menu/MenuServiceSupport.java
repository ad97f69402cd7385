/*
 * Implements MenuService on top of a MenuDao that loads MenuDomainObject instances. Read methods
 * convert those objects into MenuView beans through trans. Each write method runs inside the
 * inherited transaction template, so the DAO load and the change on the domain object commit or
 * roll back as one unit. Deleting, reordering and moving are delegated to the loaded domain object
 * itself.
 */
package net.privatra.bsp.permit.menu;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.util.Constants;
import net.privatra.util.domain.BaseService;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * <li>描述：菜单服务实现</li>
 */
public class MenuServiceSupport extends BaseService implements MenuService {
	private MenuDao menuDao = null;

	public List getAllMenuItem() {
		return getMenuDao().getAllMenuItem();
	}

	/**
	 * Rejects a missing menuDao at service startup, so later calls cannot fail on a null DAO.
	 */
	protected void initService() {
		if (getMenuDao() == null) {
			throw new IllegalStateException("MenuServiceSupport配置出错，属性menuDao不能为空"); 
		}
	}

	/**
	 * 根据ID得到MenuView
	 */
	public MenuView getMenu(int id) {
		MenuDomainObject domainObject = getMenuDao().load(id);
		MenuView ret = trans(domainObject);
		// Parent text is set only here, not in trans, so views from getChildren carry no parent
		// text; a menu without a parent gets the fixed "no superior" label instead.
		if (domainObject.getParent() != null) {
			ret.setParentText(domainObject.getParent().getText());
		} else {
			ret.setParentText("没有上级");
		}
		return ret;
	}

	/**
	 * 得到根菜单
	 */
	public MenuView getRootMenu() {
		// The root menu is the one stored with id 0.
		return getMenu(0);
	}

	/**
	 * 删除菜单
	 */
	public void deleteMenu(final int id) {
		 getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				getMenuDao().load(id).delete();
			}
		 });
	}

	/**
	 * 新增菜单
	 */
	public int addMenu(final MenuView menu) {
		// The id returned by the callback comes back as the template's result and is cast to
		// Integer and unboxed. It is read after save, so it reflects whatever id save assigned.
		Integer integerId = (Integer) getTransactionTemplate().execute(	new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				// The parent is fixed here when the object is created; updateMenu never changes
				// it, and moveTo is the only way to reparent a menu.
				MenuDomainObject domainObject = getMenuDao().newMenu(menu.getParent());
				domainObject.setFunction(menu.getFunction());
				domainObject.setTarget(menu.getTarget());
				domainObject.setText(menu.getText());
				domainObject.setTitle(menu.getTitle());
				domainObject.setType(menu.getType());
				domainObject.setOptions(menu.getOptions());
				domainObject.setFunctionId(menu.getFunctionId());
				domainObject.save();
				return new Integer(domainObject.getId());
			}		
		});
		
		return integerId.intValue();
	}

	/**
	 * 将菜单上移
	 */
	public void moveUp(final int id) {
		 getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus arg0) {
					getMenuDao().load(id).moveUp();
				}
			 });
	}

	/**
	 * 将菜单下移
	 */
	public void moveDown(final int id) {
		 getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus arg0) {
					getMenuDao().load(id).moveDown();
				}
			 });
	}

	/**
	 * 更新菜单
	 */
	public void updateMenu(final MenuView menu) {
		 getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				// Only the content fields are copied, so the stored menu keeps the id and parent
				// it was loaded with.
				MenuDomainObject domainObject = getMenuDao().load(menu.getId());
				domainObject.setFunction(menu.getFunction());
				domainObject.setTarget(menu.getTarget());
				domainObject.setText(menu.getText());
				domainObject.setTitle(menu.getTitle());
				domainObject.setType(menu.getType());
				domainObject.setOptions(menu.getOptions());
				domainObject.setFunctionId(menu.getFunctionId());
				domainObject.save();				
			}
		 });
	}

	/**
	 * 读取子菜单
	 */
	public List getChildren(int id) {
		// Children keep the order that getSubList returns, and each one is converted without
		// parent text.
		List list = getMenuDao().load(id).getSubList();
		List ret = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			MenuDomainObject domainObject = (MenuDomainObject) list.get(i);
			ret.add(trans(domainObject));
		}
		return ret;
	}

	/**
	 * MenuDomainObject 转换为 MenuView
	 */
	private MenuView trans(MenuDomainObject domainObject) {
		MenuView bean = new MenuView();
		bean.setId(domainObject.getId());
		bean.setFunction(domainObject.getFunction());
		bean.setLeaf(domainObject.isLeaf());
		// 开启 noChildrenSub 时叶子节点不标记为可展开
		if(Constants.noChildrenSub){
			if(domainObject.isLeaf()){
				bean.setIsTreeLeaf(null);
			}else{
				bean.setIsTreeLeaf("0");
			}			
		}else{
			bean.setIsTreeLeaf("0");
		}
		// The view stores only the parent's id, not the parent object.
		bean.setParent(domainObject.getParentId());
		bean.setTarget(domainObject.getTarget());
		bean.setType(domainObject.getType());
		bean.setText(domainObject.getText());
		bean.setTitle(domainObject.getTitle());
		bean.setOptions(domainObject.getOptions());
		bean.setFunctionId(domainObject.getFunctionId());
		return bean;
	}	
	
	public MenuDao getMenuDao() {
		return menuDao;
	}

	public void setMenuDao(MenuDao menuDao) {
		this.menuDao = menuDao;
	}
	/**
	 * Reparents the menu inside a transaction, with the domain object doing the move.
	 */
	public void moveTo(final int id,final int newParentId){
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult(){
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				getMenuDao().load(id).moveTo(newParentId);
			}			
		});
	}

}
