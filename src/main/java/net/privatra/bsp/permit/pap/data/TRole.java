/*
 * Holds a role record with a user limit and template id, and fills in its permissions on first
 * read from an ITRoleOpts domain keyed by roleId. Each new instance fetches that domain from the
 * component factory as it is built, and a setter can replace it before permissions are loaded.
 * Once loaded, the permission list is cached and reused by later reads and adds.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.domain.ITRoleOpts;
import net.privatra.bsp.util.StringUtil;
import net.privatra.waf.ComponentFactory;

public class TRole implements Serializable{
	/**
	 * Fetched once per instance at construction; getPermissions reads it through the getter, so a
	 * domain set later is the one used.
	 */
	private ITRoleOpts troleOptsDomain = (ITRoleOpts)ComponentFactory.getBean("troleOptsDomain");
	private String roleId;
	private String roleName;
	private String roleAlias;
	private String isSys;
	/**
	 * Defaults to 0 when never set.
	 */
	private int usersLimit;
	private String templateId;
	private List permissions;

	/**
	 * Returns a cached list; otherwise, with a non-empty roleId, loads all permissions through the
	 * domain and caches them; otherwise caches an empty ArrayList, after which setting roleId no
	 * longer triggers a load.
	 */
	public List getPermissions()
	{
		if (permissions != null)
		{
			return permissions;
		}
		if ((permissions == null)
				&& !StringUtil.isEmptyString(roleId))
		{
			permissions = 
				getTroleOptsDomain().getAllTrolePemissions(roleId);
			return permissions;
		}
		permissions = new ArrayList();
		return permissions;

	}
	public void setPermissions(List permissions)
	{
		this.permissions = permissions;
	}

	/**
	 * Appends to the list from getPermissions, loading it first when needed; nothing is written
	 * back here.
	 */
	public void addPermission(Resource resource)
	{
		getPermissions().add(resource);
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleAlias() {
		return roleAlias;
	}

	public void setRoleAlias(String roleAlias) {
		this.roleAlias = roleAlias;
	}

	public String getIsSys() {
		return isSys;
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
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	
    /**
     * Prints the permissions field directly, so it shows null before the first load and never
     * triggers one.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ roleId=").append(roleId);
        sb.append(", roleName=").append(roleName);
        sb.append(", roleAlias=").append(roleAlias);
        sb.append(", isSys=").append(isSys);
        sb.append(", usersLimit=").append(usersLimit); 
        sb.append(", templateId=").append(templateId); 
        sb.append(", permissions=").append(permissions); 
        sb.append("]");
        return sb.toString();
    }

    public static String getVERInfo()
    {
            return "$Date: 2005/04/01 06:37:52 $,$Author: devuser $,$Revision: 1.2 $";
    }
	public ITRoleOpts getTroleOptsDomain() {
		return troleOptsDomain;
	}
	public void setTroleOptsDomain(ITRoleOpts troleOptsDomain) {
		this.troleOptsDomain = troleOptsDomain;
	}
	
}
