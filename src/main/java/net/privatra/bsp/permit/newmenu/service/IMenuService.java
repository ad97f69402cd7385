/*
 * Declares the menu service that MenuServiceImpl implements: reading and saving a user's parameter
 * record as a UserParmsView, cloning and listing menus by type or tree id, and looking up the
 * current menu type and the tree type.
 */
package net.privatra.bsp.permit.newmenu.service;

import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.permit.newmenu.view.UserParmsView;

public interface IMenuService {
    public UserParmsView updateUserParms(UserParmsView userParmsView);
    public UserParmsView getUserParmsView(String userId,String parmsName);
    public String getCurrentMenuName(String userId,String parmsName);
    public List forChangeMenu(List struIdList);
    public List forCloneMenu(List struIdList);
    public void cloneMenu(String typeId,String struId);
    public List refresh(String typeId);
    public String getCurrentMenuType();
    public MenuStruType getMenuStruType(String struTypeId);
    public List getMenusByTypeId(String typeId);
    public UserParmsView insertUserParms(UserParmsView userParmsView);
}
