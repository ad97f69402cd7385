/*
 * Holds a role's fields, a user limit and a list of resources, and implements IAddEditGrid so
 * setAddGridDetail can append blank ResourcesView rows. The string getters report null as "",
 * isSys reads as "0" when unset, and isSysName is returned as stored.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.web.taglib.util.IAddEditGrid;

/**
 * 这是描述角色的javabean。
 * 
 */
public class TRoleView implements Serializable,IAddEditGrid {
	private String  roleId;        // 角色Id
    private String roleName;        // 角色名称
    private String roleAlias;       // 角色别名
    private String isSys;           // 是否系统内置
    private String isSysName;           // 是否系统内置
    /**
     * A primitive field, so an unset limit reads as 0.
     */
    private int usersLimit;         // 用户数目限制
    private String templateId;      // 引用菜单Id

    /**
     * Starts empty and non-null. setResources swaps in the given list object, and later rows from
     * setAddGridDetail are added to that list.
     */
    private List resources = new ArrayList();

	public String getRoleId() {
		return roleId == null ? "" : roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName == null ? "" : roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleAlias() {
		return roleAlias == null ? "" : roleAlias;
	}

	public void setRoleAlias(String roleAlias) {
		this.roleAlias = roleAlias;
	}

	public String getIsSys() {
		return isSys == null ? "0" : isSys;
	}

	public void setIsSys(String isSys) {
		this.isSys = isSys;
	}

	public int getUsersLimit() {
		return usersLimit;
	}

	public void setUsersLimit(int usersLimit) {
		this.usersLimit = usersLimit;
	}

	public String getTemplateId() {
		return templateId == null ? "" : templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	/**
	 * The resources list prints through its own toString, which for rows from setAddGridDetail is
	 * each ResourcesView's toString. isSysName is not printed.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=" + getRoleId());
		sb.append(", roleName=" + getRoleName());
		sb.append(", roleAlias=" + getRoleAlias());
		sb.append(", isSys=" + getIsSys());
		sb.append(", usersLimit=" + getUsersLimit());
		sb.append(", templateId=" + getTemplateId());
        sb.append(",resources="+getResources());
		sb.append("]");
		return sb.toString();
	}
	
	public static String getVERInfo()
	{
		return ("$Date: 2005/05/14 02:59:08 $,"
				+ "$Author: author1 $,"
				+ "$Revision: 1.3 $");				
	}

	public String getIsSysName() {
		return isSysName;
	}

	public void setIsSysName(String isSysName) {
		this.isSysName = isSysName;
	}
	/**
	 * Reads only args[0] as a count and appends that many empty ResourcesView rows to the current
	 * list. For example, ["2"] adds two rows. An empty array or non-numeric text throws.
	 */
	public void setAddGridDetail(String[] args) {
		if (args == null){
			return;
		}
		int resource = Integer.parseInt(args[0]);
		for(int i = 0 ; i < resource ; i ++){
			resources.add(new ResourcesView());
		}
	}

	public List getResources() {
		return resources;
	}

	public void setResources(List resources) {
		this.resources = resources;
	}
    
}
