/*
 * Maintains organization-specific menu trees and resolves which menu a user sees, using menu type
 * ids that carry a one-letter prefix: "S" for a system menu type and "P" for an organization menu
 * type. forCloneMenu and forChangeMenu list the selectable types as maps of typeId, typeName and
 * isSys. cloneMenu takes a prefixed id and replaces an organization's menu structure with a copy
 * of that type's tree, using the injected IncrementDao generators for new ids and two passes so
 * parent links can be remapped. getCurrentMenuType works out the current user's prefixed type and
 * stores it in the user's parameters, and getCurrentMenuName and getMenusByTypeId read such
 * prefixed ids back. Collaborators are injected through setters, and initDomain rejects a missing
 * one among those the clone path uses.
 */
package net.privatra.bsp.permit.newmenu.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.id.dao.jdbc.IncrementDao;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.newmenu.dao.IMenuPerItemDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuStruDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuStruTypeDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuSysDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuSysItemDao;
import net.privatra.bsp.permit.newmenu.dao.IMenuTypeDao;
import net.privatra.bsp.permit.newmenu.dao.IUserParmsDao;
import net.privatra.bsp.permit.newmenu.data.MenuPerItem;
import net.privatra.bsp.permit.newmenu.data.MenuStru;
import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuType;
import net.privatra.bsp.permit.newmenu.data.UserParms;
import net.privatra.bsp.permit.newmenu.domain.IMenuDomain;
import net.privatra.bsp.util.Constants;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 说明：
 * 1.getCurrentMenuType()这个方法逻辑比较复杂。
 * 先从用户参数中取记录，如果有记录，就返回。如果没有，
 * 就根据用户所在机构,再沿父机构列表查找机构型菜单。
 * 若找到机构型菜单,就取出typeId（前辍P）,并写入用户参数中
 * 若都没有找到,就取系统默认菜单类型,
 * 取出typeId（前辍S）,并写入用户参数中
 */
public class MenuDomainImpl extends BaseDomain implements IMenuDomain {
	private static Log log = LogFactory.getLog(MenuDomainImpl.class);

	private IMenuTypeDao menuTypeDao = null;
	private IMenuStruTypeDao menuStruTypeDao = null;
	private IMenuStruDao menuStruDao = null;
	private IMenuSysDao menuSysDao = null;
	/**
	 * Each nextStringValue call yields one new menuStruId, one per copied row in cloneMenu.
	 */
	private IncrementDao menuStruIdDao = null;
	/**
	 * Issues the struTypeId when cloneMenu has to create an organization menu type for a target
	 * that has none.
	 */
	private IncrementDao menuStruTypeIdDao = null;
	private IMenuPerItemDao menuPerItemDao = null;
	/**
	 * Issues the new menuId under which a personal ("P") menu item is duplicated during an
	 * organization-to-organization clone.
	 */
	private IncrementDao perMenuIdDao = null;
	private IUserParmsDao userParmsDao = null;
	/**
	 * Supplies the parent organization list that getCurrentMenuType searches when the user's own
	 * organization has no menu type.
	 */
	private IStru struDomain = null;
	private IMenuSysItemDao menuSysItemDao = null;
	
	
	
	/**
	 * 为克隆菜单授权准备数据
	 * @return List
	 */
	public List forCloneMenu(List struIdList) {
		// Adds one map per option: first every system menu type with isSys "S", then the
		// organization menu type of each given struId with isSys "P". typeId holds the bare id and
		// isSys holds the letter that cloneMenu expects in front of it. A null struIdList yields
		// only the system entries.
		List allMenu = new ArrayList();
		
		List menuTypeList = this.getMenuTypeDao().getAllMenuType();
		for (int i = 0; i < menuTypeList.size(); i++) {
			Map map = new HashMap();
			MenuType menuType = (MenuType)menuTypeList.get(i);
			map.put("typeId", menuType.getTypeId());
			map.put("typeName", menuType.getTypeName());
			map.put("isSys", "S");
			allMenu.add(map);
		}
		
		if (struIdList != null) {
			for (int i = 0; i < struIdList.size(); i++) {
				// An organization without a menu type adds nothing, so the result can be shorter
				// than struIdList, and an id that appears twice in struIdList adds its type twice.
				MenuStruType menuStruType = this.getMenuStruTypeDao().getMenuStruTypeByStruId((String)struIdList.get(i));
				if (menuStruType != null) {
					Map map = new HashMap();
					map.put("typeId", menuStruType.getStruTypeId());
		        	map.put("typeName", menuStruType.getStruTypeName());
		        	map.put("isSys", "P");
					allMenu.add(map);
				}
			}
			return allMenu;
		} else {
			return allMenu;
		}
	}

	/**
	 * 用克隆方式进行授权
	 * @param typeId String
	 * @param struId String
	 */
	public void cloneMenu(String typeId, String struId) {
		
		//typeId前缀是P代表菜单类型为经机构克隆形成的;
		//typeId前缀是S,代表菜单类型为经系统默认克隆形成
		String isSys = typeId.substring(0, 1);
		// The first character picks the source table and the rest is the bare id, e.g. "S12" gives
		// isSys "S" and typeId "12". typeId must be non-null and non-empty or substring throws.
		// The target organization's menu type is reused if it exists and created otherwise, its
		// old rows are removed, and the source tree is copied in under it. An id whose first
		// letter is neither S nor P falls into the organization branch.
		typeId = typeId.substring(1);
		
		//isSys.equals("S")为真表示该菜单类型是由系统菜单克隆而来
		if (isSys.equals("S")) {
            //将对应的typeId的所有系统菜单取出（包括根）
            List menuSysList = this.getMenuSysDao().getMenuSysByTypeId(typeId);
            // An empty source tree aborts here, before anything is deleted or inserted, so the
            // target's existing menu is left as it was.
            if(menuSysList == null || menuSysList.size() == 0)
                throw new RuntimeException("克隆系统菜单时出错!没有找到PUB_MENU_SYS表中对应的记录!");

            //取出pub_menu_stru_type表中struId为输入struId的记录
            MenuStruType existingStruType = this.getMenuStruTypeDao().getMenuStruTypeByStruId(struId);

            //struTypeId指的是用户输入的struId对应的机构型菜单的typeId
            String struTypeId = "";
            //menuStruRootId指的是用户输入的struId对应的机构型菜单的根menuStruId
            String menuStruRootId = "";

		    // menuStruRootId is read before the delete at the end of this branch, because copied
		    // top-level entries are later re-parented to it. When the target has no menu type yet,
		    // menuStruRootId stays "", so top-level copies get an empty parentId.
		    if(existingStruType != null) {
		    	struTypeId = existingStruType.getStruTypeId();
		    	MenuStru data = this.getMenuStruDao().getMenuStruRootByTypeId(struTypeId);
		    	menuStruRootId = data.getMenuStruId();
		    	String rootMenuId = data.getMenuId();
		    	//如果已经存在struId为输入struId的机构型菜单,
		    	//就在数据库中取出对应struTypeId的所有menuStru
		    	List list = this.getMenuStruDao().getMenuStruByTypeId(struTypeId);
		    	// Only non-root personal rows ("P") have their MenuPerItem deleted; system rows
		    	// and the root keep whatever rows their menu ids point to.
		    	for(int i = 0; i < list.size(); i++) {
		    		String menuId = ((MenuStru)list.get(i)).getMenuId();
		    		String itemIsSys = ((MenuStru)list.get(i)).getIsSys();
		    		//非根的机构自定义菜单(isSys为P),删除其对应的menuPerItem
		    		if(itemIsSys.equals("P") && !menuId.equals(rootMenuId)) 
		    			this.getMenuPerItemDao().deleteMenuPerItem(menuId);
		    	}
		    	// Structure rows are removed only after the personal items have been read from
		    	// them; the type row is not touched, so struTypeId stays valid for the inserts
		    	// below.
		    	this.getMenuStruDao().deleteMenuStruByTypeId(struTypeId);
		    }
		    else {
			    //数据库中不存在struId为输入struId的机构型菜单,就在菜单类型表中取出typeId的记录
		    	MenuType menuType = this.getMenuTypeDao().getMenuType(typeId);
			    //new一个MenuStruType insert into menuStruType数据库表中
			    MenuStruType menuStruType = new MenuStruType();
			    // The new organization type takes its name from the source system type and is
			    // bound to struId.
			    struTypeId = this.menuStruTypeIdDao.nextStringValue();
			    menuStruType.setStruTypeId(struTypeId);
			    menuStruType.setStruTypeName(menuType.getTypeName());
			    menuStruType.setStruId(struId);
			    this.getMenuStruTypeDao().insertMenuStruType(menuStruType);
		    }

		    String menuSysRootId = "";
		    //根据取出的MenuSysList new MenuStru 写入数据库
		    String parentId = null;
		    List menuListTemp = new ArrayList();
            //key:menuSysId, value:新的menuStruId
		    HashMap map = new HashMap();
        
            // First pass: each system row gets a new menuStruId, and menuSysId -> menuStruId is
            // recorded in map while the old system parentId is kept for now. Parents can be
            // translated only once every row has its new id, because a child may come before its
            // parent in the list.
            for(int i = 0; i < menuSysList.size(); i++) {
                MenuSys menuSys = (MenuSys)menuSysList.get(i);    
                MenuStru menuStru = new MenuStru();
                
                String menuStruId = this.menuStruIdDao.nextStringValue();

                menuStru.setMenuStruId(menuStruId);
			    menuStru.setMenuId(menuSys.getMenuId());
			    menuStru.setStruTypeId(struTypeId);
			    menuStru.setIsSys("S");
			    menuStru.setMenuAlias(menuSys.getMenuAlias());
			    parentId = menuSys.getParentId(); 
			    // The row whose parent is "-1" is the system root; its menuSysId is remembered so
			    // that its direct children can be attached to the organization root instead.
			    if (parentId != null && parentId.equals("-1"))
			        menuSysRootId = menuSys.getMenuSysId();
			    
			    menuStru.setParentId(menuSys.getParentId());
			    menuStru.setSeq(menuSys.getSeq());
			    menuStru.setIsLeaf(menuSys.getIsLeaf());
			    
                String menuSysId = menuSys.getMenuSysId();
                map.put(menuSysId, menuStruId);
                
			    menuListTemp.add(menuStru);
            }

            // Second pass: the system root itself is skipped and never inserted. A child of that
            // root, or a row whose parent is not in map, goes under menuStruRootId, and every
            // other row gets its parent's new id. Example: root 1, child 2, grandchild 3, with 2
            // -> A and 3 -> B. Row 2 gets menuStruRootId and row 3 gets A.
            for(int j = 0; j < menuListTemp.size(); j++) {
            	MenuStru menuStru = (MenuStru)menuListTemp.get(j);
                //oldParentId指的是原来的menuSysId
            	String oldParentId = menuStru.getParentId();
                //newParentId指的是修改后的menuStruId
                String newParentId = (String)map.get(oldParentId);
                
                if (oldParentId != null && oldParentId.equals("-1")) {
                    continue;
                }
                if (newParentId == null || menuSysRootId.equals(oldParentId)) {
                    menuStru.setParentId(menuStruRootId);
                }
                else { 
                    menuStru.setParentId(newParentId);
                }
			    // Rows are inserted in list order, so a child can be written before its parent.
			    this.getMenuStruDao().insertMenuStru(menuStru);
            }  
        }
        //否则表示该菜单类型是由已经存在的机构型菜单克隆而来
        else {    
            //根据用户输入的typeId从pub_menu_stru表中取出menuStruList，该List为被克隆的菜单
            List menuStruList = this.getMenuStruDao().getMenuStruByTypeId(typeId);
            // Organization-to-organization branch: the source tree is read by its bare struTypeId,
            // and an empty tree aborts before any change.
            if(menuStruList == null || menuStruList.size() == 0)
                throw new RuntimeException("克隆菜单时出错!没有找到PUB_MENU_STRU表中对应的记录!");
    
            //取出pub_menu_stru_type表中struId为输入struId的记录
            MenuStruType data1 = this.getMenuStruTypeDao().getMenuStruTypeByStruId(struId);
            //取出pub_menu_stru_type表中type_id为输入typeId的记录
            MenuStruType menuStruType = this.getMenuStruTypeDao().getMenuStruType(typeId);
            
            //struTypeId是指用户输入的struId对应的机构型菜单的typeId
            String struTypeId = "";
            //existingRootMenuId是指用户输入的struId对应的机构型菜单的根menuId
            String existingRootMenuId = "";
            //existingRootMenuStruId是指用户输入的struId对应的机构型菜单的根menuStruId
            String existingRootMenuStruId = "";
            
            // Same clean-up as the system branch: the target's non-root personal items are
            // deleted, then all its structure rows. Its type id and root menuStruId are captured
            // first so the copy can reuse them.
            if(data1 != null) {
                struTypeId =  data1.getStruTypeId();
                //该list为struId对应的机构菜单MenuStru的列表
                List list = this.getMenuStruDao().getMenuStruByTypeId(struTypeId);
                MenuStru data = this.getMenuStruDao().getMenuStruRootByTypeId(struTypeId);
                existingRootMenuId = data.getMenuId();
                existingRootMenuStruId = data.getMenuStruId();
                for(int i = 0; i < list.size(); i++) {
                    String menuId = ((MenuStru)list.get(i)).getMenuId();
                    String itemIsSys = ((MenuStru)list.get(i)).getIsSys();
                    //非根的机构自定义菜单(isSys为P),删除其对应的menuPerItem
                    if(itemIsSys.equals("P") && !menuId.equals(existingRootMenuId))
                        this.getMenuPerItemDao().deleteMenuPerItem(menuId);
                }
                this.getMenuStruDao().deleteMenuStruByTypeId(struTypeId);
            }
            else {
                //复用被克隆菜单的MenuStruType,设置新的struTypeId和struId后insert into menuStruType数据库表中
                struTypeId = this.menuStruTypeIdDao.nextStringValue();
                // The source's loaded MenuStruType object is given a new id and struId and
                // inserted as a new row, so the new type keeps the source's name.
                // existingRootMenuStruId stays "" on this path.
                menuStruType.setStruTypeId(struTypeId);        
                menuStruType.setStruId(struId);
                this.getMenuStruTypeDao().insertMenuStruType(menuStruType);
            }
            
            //根据取出的MenuStruList new MenuStru 写入数据库
            List menuStruListTemp = new ArrayList();
            //key:oldMenuStruId, value:新的menuStruId
            HashMap map = new HashMap();
            String rootMenuId = "";
            // rootMenuStruId identifies the source root, so that rows directly under it can be
            // re-attached to the target's root.
            String rootMenuStruId = "";
            
            // First pass: each source row object is re-keyed in place with a new menuStruId and
            // the target struTypeId, and old id -> new id goes into map. A non-root personal row
            // also has its MenuPerItem duplicated under a fresh id, and its menuId is switched to
            // that id, so source and clone do not share personal items.
            for(int i = 0; i < menuStruList.size(); i++) {
                MenuStru menuStru = (MenuStru)menuStruList.get(i); 
                String perMenuId = "";
                // Organization rows must have a non-null parentId, because equals is called on it
                // directly, unlike the null check in the system branch.
                if(menuStru.getParentId().equals("-1")) {
                    rootMenuId = menuStru.getMenuId();
                    rootMenuStruId = menuStru.getMenuStruId();
                }
                else if(menuStru.getIsSys().equals("P")) {
                    //取出该菜单对应的menuPerItem记录,以新的menuId复制一份
                    MenuPerItem menuPerItem = this.getMenuPerItemDao().getMenuPerItem(menuStru.getMenuId());
                    perMenuId = this.perMenuIdDao.nextStringValue();
                    menuPerItem.setMenuId(perMenuId);
                    this.getMenuPerItemDao().insertMenuPerItem(menuPerItem); 
                }
                String oldMenuStruId = menuStru.getMenuStruId();
        
                String menuStruId = this.menuStruIdDao.nextStringValue();
                menuStru.setMenuStruId(menuStruId);
                menuStru.setStruTypeId(struTypeId);
                if(menuStru.getIsSys().equals("P"))
                    menuStru.setMenuId(perMenuId);
                map.put(oldMenuStruId, menuStruId); 
                menuStruListTemp.add(menuStru);
            }

            // Second pass, same rules as the system branch: the source root is skipped, and
            // children of the source root or rows with an unmapped parent go under
            // existingRootMenuStruId. Every other row gets its parent's new menuStruId before it
            // is inserted.
            for(int j = 0; j < menuStruListTemp.size(); j++) {
                MenuStru menuStru = (MenuStru)menuStruListTemp.get(j);
                //oldParentId指的是原来的menuStruId
                String oldParentId = menuStru.getParentId();
                //newParentId指的是修改后的menuStruId
                String newParentId = (String)map.get(oldParentId);
                
                if(oldParentId.equals("-1"))
                    continue;
                if(newParentId == null || rootMenuStruId.equals(oldParentId))
                    menuStru.setParentId(existingRootMenuStruId);
                else 
                    menuStru.setParentId(newParentId);
                this.getMenuStruDao().insertMenuStru(menuStru);
            }
        }
	}
	
	/**
	 * 为变动菜单授权准备数据
	 * @return List
	 */
	public List forChangeMenu(List struIdList) {
		// Builds the same option list as forCloneMenu, but struIdList must be non-null here
		// because it is iterated without a check.
		List allMenu = new ArrayList();
		
		List menuTypeList = this.getMenuTypeDao().getAllMenuType();
		for (int i = 0; i < menuTypeList.size(); i++) {
			Map map = new HashMap();
			MenuType menuType = (MenuType)menuTypeList.get(i);
			map.put("typeId", menuType.getTypeId());
        	map.put("typeName", menuType.getTypeName());
        	map.put("isSys", "S");
			allMenu.add(map);
		}
		
		for (int i = 0; i < struIdList.size(); i++) {
			MenuStruType menuStruType = this.getMenuStruTypeDao().getMenuStruTypeByStruId((String)struIdList.get(i));
			Map map = new HashMap();
			if (menuStruType != null) {
				//变动菜单授权时只能选择DB中已经有的菜单类型,所以不能把不存在的类型也取出
				map.put("typeId", menuStruType.getStruTypeId());
				map.put("typeName", menuStruType.getStruTypeName());
				map.put("isSys", "P");
				allMenu.add(map);
			}
		}
		return allMenu;
	}


	/**
	 * 取得用户当前使用的菜单名称
	 * @param userId String
	 * @param parmsName String
	 * @return String
	 */
	public String getCurrentMenuName(String userId, String parmsName) {
		// Looks up the name in the table that the stored value's prefix selects: "S5" reads system
		// type 5 and "P7" reads organization type 7. No stored parameter, or any other first
		// letter, returns "". A stored value must be non-empty, and the referenced type must
		// exist.
		UserParms userParms = this.getUserParmsDao().getUserParms(userId, parmsName);
		String menuName = "";
		if (userParms != null) {
			String parmsValue = userParms.getParmsValue();
			//根据typeId前辍是P或S判断应去MenuType或MenuStruType中查找该type_id的name
			if(parmsValue.substring(0, 1).equals("S")) {
				menuName = this.getMenuTypeDao().getMenuType(parmsValue.substring(1)).getTypeName();
			}
			else if(parmsValue.substring(0, 1).equals("P")) {
				menuName = this.getMenuStruTypeDao().getMenuStruType(parmsValue.substring(1)).getStruTypeName();
			}
		}
		return menuName;
	}


	/**
	 * 取得用户当前使用的菜单类型
	 * @return String
	 */
	public String getCurrentMenuType() {
		// Returns a prefixed type id such as "P7" or "S3". The first time a value is resolved for
		// the user it is inserted into the user parameters, so later calls return it from the
		// first lookup without walking organizations.
		MenuStruType menuStruType = null;
		String typeId = null;
		
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		UserParms userParms = this.getUserParmsDao().getUserParms(bspInfo.getUserId(), Constants.bsp_new_menu);
		if (userParms != null) {
			return userParms.getParmsValue();
		} else {//否则的话,取得并写入参数表
    		Stru employee = bspInfo.getEmployee();
    		// An employee with no struId skips the organization search and gets the system
    		// default.
    		if (employee.getStruId() != null) {//如果用户属于某个机构(StruId不为null)
    			menuStruType= this.getMenuStruTypeDao().getMenuStruTypeByStruId(employee.getStruId());
        		if (menuStruType != null) {//如果找到机构型菜单
        			typeId = menuStruType.getStruTypeId();//该型菜单的Id
        			userParms = new UserParms();//new参数实体
        	    	userParms.setUserId(GetBspInfo.getBspInfo().getUserId());
        	    	userParms.setParmsName(Constants.bsp_new_menu);
        	    	userParms.setParmsValue("P" + typeId);//指定前辍为"P"
        	    	this.getUserParmsDao().insertUserParms(userParms);//将该参数插入参数表中

        	    	return "P" + typeId;//外部将接收到该字符串,并判断出是系统型还是机构型
        		} else {//如果用户所属机构无对应的机构型菜单,则从它的父机构开始查找
        			// The parent list is scanned from its last element to its first, and the first
        			// organization with a menu type wins.
        			List parentList = this.getStruDomain().getParentList(employee.getStruId());
        			for (int i = parentList.size()-1; i >=0; i--) {//逆序遍历父机构列表查找
        				Stru stru = (Stru)parentList.get(i);
        				menuStruType = this.getMenuStruTypeDao().getMenuStruTypeByStruId(stru.getStruId());
        				if (menuStruType != null) {
                			typeId = menuStruType.getStruTypeId();//该型菜单的Id
                			userParms = new UserParms();//new参数实体
                	    	userParms.setUserId(GetBspInfo.getBspInfo().getUserId());
                	    	userParms.setParmsName(Constants.bsp_new_menu);
                	    	userParms.setParmsValue("P" + typeId);//指定前辍为"P"
                	    	this.getUserParmsDao().insertUserParms(userParms);//将该参数插入参数表中

                	    	return "P" + typeId;//外部将接收到该字符串,并判断出是系统型还是机构型
        				}
        			}
        		}
        	}
    		//上述情况都不存在,则返回系统默认菜单类型
    		MenuType menuType = this.getMenuTypeDao().getCurrent();
    		try {
    			if(menuType == null)
    			throw new Exception("出错!未能获取到系统默认菜单类型!请检查数据库中的PUB_MENU_TYPE表!");
    		} catch(Exception e) {
    			e.printStackTrace();
    		}
			typeId = menuType.getTypeId();
			// The stored value is exactly the string returned, with prefix "S" marking the system
			// default.
			userParms = new UserParms();//new参数实体
	    	userParms.setUserId(GetBspInfo.getBspInfo().getUserId());
	    	userParms.setParmsName(Constants.bsp_new_menu);
	    	userParms.setParmsValue("S" + typeId);//指定前辍为"S"
	    	this.getUserParmsDao().insertUserParms(userParms);//将该参数插入参数表中

	    	return "S" + typeId;//外部将接收到该字符串,并判断出是系统型还是机构型
		}
	}


	/**
	 * 取得机构型菜单pub_menu_stru_type的一个实体
	 * @param struTypeId String
	 * @return MenuStruType
	 */
	public MenuStruType getMenuStruType(String struTypeId) {
		// Takes the bare struTypeId, without the "P" prefix.
		return this.getMenuStruTypeDao().getMenuStruType(struTypeId);
	}


	/**
	 * 根据菜单类型ID获取菜单
	 * @return List
	 */
	public List getMenusByTypeId(String typeId) {
		// Dispatches on the prefix: "P12" queries organization structure menus for type 12, and
		// "S3" queries system menus for type 3. Any other first letter, an empty string, or a null
		// result from the DAO gives null. typeId itself must be non-null.
		List menuList = null;

		//typeId前缀是P代表菜单类型为经机构克隆形成的;
		//typeId前缀是S,代表菜单类型为经系统默认克隆形成
		if (typeId.startsWith("P")) {
			menuList = this.getMenuStruDao().getStruMenusByTypeIdSql(typeId.substring(1));
			if (menuList != null){
				return menuList;
			} else {
				return null;
			}
		} else if (typeId.startsWith("S")) {
			menuList = this.getMenuSysDao().getSysMenusByTypeIdSql(typeId.substring(1));
			if (menuList != null){
				return menuList;
			} else {
				return null;
			}
		}
		return null;
	}
	
	
	/**
	 * @return Returns the MenuPerItemDao.
	 */
	public IMenuPerItemDao getMenuPerItemDao() {
		return menuPerItemDao;
	}

	/**
	 * @param menuPerItemDao
	 *            The menuPerItemDao to set.
	 */
	public void setMenuPerItemDao(IMenuPerItemDao menuPerItemDao) {
		this.menuPerItemDao = menuPerItemDao;
	}

	/**
	 * @return Returns the MenuStruDao.
	 */
	public IMenuStruDao getMenuStruDao() {
		return menuStruDao;
	}

	/**
	 * @param menuStruDao
	 *            The menuStruDao to set.
	 */
	public void setMenuStruDao(IMenuStruDao menuStruDao) {
		this.menuStruDao = menuStruDao;
	}

	/**
	 * @return Returns the MenuStruIdDao.
	 */
	public IncrementDao getMenuStruIdDao() {
		return menuStruIdDao;
	}

	/**
	 * @param menuStruIdDao
	 *            The menuStruIdDao to set.
	 */
	public void setMenuStruIdDao(IncrementDao menuStruIdDao) {
		this.menuStruIdDao = menuStruIdDao;
	}
	
	/**
	 * @return Returns the menuStruTypeIdDao.
	 */
	public IncrementDao getMenuStruTypeIdDao() {
		return this.menuStruTypeIdDao;
	}

	/**
	 * @param menuStruTypeIdDao
	 *            The menuStruTypeIdDao to set.
	 */
	public void setMenuStruTypeIdDao(IncrementDao menuStruTypeIdDao) {
		this.menuStruTypeIdDao = menuStruTypeIdDao;
	}
	
	/**
	 * @return Returns the MenuSysDao.
	 */
	public IMenuSysDao getMenuSysDao() {
		return menuSysDao;
	}
	
	/**
	 * @param menuSysDao
	 *            The menuSysDao to set.
	 */
	public void setMenuSysDao(IMenuSysDao menuSysDao) {
		this.menuSysDao = menuSysDao;
	}

	/**
	 * @return Returns the PerMenuIdDao.
	 */
	public IncrementDao getPerMenuIdDao() {
		return perMenuIdDao;
	}

	/**
	 * @param perMenuIdDao
	 *            The perMenuIdDao to set.
	 */
	public void setPerMenuIdDao(IncrementDao perMenuIdDao) {
		this.perMenuIdDao = perMenuIdDao;
	}
	
	/**
	 * @return Returns the MenuTypeDao.
	 */
	public IMenuTypeDao getMenuTypeDao() {
		return menuTypeDao;
	}
	
	/**
	 * @param menuTypeDao
	 *            The menuTypeDao to set.
	 */
	public void setMenuTypeDao(IMenuTypeDao menuTypeDao) {
		this.menuTypeDao = menuTypeDao;
	}
	
	/**
	 * @return Returns the menuStruTypeDao.
	 */
	public IMenuStruTypeDao getMenuStruTypeDao() {
		return menuStruTypeDao;
	}

	/**
	 * @param menuStruTypeDao
	 *            The menuStruTypeDao to set.
	 */
	public void setMenuStruTypeDao(IMenuStruTypeDao menuStruTypeDao) {
		this.menuStruTypeDao = menuStruTypeDao;
	}
	
	/**
	 * @return Returns the userParmsDao.
	 */
	public IUserParmsDao getUserParmsDao() {
		return userParmsDao;
	}

	/**
	 * @param userParmsDao
	 *            The userParmsDao to set.
	 */
	public void setUserParmsDao(IUserParmsDao userParmsDao) {
		this.userParmsDao = userParmsDao;
	}
	
	/**
	 * @return Returns the struDomain.
	 */
	public IStru getStruDomain() {
		return struDomain;
	}

	/**
	 * @param struDomain
	 *            The struDomain to set.
	 */
	public void setStruDomain(IStru struDomain) {
		this.struDomain = struDomain;
	}
	
	/**
	 * @return Returns the menuSysItemDao.
	 */
	public IMenuSysItemDao getMenuSysItemDao() {
		return menuSysItemDao;
	}
	
	/**
	 * @param menuSysItemDao
	 *            The menuSysItemDao to set.
	 */
	public void setMenuSysItemDao(IMenuSysItemDao menuSysItemDao) {
		this.menuSysItemDao = menuSysItemDao;
	}
	
    /**
     * Checks these eight collaborators in this order and throws a RuntimeException for the first
     * one that is unset. Each of them is used by cloneMenu.
     */
    protected void initDomain() {
        if(this.getMenuStruDao() == null)
            throw new RuntimeException("MenuStruDomainImpl配置错误,属性menuStruDao不能为空");
        if(this.getMenuSysDao() == null)
            throw new RuntimeException("MenuSysDomainImpl配置错误,属性menuSysDao不能为空");
        if(this.getMenuStruIdDao() == null)
            throw new RuntimeException("IncrementDao 配置错误,属性menuStruIdDao不能为空");
        if(this.getMenuStruTypeIdDao() == null)
            throw new RuntimeException("IncrementDao 配置错误,属性menuStruTypeIdDao不能为空");
        if(this.getMenuStruTypeDao() == null)
            throw new RuntimeException("MenuStruTypeDomainImpl配置错误,属性menuStruTypeDao不能为空");
        if(this.getMenuTypeDao() == null)
            throw new RuntimeException("MenuTypeDomainImpl配置错误,属性menuTypeDao不能为空");
        if(this.getMenuPerItemDao() == null)
            throw new RuntimeException("MenuPerItemDomainImpl 配置错误,属性menuPerItemDao不能为空"); 
        if(this.getPerMenuIdDao() == null)
            throw new RuntimeException("IncrementDao 配置错误,属性perMenuIdDao不能为空");   
    }


	
}
