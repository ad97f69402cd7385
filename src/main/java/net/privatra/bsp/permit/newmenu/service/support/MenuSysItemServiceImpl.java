/*
 * Service for system menu items that forwards to an IMenuSysItemDomain, converting between
 * MenuSysItem records and MenuSysItemView with MenuSysItemViewUtils. Delete, insert and update
 * each run in a TransactionTemplate callback, and the lookups call the domain directly. Insert and
 * update convert the view before the transaction and convert the record the domain returns after
 * it.
 */
package net.privatra.bsp.permit.newmenu.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysItemDomain;
import net.privatra.bsp.permit.newmenu.service.IMenuSysItemService;
import net.privatra.bsp.permit.newmenu.utils.MenuSysItemViewUtils;
import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class MenuSysItemServiceImpl extends BaseService implements IMenuSysItemService, InitializingBean {

    private static Log log = LogFactory.getLog(MenuSysItemServiceImpl.class);

    /**
     * Must be set through setMenuSysItemDomain; initService throws when it is null.
     */
    private IMenuSysItemDomain menuSysItemDomain = null;

    public void deleteMenuSysItem(String menuId) {
		final String tomenuId = menuId;
		// The delete runs in its own transaction, so an exception from the domain rolls it back.
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				        getMenuSysItemDomain().deleteMenuSysItem(tomenuId);
					}
	
				}
		);	
    }

    /**
     * A plain read with no transaction; the domain record is converted with no null check here.
     */
    public MenuSysItemView getMenuSysItemView(String menuId) {
        MenuSysItem menuSysItem = getMenuSysItemDomain().getMenuSysItem(menuId);
        return MenuSysItemViewUtils.getMenuSysItemView(menuSysItem);
    }
    
    public Page getAllMenuSysItem(RowSelection rowSelection, Map map) {
        Page page = getMenuSysItemDomain().getAllMenuSysItem(rowSelection, map);
        // Keeps the domain's Page and its paging fields, replacing only its data list with views.
        page.setDatas(MenuSysItemViewUtils.getMenuSysItemListView(page.getDatas()));
        return page;
    }

    public List getAllMenuSysItemNoPage(Map map) {
        List datas = getMenuSysItemDomain().getAllMenuSysItemNoPage(map);
        datas = MenuSysItemViewUtils.getMenuSysItemListView(datas);
        return datas;
    }
    
    public MenuSysItemView insertMenuSysItem(MenuSysItemView menuSysItemView){
    	// Converted outside the callback and held final so the anonymous class can capture it.
    	final MenuSysItem menuSysItem = MenuSysItemViewUtils.getMenuSysItem(menuSysItemView);
    	MenuSysItem newMenuSysItem = (MenuSysItem) getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus arg0) {
            	return getMenuSysItemDomain().insertMenuSysItem(menuSysItem);
            }
        });
        // Built from the record the domain's insert returned, not from the input view.
        return MenuSysItemViewUtils.getMenuSysItemView(newMenuSysItem);
    }

    public MenuSysItemView updateMenuSysItem(MenuSysItemView menuSysItemView){
    	final MenuSysItem menuSysItem = MenuSysItemViewUtils.getMenuSysItem(menuSysItemView);
    	// Same sequence as insertMenuSysItem, but using the domain's update.
    	MenuSysItem newMenuSysItem = (MenuSysItem) getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus arg0) {
            	return getMenuSysItemDomain().updateMenuSysItem(menuSysItem);
            }
        });
        return MenuSysItemViewUtils.getMenuSysItemView(newMenuSysItem);
    }
 
	public IMenuSysItemDomain getMenuSysItemDomain() {
		return menuSysItemDomain;
	}
	
	public void setMenuSysItemDomain(IMenuSysItemDomain domain) {
		menuSysItemDomain = domain;
	}
	
	/**
	 * Throws a RuntimeException naming the missing MenuSysItemDomain property.
	 */
	protected void initService() {
		if (getMenuSysItemDomain() == null) {
			throw new RuntimeException(
					"MenuSysItemServiceImpl配置错误,属性MenuSysItemDomain不能为空");
		}
	}
}
