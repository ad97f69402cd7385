/*
 * Service for menu tree nodes that wraps an IMenuStruDomain. Writes (add, update, delete, reorder,
 * reparent, select) each run in a TransactionTemplate callback, so a failing domain call rolls
 * back as a unit. getMenuStruRoot also reads inside a transaction, while the other reads call the
 * domain directly. Domain records are turned into MenuStruView, MenuPerItemView or
 * MenuStruTypeView with the matching utils class before being returned. For add and update, one
 * flat MenuStruView from the caller is split into a tree record and an item record, and the domain
 * receives both in one call.
 */
package net.privatra.bsp.permit.newmenu.service.support;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuPerItem;
import net.privatra.bsp.permit.newmenu.data.MenuStru;
import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.permit.newmenu.domain.IMenuStruDomain;
import net.privatra.bsp.permit.newmenu.service.IMenuStruService;
import net.privatra.bsp.permit.newmenu.utils.MenuPerItemViewUtils;
import net.privatra.bsp.permit.newmenu.utils.MenuStruTypeViewUtils;
import net.privatra.bsp.permit.newmenu.utils.MenuStruViewUtils;
import net.privatra.bsp.permit.newmenu.view.MenuPerItemView;
import net.privatra.bsp.permit.newmenu.view.MenuStruTypeView;
import net.privatra.bsp.permit.newmenu.view.MenuStruView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class MenuStruServiceImpl extends BaseService implements IMenuStruService, InitializingBean {

    private static Log log = LogFactory.getLog(MenuStruServiceImpl.class);

    /**
     * Must be injected before use; initService throws when it is null.
     */
    private IMenuStruDomain menuStruDomain = null;

    public void deleteMenuStru(String menuStruId) {
		final String tomenuStruId = menuStruId;
		// Runs the delete in its own transaction, separate from delMenuStru below.
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				        getMenuStruDomain().deleteMenuStru(tomenuStruId);
					}
	
				}
		);	
    }

    /**
     * A plain read with no transaction; the domain record goes to the converter with no null check
     * here.
     */
    public MenuStruView getMenuStruView(String menuStruId) {
        MenuStru MenuStru = getMenuStruDomain().getMenuStru(menuStruId);
        return MenuStruViewUtils.getMenuStruView(MenuStru);
    }
    
    public Page getAllMenuStru(RowSelection rowSelection, Map map) {
        Page page = getMenuStruDomain().getAllMenuStru(rowSelection, map);
        // Reuses the domain's Page and swaps only its data list for views, so the paging fields
        // stay as the domain set them.
        page.setDatas(MenuStruViewUtils.getMenuStruListView(page.getDatas()));
        return page;
    }

    /**
     * Same conversion as getAllMenuStru, applied to the whole unpaged result list.
     */
    public List getAllMenuStruNoPage(Map map) {
        List datas = getMenuStruDomain().getAllMenuStruNoPage(map);
        datas = MenuStruViewUtils.getMenuStruListView(datas);
        return datas;
    }
    
    public void updateMenu(MenuStruView finalView){
    	// Final copy so the anonymous callback can read the parameter.
    	final MenuStruView finalViewfinal = finalView; 
    	getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				// 树形结构信息
				MenuStru menuStru = new MenuStru();
				// Only the tree fields, seq included, are copied into a fresh view and converted;
				// the item fields of the same input go into a separate item view below.
				MenuStruView  menuStruView = new MenuStruView();
				menuStruView.setMenuStruId(finalViewfinal.getMenuStruId());
				menuStruView.setMenuId(finalViewfinal.getMenuId());
				menuStruView.setStruTypeId(finalViewfinal.getStruTypeId());
				menuStruView.setIsSys(finalViewfinal.getIsSys());
				menuStruView.setMenuAlias(finalViewfinal.getMenuAlias());
				menuStruView.setParentId(finalViewfinal.getParentId());
				menuStruView.setSeq(finalViewfinal.getSeq());
				menuStru = MenuStruViewUtils.getMenuStru(menuStruView);
				
				//子项信息
				MenuPerItem menuPerItem = new MenuPerItem();
				// Uses the same menuId as the tree record built above.
				MenuPerItemView menuPerItemView = new MenuPerItemView();
				menuPerItemView.setMenuId(finalViewfinal.getMenuId());
				menuPerItemView.setText(finalViewfinal.getText());
				menuPerItemView.setTitle(finalViewfinal.getTitle());
				menuPerItemView.setType(finalViewfinal.getType());
				menuPerItemView.setValue(finalViewfinal.getValue());
				menuPerItemView.setTarget(finalViewfinal.getTarget());
				menuPerItemView.setOptions(finalViewfinal.getOptions());
				menuPerItemView.setFunctionId(finalViewfinal.getFunctionId());
				menuPerItemView.setAppId(finalViewfinal.getAppId());
				menuPerItem = MenuPerItemViewUtils.getMenuPerItem(menuPerItemView);
				
				// Both records go to the domain in one call inside this transaction, so an
				// exception there rolls back the whole update.
				getMenuStruDomain().updateMenu(menuStru, menuPerItem);
			}
    	});
    }
    
    /**
     * Throws a RuntimeException naming the menuStruDomain property when it was not injected.
     */
    protected void initService() {
        if (getMenuStruDomain() == null) {
        	throw new RuntimeException("MenuStruServiceImpl配置错误,属性menuStruDomain不能为空");
        }
    }

    /**
     * 功能: 获取树形结构顶部的节点
     * 参数: String stru_id 树结构的ID号
     */
    public List getMenuStruRoot(final String stru_id) {
        // Unlike getMenuStruNode, this read goes through the transaction template; the raw list it
        // returns is converted to views afterwards, outside the transaction.
        List list = (List) getTransactionTemplate().execute(
            new TransactionCallback() {
                public Object doInTransaction(TransactionStatus arg0) {
                    return getMenuStruDomain().getMenuStruRoot(stru_id);
                }
        });
        return MenuStruViewUtils.getMenuStruListView(list);
    }

    /**
     * 功能: 获取树形结构的所有子节点
     * 参数: String menuStruId 要被获取子节点的父节点ID
     */
	public List getMenuStruNode(String menuStruId) {
		// Reads the node's children directly with no transaction, then converts them to views.
		List list = getMenuStruDomain().getChildren(menuStruId);
		return MenuStruViewUtils.getMenuStruListView(list);
	}
	
	public IMenuStruDomain getMenuStruDomain() {
		return menuStruDomain;
	}
	
	public void setMenuStruDomain(IMenuStruDomain menuStruDomain) {
		this.menuStruDomain = menuStruDomain;
	}

	public MenuPerItemView getMenuPerItemView(String menuId) {
		// Converts the domain's item for this menu id straight into a view, with no transaction or
		// null check here.
		return MenuPerItemViewUtils.getMenuPerItemView(getMenuStruDomain().getMenuPerItem(menuId));
	}
	
	/* （非 Javadoc）
	 * @see net.privatra.bsp.permit.newmenu.service.IMenuStruService#addMenu(net.privatra.bsp.permit.newmenu.view.MenuStruView)
	 */
	public void addMenu(MenuStruView finalView) {
    	final MenuStruView finalViewfinal = finalView; 
    	getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				// 树形结构信息
				MenuStru menuStru = new MenuStru();
				// Same split as updateMenu, except that seq is not copied, so any seq the caller
				// set is not passed on to the domain.
				MenuStruView  menuStruView = new MenuStruView();
				menuStruView.setMenuStruId(finalViewfinal.getMenuStruId());
				menuStruView.setMenuId(finalViewfinal.getMenuId());
				menuStruView.setStruTypeId(finalViewfinal.getStruTypeId());
				menuStruView.setIsSys(finalViewfinal.getIsSys());
				menuStruView.setMenuAlias(finalViewfinal.getMenuAlias());
				menuStruView.setParentId(finalViewfinal.getParentId());
				menuStru = MenuStruViewUtils.getMenuStru(menuStruView);
				
				//子项信息
				MenuPerItem menuPerItem = new MenuPerItem();
				MenuPerItemView menuPerItemView = new MenuPerItemView();
				menuPerItemView.setMenuId(finalViewfinal.getMenuId());
				menuPerItemView.setText(finalViewfinal.getText());
				menuPerItemView.setTitle(finalViewfinal.getTitle());
				menuPerItemView.setType(finalViewfinal.getType());
				menuPerItemView.setValue(finalViewfinal.getValue());
				menuPerItemView.setTarget(finalViewfinal.getTarget());
				menuPerItemView.setOptions(finalViewfinal.getOptions());
				menuPerItemView.setFunctionId(finalViewfinal.getFunctionId());
				menuPerItemView.setAppId(finalViewfinal.getAppId());
				menuPerItem = MenuPerItemViewUtils.getMenuPerItem(menuPerItemView);
				
				// Node and item are added together in this one transaction.
				getMenuStruDomain().addMenu(menuStru, menuPerItem);
			}
    	});
	}

    /**
     * 功能: 上移树节点
     * 参数: String fmenuStruId 要上移的树节点ID
     */
	public void moveUp(String menuStruId) {
		// moveUp, moveDown, moveTo and select only forward to the domain, each in its own
		// transaction, so the reordering logic is all in IMenuStruDomain.
		final String fmenuStruId = menuStruId;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus arg0) {
						getMenuStruDomain().moveUp(fmenuStruId);
					}
	
				}
		);	
	}

    /**
     * 功能: 下移树节点
     * 参数: String fmenuStruId 要下移的树节点ID
     */
	public void moveDown(String menuStruId) {
		final String fmenuStruId = menuStruId;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus arg0) {
						getMenuStruDomain().moveDown(fmenuStruId);
					}
	
				}
		);	
	}

    /**
     * 功能: 树选中
     * 参数: String 要显示的树名，String[](数组)要在树中选中的树节点ID，String 被选中节点的父节点ID
     * 
     */
  	public void select(String struId,String[] menuIdStr,String parentId){
  		// All three arguments go to the domain unchanged; the array is not copied.
  		final String fstruId = struId;
  		final String[] fmenuIdStr = menuIdStr;
  		final String fparentId = parentId;
  		/*
  		 * 控制事务方式
  		 */
  		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus arg0) {
						getMenuStruDomain().select(fstruId, fmenuIdStr, fparentId);
					}
				}
  		);
  	}
  	
     /**
      * 功能: 移动选中树节点
      * 参数: String fmenuStruId 要移动的树节点ID，String 要移动到的父节点ID
      */
  	public void moveTo(String menuStruId,String parentId){
  		// Node id first, then the target parent id, in the order the domain's moveTo takes them.
  		final String fmenuStruId = menuStruId;
  		final String fparentId = parentId;
  		getTransactionTemplate().execute(
  				new TransactionCallbackWithoutResult() {
  					protected void doInTransactionWithoutResult(
  							TransactionStatus arg0) {
  						getMenuStruDomain().moveTo(fmenuStruId, fparentId);
  					}
  				}
  		);
  	}

	/* （非 Javadoc）
	 * @see net.privatra.bsp.permit.newmenu.service.IMenuStruService#getMenuStruViewByMenuIdAndIsSys(java.lang.String, java.lang.String)
	 */
	public List getMenuStruViewByMenuIdAndIsSys(String menuId, String isSys) {
		// A plain read with no transaction.
		List menuStruList= getMenuStruDomain().getMenuStruByMenuIdAndIsSys(menuId,isSys);
		// An empty result is returned as is, as the same list object, without conversion.
		if (menuStruList.size() == 0) return menuStruList;
		return MenuStruViewUtils.getMenuStruListView(menuStruList);
	}

	/* （非 Javadoc）
	 * @see net.privatra.bsp.permit.newmenu.service.IMenuStruService#getMenuStruTypeByStruId(java.lang.String)
	 */
	public MenuStruTypeView getMenuStruTypeByStruId(String struId) {
		//调用领域模型层
		MenuStruType menuStruType= getMenuStruDomain().getMenuStruTypeByStruId(struId);
		// Returns null when the domain finds no tree type, before the converter is called.
		if(menuStruType==null) return null;
		//构造结果
		return MenuStruTypeViewUtils.getMenuStruTypeView(menuStruType);
	}

	public void delMenuStru(String struId) {
			// Deletes through the domain's delMenuStru, a different domain call from
			// deleteMenuStru above, also in its own transaction.
			final String stru_id = struId;
			getTransactionTemplate().execute(
					new TransactionCallbackWithoutResult() {
						protected void doInTransactionWithoutResult(TransactionStatus arg0) {
							getMenuStruDomain().delMenuStru(stru_id);
						}
		
					}
			);	
	        
	}

}
