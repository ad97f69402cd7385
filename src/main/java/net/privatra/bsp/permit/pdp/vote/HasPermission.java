/*
 * Static helpers answering whether a user may reach a URL without running a full vote: each
 * overload first applies the configured manager's pre-vote check, then asks the role voter for a
 * matching resource in the user's authorities at the user's security level. They differ only in
 * where the user comes from: the current context, a given BspInfo, or a lookup by user id. Unlike
 * vote(), they do not log, update the session or reorder the last-used lists.
 */
package net.privatra.bsp.permit.pdp.vote;

import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.authentication.providers.GetUser;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.waf.ComponentFactory;

public class HasPermission {
    /**
     * Both are resolved once at class load; the bean named accessDecisionManager must be an
     * AbstractAccessDecisionManager or the class fails to initialize.
     */
    private static AbstractAccessDecisionManager manager = (AbstractAccessDecisionManager)ComponentFactory.getBean("accessDecisionManager");
    private static AbstractAccessDecisionVoter roleVoter = PermitFactory.getRoleVoter();

    /**
     * 判定是否有访问url资源的权限
     * @param url
     * @return true 有；false 无；
     */
    public static boolean hasPermission(String url) {
        if (manager.isPermittedBeforeVote(url))
            return true;

        BspInfo info = GetBspInfo.getBspInfo();
        List list = info.getAuthorities();
        Resource resource = null;
        // No authorities means no access unless the pre-vote check already allowed the URL.
        if (list == null || list.size()==0)
            return false;

        resource = roleVoter.getResource(list, url, info.getSecurityLevel());
        return (resource != null);
    }


    /**
     * 判定某个用户的是否有访问url资源的权限
     * @param info
     * @param url
     * @return true 有；false 无；
     */
    public static boolean hasPermission(BspInfo info,String url) {
        if (manager.isPermittedBeforeVote(url))
            return true;

        List list = info.getAuthorities();
        Resource resource = null;
        if (list == null || list.size()==0)
            return false;

        resource = roleVoter.getResource(list, url, info.getSecurityLevel());
        return (resource != null);
    }

    /**
     * 判定某个用户的是否有访问url资源的权限
     * @param url
     * @param userId
     * @return true 有；false 无；
     */
    public static boolean hasPermission(String url,String userId) {
        if (manager.isPermittedBeforeVote(url))
            return true;

        // Uses the looked-up user's full authority list and getSecurityLevelId() rather than the
        // current context's values.
        LoginUserInfo info = GetUser.getUser(userId);
        List list = info.getUserAuthorities();
        Resource resource = null;
        if (list == null || list.size()==0)
            return false;

        resource = roleVoter.getResource(list, url, info.getSecurityLevelId());
        return (resource != null);
    }
}
