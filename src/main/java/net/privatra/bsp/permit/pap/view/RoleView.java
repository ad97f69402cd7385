/*
 * Holds a role's fields together with three lists and three matching id strings for the role's
 * available roles, granted roles and resources. The role string getters turn null into "", and
 * isSys reads as "0" when unset. Through IAddEditGrid, setAddGridDetail appends blank
 * ResourcesView rows to the resources list.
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
public class RoleView implements Serializable, IAddEditGrid {
	private String roleId; // 角色Id
	private String roleName; // 角色名称
	private String roleAlias; // 角色别名
	private String corporationId; // 组织机构ID
	private String isSys;
	private String isSysName; //是否系统内置
	/**
	 * The lists start empty and non-null, but the setters replace the list object itself, so
	 * setting null makes the getter return null and setAddGridDetail fail.
	 */
	private List availableRoles = new ArrayList();
	private List grantedRoles = new ArrayList();
	private List resources = new ArrayList();
	/**
	 * These id strings have no null default in their getters, unlike the role fields.
	 */
	private String availableRolesId;
	private String grantedRolesId;
	private String resourcesId;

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

	public String getCorporationId() {
		return corporationId == null ? "" : corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	public String getIsSys() {
		return isSys == null ? "0" : isSys;
	}

	public void setIsSys(String isSys) {
		this.isSys = isSys;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=" + getRoleId());
		sb.append(", roleName=" + getRoleName());
		sb.append(", roleAlias=" + getRoleAlias());
		sb.append(", corporationId=" + getCorporationId());
		sb.append(", isSys=" + getIsSys());
		// Each list is printed through its own toString, and the resources list carries the label
		// "operations". The id strings and isSysName are not printed.
		sb.append(", availableRoles" + getAvailableRoles());
		sb.append(",grantedRoles" + getGrantedRoles());
		sb.append(",operations" + getResources());
		sb.append("]");
		return sb.toString();
	}

	public static String getVERInfo() {
		return ("$Date: 2005/05/13 14:43:58 $," + "$Author: author1 $,"
				+ "$Revision: 1.9 $");
	}

	public List getAvailableRoles() {
		return availableRoles;
	}

	public List getGrantedRoles() {
		return grantedRoles;
	}

	public void setAvailableRoles(List availableRoles) {
		this.availableRoles = availableRoles;
	}

	public void setGrantedRoles(List grantedRoles) {
		this.grantedRoles = grantedRoles;
	}

	public String getAvailableRolesId() {
		return availableRolesId;
	}

	public String getGrantedRolesId() {
		return grantedRolesId;
	}

	public void setAvailableRolesId(String availableRolesId) {
		this.availableRolesId = availableRolesId;
	}

	public void setGrantedRolesId(String grantedRolesId) {
		this.grantedRolesId = grantedRolesId;
	}

	public List getResources() {
		return resources;
	}

	public String getResourcesId() {
		return resourcesId;
	}

	public void setResources(List resources) {
		this.resources = resources;
	}

	public void setResourcesId(String resourcesId) {
		this.resourcesId = resourcesId;
	}

	/**
	 * Only args[0] is read, and it is parsed as a row count. Rows are appended and the list is not
	 * cleared, so ["3"] on a list of two gives five entries. Zero or a negative number adds
	 * nothing, an empty array throws ArrayIndexOutOfBoundsException, and non-numeric text throws
	 * NumberFormatException.
	 */
	public void setAddGridDetail(String[] args) {
		if (args == null) {
			return;
		}
		int resource = Integer.parseInt(args[0]);
		for (int i = 0; i < resource; i++) {
			resources.add(new ResourcesView());
		}
	}

	public String getIsSysName() {
		return isSysName;
	}

	public void setIsSysName(String isSysName) {
		this.isSysName = isSysName;
	}
}
