/*
 * Forwards a user's authorized roles, permissions and operations on a resource to the UA domain
 * returned by getUaDomain, adding no logic of its own. Whether inherited roles are included
 * depends on that domain, as HierarchicalUA does.
 */
package net.privatra.bsp.permit.pap.domain.hierarchical;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.core.CoreUsers;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
*
* 通过 UA 域对象获取用户的授权角色、权限和对象操作。
*/
public class HierarchicalUsers extends CoreUsers {

    private static Log log = LogFactory.getLog(HierarchicalUsers.class);

    public List getAuthorizedRoles(User u) {
        return getUaDomain().getAuthorizedRoles(u);
    }

    public List getUserPermissions(User usr) {
        return getUaDomain().getUserPermission(usr);
    }

    public List getUserOperationsOnObject(User usr, Resource objectName) {
        return getUaDomain().getUserOperationsOnObject(usr, objectName);
    }

}
