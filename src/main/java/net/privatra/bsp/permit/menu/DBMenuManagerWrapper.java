/*
 * Serves a permission-filtered copy of the cached menu tree on every call. getMenu deep-copies the
 * cached root with cloneMenu, then filterChildMenu sets display to false on each child whose URL
 * fails the HasPermission check and on each menu whose children are all hidden. Only the copy is
 * changed, so the shared cached tree keeps its display flags.
 */
package net.privatra.bsp.permit.menu;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pdp.vote.HasPermission;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;
import net.privatra.web.model.menu.Separator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBMenuManagerWrapper extends DBMenuManagerSupport
                                         implements IMenuManager {

	  protected Log logger = LogFactory.getLog(this.getClass());

	  /**
	   * judge the menu whether if visible or invisible
	   *
	   * @param menu the menu we need to judge
	   * @return boolean
	   */
	  protected boolean hasPermit(Menu menu)
	  {
	    String url = menu.getUrl();
	    // Visibility is decided only from the menu's url and not from its link or other fields.
	    return HasPermission.hasPermission(url);
	  }

	  /**
	   * 首先必须为每个菜单指定权限，如果没有指定权限，将不显示。
	   *@return Menu  出去权限后的可见的菜单
	   */
	  public Menu getMenu() {

	    // Cloning first keeps the display flags set below off the cached tree that every caller
	    // shares.
	    Menu menu = this.cloneMenu(super.getMenu());
	    // The root is never checked for permission itself. It is hidden only when it has children
	    // and none of them stays displayed.
	    this.filterChildMenu(menu);
	    return menu;
	  }

	  public Menu cloneMenu(Menu menu)
	  {
	    Menu m = new Menu();
	    m.setArrow(menu.getArrow());
	    m.setBackgroundColor(menu.getBackgroundColor());
	    m.setBackgroundImage(menu.getBackgroundImage());
	    m.setBorderColor(menu.getBorderColor());
	    m.setDisplay(menu.isDisplay());
	    m.setEnabled(menu.isEnabled());
	    m.setIcon(menu.getIcon());
	    m.setId(menu.getId());
	    m.setKey(menu.getKey());
	    m.setLink(menu.getLink());
	    m.setNoBorderColor(menu.isNoBorderColor());
	    m.setOverColor(menu.getOverColor());
	    m.setRadioGroup(menu.getRadioGroup());
	    m.setSelected(menu.isSelected());
	    m.setStyle(menu.getStyle());
	    m.setTarget(menu.getTarget());
	    m.setText(menu.getText());
	    m.setTextOverColor(menu.getTextOverColor());
	    m.setTitle(menu.getTitle());
	    m.setType(menu.getType());
	    m.setUrl(menu.getUrl());
	    m.setWidth(menu.getWidth());
	    m.setOther1(menu.getOther1());
	    m.setOther2(menu.getOther2());
	    m.setOther3(menu.getOther3());
	    m.setOther4(menu.getOther4());
	    m.setOther5(menu.getOther5());
	    // Options are added to the copy again, one name at a time.
	    Map options = menu.getOptions();
	    if(options != null && !options.isEmpty()) {
	      Iterator keys = options.keySet().iterator();
	      while(keys.hasNext()) {
	        String name = (String)keys.next();
	        String value = (String)options.get(name);
	        m.addOption(name, value);
	      }
	    }
	    // Children are cloned recursively, so the whole subtree is copied, and each child is cast
	    // to Menu.
	    List list = menu.getChildren();
	    if(list != null)
	    {
	      for(int i = 0; i < list.size(); i++)
	      {
	        Menu me = (Menu)list.get(i);
	        m.addChildren(this.cloneMenu(me));
	      }
	    }
	    return m;
	  }

	  /**
	   *@param menu 所要过滤的菜单
	   *@return Menu  过滤的权限后新的Menu
	   */
	  protected Menu filterChildMenu(Menu menu)
	  {
	    Menu menunew = new Menu();
	    
	    boolean hasitem = false;
	    List list = menu.getChildren();

	    // A denied child is hidden without its subtree being visited. A permitted child is
	    // filtered recursively first, and then hasitem records whether it is still displayed.
	    for(int i = 0; i < list.size(); i++)
	    {
	      Object o = list.get(i);
	      if (o instanceof Menu)
	      {
	        Menu me = (Menu) o;
	        Menu child = me;
	        boolean yes = this.hasPermit(child);
	        if(!yes)
	        {
	          child.setDisplay(false);
	        }
	      else{
	    	  this.filterChildMenu(child);
	    	  if(child.isDisplay())
	    		  hasitem=true;
	    	  
	    	  }
	      }
	      else if (o instanceof Separator)
	      {
	    	  
	      }
	    }
        // A menu that has children but none displayed is hidden itself, while a leaf keeps its
        // flag. For example, a folder whose two children both fail the check becomes hidden.
        if(!list.isEmpty() && !hasitem)
        	menu.setDisplay(false);
	    // getMenu ignores this returned empty Menu and uses the display flags set on the tree it
	    // passed in.
	    return menunew;
	  }
	 
	
}
