/*
 * Service for menu items keyed by menuId, built on IMenuSysItemDao. Reads, paged and unpaged
 * queries, updates and deletes go straight to the DAO. Insert is the only step with its own logic:
 * it assigns a fresh menuId from menuIdDao first. initDomain fails fast when the item DAO was not
 * injected.
 */
package net.privatra.bsp.permit.newmenu.domain.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuSysItemDao;
import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysItemDomain;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuSysItemDomainImpl  extends BaseDomain implements IMenuSysItemDomain{
	private static Log log = LogFactory.getLog(MenuSysItemDomainImpl.class);

	private IMenuSysItemDao menuSysItemDao=null;
	
	private IncrementDao menuIdDao = null;
    
    /**
     * 删除系统事件
     */
    
	public void deleteMenuSysItem(String menuId){
		this.getMenuSysItemDao().deleteMenuSysItem(menuId);
	}
	
	
	/**
	 * 通过Ｉｄ获取系统事件
	 */
	public MenuSysItem getMenuSysItem(String menuId){
		return this.getMenuSysItemDao().getMenuSysItem(menuId);
	}
	
	/**
	 * 查询所有系统事件
	 */
	public Page getAllMenuSysItem(RowSelection rowSelection, Map conditions){
		return this.getMenuSysItemDao().getAllMenuSysItem(rowSelection,conditions);
	}
     
    	/**
	 * 查询所有系统事件不分页
	 */
	public List getAllMenuSysItemNoPage(Map conditions) {
		return this.getMenuSysItemDao().getAllMenuSysItemNoPage(conditions);
	}
	
	
	/**
	 * 添加系统菜单事件
	 */
	public MenuSysItem insertMenuSysItem(MenuSysItem menuSysItem) {
		// The generated menuId replaces any value the caller set. The returned item is whatever
		// the DAO's insert gives back.
		menuSysItem.setMenuId(getMenuId());
		return this.getMenuSysItemDao().insertMenuSysItem(menuSysItem);
	}
	
	/**
	 * 修改系统菜单事件
	 */
	public MenuSysItem updateMenuSysItem(MenuSysItem menuSysItem){
		return this.getMenuSysItemDao().updateMenuSysItem(menuSysItem);
	}
	
	public IMenuSysItemDao getMenuSysItemDao(){
		return menuSysItemDao;
	}

	public void setMenuSysItemDao(IMenuSysItemDao dao){
		this.menuSysItemDao = dao;
	}

	/**
	 * Throws a RuntimeException when the DAO is missing. menuIdDao is not checked here, although
	 * insertion needs it.
	 */
	protected  void initDomain(){
		if (getMenuSysItemDao() == null)
			throw new RuntimeException("MenuSysItemDomainImpl配置错误,属性MenuSysItemDao不能为空");
	}


	public IncrementDao getMenuIdDao() {
		return menuIdDao;
	}


	public void setMenuIdDao(IncrementDao menuIdDao) {
		this.menuIdDao = menuIdDao;
	}
	
	
	/**
	 * Each call advances the IncrementDao's sequence, so call it once per new item.
	 */
	protected final String getMenuId() {
		return menuIdDao.nextStringValue();
	}
}
