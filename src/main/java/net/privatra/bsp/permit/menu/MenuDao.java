/*
 * Declares persistence for menu items: loading all of them, one by id, the children of a parent or
 * the root, and storing, deleting and creating a child under a parent id.
 */
package net.privatra.bsp.permit.menu;

import java.util.List;

public interface MenuDao {
    public List getAllMenuItem();

    public void store(MenuDomainObject menu);
    
    public MenuDomainObject load(int id);

    public List getSubMenuList(int parentId);

    public List getCheckMenuParentList();

    public void delete(int id);

    public MenuDomainObject newMenu(int parentId);
    
    public MenuDomainObject getRootMenu();
}
