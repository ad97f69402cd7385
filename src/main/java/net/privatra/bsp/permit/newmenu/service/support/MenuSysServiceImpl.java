/*
 * Serves menu operations by delegating to two domain objects: one for menu-tree nodes (MenuSys,
 * which carry a parent, a sequence and a type) and one for the menu items that nodes point to by
 * menuId. Results pass through the view utility classes on the way in and out. Some reads merge
 * the referenced item's display fields into the node view, while list reads return node fields
 * only. Inserts and updates write the item first and then the node. Deletes, moves and menu-type
 * changes run inside callbacks on the inherited transaction template, and the other writes call
 * the domain directly.
 */
package net.privatra.bsp.permit.newmenu.service.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.data.MenuType;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysDomain;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysItemDomain;
import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.permit.newmenu.utils.MenuSysItemViewUtils;
import net.privatra.bsp.permit.newmenu.utils.MenuSysViewUtils;
import net.privatra.bsp.permit.newmenu.utils.MenuTypeViewUtils;
import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.bsp.permit.newmenu.view.MenuSysView;
import net.privatra.bsp.permit.newmenu.view.MenuTypeView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class MenuSysServiceImpl extends BaseService implements IMenuSysService,
        InitializingBean {

    private static Log log = LogFactory
            .getLog(MenuSysServiceImpl.class);

    /**
     * Injected through its setter; initService rejects a null value, as it does for
     * menuSysItemDomain.
     */
    private IMenuSysDomain menuSysDomain = null;

    private IMenuSysItemDomain menuSysItemDomain = null;

    /**
     * Runs the domain delete inside a transaction callback, so the domain's work commits or rolls
     * back as one unit.
     */
    public void deleteMenuSys(final String menuSysId) {
        final String id = menuSysId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                getMenuSysDomain().deleteMenuSys(id);
            }
        });
    }

    /**
     * Builds the node view, then overwrites its display fields with those of the item whose id is
     * the node's menuId; each call makes one item lookup. The node must be non-null, and a missing
     * item makes getMenuSysItemView throw BaseRuntimeException.
     */
    private MenuSysView menuSysToMenuSysView(MenuSys menuSys) {
        MenuSysView menuSysView = MenuSysViewUtils.getMenuSysView(menuSys);
        String menuId = menuSys.getMenuId();
        MenuSysItem item = getMenuSysItemDomain().getMenuSysItem(menuId);
        MenuSysItemView menuSysItemView = MenuSysItemViewUtils
                .getMenuSysItemView(item);
        menuSysView.setFunctionId(menuSysItemView.getFunctionId());
        menuSysView.setOptions(menuSysItemView.getOptions());
        menuSysView.setTarget(menuSysItemView.getTarget());
        menuSysView.setText(menuSysItemView.getText());
        menuSysView.setTitle(menuSysItemView.getTitle());
        menuSysView.setType(menuSysItemView.getType());
        menuSysView.setValue(menuSysItemView.getValue());
        menuSysView.setAppId(menuSysItemView.getAppId());
        return menuSysView;
    }

    /**
     * Unlike the list readers below, the returned view includes the referenced item's fields.
     */
    public MenuSysView getMenuSysView(String menuSysId) {
        MenuSys menuSys = this.getMenuSysDomain().getMenuSys(menuSysId);
        return menuSysToMenuSysView(menuSys);
    }

    /**
     * Reuses the page object returned by the domain and swaps its data for node views; these views
     * carry no item fields.
     */
    public Page getAllMenuSys(RowSelection rowSelection, Map map) {
        Page page = this.getMenuSysDomain().getAllMenuSys(rowSelection, map);
        page.setDatas(MenuSysViewUtils.getMenuSysListView(page.getDatas()));
        return page;
    }

    /**
     * Same conversion as the paged version, with no row selection and no item fields.
     */
    public List getAllMenuSysNoPage(Map map) {
        List datas = this.getMenuSysDomain().getAllMenuSysNoPage(map);
        datas = MenuSysViewUtils.getMenuSysListView(datas);
        return datas;
    }

    /**
     * The item is inserted first because the node must store the menuId that insertMenuSysItem
     * returns for the new item.
     */
    public void insertMenuSys(MenuSysView menuSysView) {
        MenuSys menuSys = MenuSysViewUtils.getMenuSys(menuSysView);
        MenuSysItem menuSysItem = MenuSysViewUtils.getMenuSysItem(menuSysView);
        menuSysItem = this.getMenuSysItemDomain().insertMenuSysItem(menuSysItem);
        menuSys.setMenuId(menuSysItem.getMenuId());
        this.getMenuSysDomain().insertMenuSys(menuSys);
    }

    /**
     * Both records are built from the same view; the item is updated before the node.
     */
    public void updateMenuSys(MenuSysView menuSysView) {
        MenuSys menuSys = MenuSysViewUtils.getMenuSys(menuSysView);
        MenuSysItem menuSysItem = MenuSysViewUtils.getMenuSysItem(menuSysView);
        this.getMenuSysItemDomain().updateMenuSysItem(menuSysItem);
        this.getMenuSysDomain().updateMenuSys(menuSys);
    }

    /**
     * Reorders the node within its siblings through the domain, inside a transaction callback;
     * moveDown works the same way in the other direction.
     */
    public void moveUp(final String menuSysId) {
        final String id = menuSysId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                getMenuSysDomain().moveUp(id);
            }
        });
    }

    public void moveDown(final String menuSysId) {
        final String id = menuSysId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                getMenuSysDomain().moveDown(id);
            }
        });
    }

    /**
     * Hands the node and its new parent id to the domain inside a single transaction callback.
     */
    public void moveTo(final String menuSysId,final String newParentMenuSysId) {
        final String id = menuSysId;
        final String newParentId = newParentMenuSysId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                getMenuSysDomain().moveTo(id,newParentId);
            }
        });
    }

    /**
     * Converts every menu type returned by the domain into a view.
     */
    public List getAllMenuType() {
        List datas = this.getMenuSysDomain().getAllMenuType();
        return MenuTypeViewUtils.getMenuTypeListView(datas);
    }

    /**
     * Returns null when the type has no root node; otherwise it returns a node view without item
     * fields.
     */
    public MenuSysView getRootByTypeId(String menuTypeId) {
        MenuSys menuSys = this.getMenuSysDomain().getRootByTypeId(menuTypeId);
        if (menuSys == null) {
            return null;
        } else {
            return MenuSysViewUtils.getMenuSysView(menuSys);
        }
    }

    public List getChildren(String menuSysId) {
        List list = this.getMenuSysDomain().getChildren(menuSysId);
        return MenuSysViewUtils.getMenuSysListView(list);
    }

    /**
     * A null list from the domain is passed back as null rather than as an empty list.
     */
    public List getMenuSysViewByMenuId(String menuId) {
        List menuSysList = this.getMenuSysDomain().getMenuSysByMenuId(menuId);
        if (menuSysList == null) {
            return null;
        } else {
            return MenuSysViewUtils.getMenuSysListView(menuSysList);
        }
    }

    /**
     * Calls the domain directly, with no transaction callback.
     */
    public void setCurrent(final String menuTypeId) {
        this.getMenuSysDomain().setCurrent(menuTypeId);
    }

    /**
     * Adds an existing item into the tree under parentId. The alias is copied from the item's
     * text. The item must exist, because its text is read without a null check.
     */
    public void insertMenuSysByItem(String menuId, String menuTypeId,
            String parentId) {
        MenuSysItem menuSysItem = this.getMenuSysItemDomain().getMenuSysItem(
                menuId);
        MenuSys menuSys = new MenuSys();
        menuSys.setMenuId(menuId);
        menuSys.setTypeId(menuTypeId);
        menuSys.setMenuAlias(menuSysItem.getText());
        menuSys.setParentId(parentId);
        // The new node's seq is the parent's current child count. For example, a parent with three
        // children gives seq 3.
        menuSys.setSeq(getChildren(parentId).size());
        this.getMenuSysDomain().insertMenuSys(menuSys);
    }

    /**
     * Flattens every node of the type into a map with fixed keys that include the item fields.
     * Each row costs one item lookup through menuSysToMenuSysView.
     */
    public List getAllMenuSys(String typeId) {
        List newList = new ArrayList();
        List list = this.getMenuSysDomain().getAllMenuSys(typeId);
        for (int i = 0; i < list.size(); i++) {
            Map map = new HashMap();
            MenuSys menuSys = (MenuSys) list.get(i);
            MenuSysView view = this.menuSysToMenuSysView(menuSys);
            // The key menuId holds the node's own id, not the id of the item it points to.
            map.put("menuId", view.getMenuSysId());
            map.put("parentId", view.getParentId());
            map.put("type", view.getType());
            // The key seq is stored as a decimal string; for example, 2 becomes "2".
            map.put("seq", Integer.toString(view.getSeq()));
            map.put("functionId", view.getFunctionId());
            map.put("target", view.getTarget());
            map.put("options", view.getOptions());
            map.put("title", view.getTitle());
            map.put("text", view.getText());
            map.put("value", view.getValue());
            map.put("appId", view.getAppId());
            newList.add(map);
        }
        return newList;
    }

    /**
     * Throws RuntimeException if either domain was not injected.
     */
    protected void initService() {
        if (this.getMenuSysDomain() == null) {
            throw new RuntimeException("menuSysServiceImpl配置错误,属性menuSysDomain不能为空");
        }
        if (this.getMenuSysItemDomain() == null) {
            throw new RuntimeException("menuSysServiceImpl配置错误,属性menuSysItemDomain不能为空");
        }
    }

    public IMenuSysDomain getMenuSysDomain() {
        return menuSysDomain;
    }

    public void setMenuSysDomain(IMenuSysDomain domain) {
        this.menuSysDomain = domain;
    }

    public IMenuSysItemDomain getMenuSysItemDomain() {
        return menuSysItemDomain;
    }

    public void setMenuSysItemDomain(IMenuSysItemDomain menuSysItemDomain) {
        this.menuSysItemDomain = menuSysItemDomain;
    }

    /**
     * Converts the view to a MenuType and has the domain add it inside a transaction. The object
     * the domain returns, not the input, is converted back into a view.
     */
    public MenuTypeView addMenuSys(MenuTypeView view) {
        final MenuType menuType = MenuTypeViewUtils.getMenuType(view);
        MenuType newMenuType = (MenuType) this.getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getMenuSysDomain().addMenuSys(menuType);
            }
        });
        return MenuTypeViewUtils.getMenuTypeView(newMenuType);
    }

    /**
     * Deletes by menu type id inside a transaction callback.
     */
    public void delMenuSys(final String typeId) {
        final String id = typeId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                getMenuSysDomain().delMenuSys(id);
            }
        });
    }

    /**
     * Follows the same path as addMenuSys, so the returned view reflects the MenuType that the
     * domain gives back after the update.
     */
    public MenuTypeView updateMenuType(MenuTypeView view) {
        final MenuType menuType = MenuTypeViewUtils.getMenuType(view);
        MenuType updatedMenuType = (MenuType) this.getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus status) {
                return getMenuSysDomain().updateMenuType(menuType);
            }
        });
        return MenuTypeViewUtils.getMenuTypeView(updatedMenuType);
    }

}
