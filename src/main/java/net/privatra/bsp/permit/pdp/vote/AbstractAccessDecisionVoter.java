/*
 * Votes on a web request by finding, among the principal's authorities, a resource whose URL rules
 * match the request URL and whose security level the user meets. Lookup tries the user's last-used
 * authorities first, then the not-used ones; a hit in the second list is moved to the first, so
 * later requests for it are found in the first pass. On a grant the resource is set on the
 * session's login info and, if flagged for audit, logged; every denial is logged. Subclasses
 * decide how a URL matches through getResource().
 */
package net.privatra.bsp.permit.pdp.vote;

import java.util.List;

import net.privatra.bsp.permit.audit.log.proxy.LogTypes;
import net.privatra.bsp.permit.audit.log.proxy.Proxy;
import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.context.BspInfoImpl;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pep.intercept.web.FilterInvocation;

public abstract class AbstractAccessDecisionVoter implements AccessDecisionVoter {

    public boolean supports(Class clazz) {

        return true;
    }

    /**
     * 获得当前用户所拥有的resource,如果当前url为空或resource中未找到返回null
     * 
     * @param authorities
     * @param url
     * @return Resource
     */
    public abstract Resource getResource(List authorities, String url, int userLevel);

    /**
     * object must be a FilterInvocation; any other type fails the cast even though supports()
     * accepts every class.
     */
    public int vote(Authentication authentication, Object object) {
        FilterInvocation fi = (FilterInvocation) object;
        String url = fi.getRequestUrl();
        Resource resultResource = null;
        LoginUserInfo user = authentication.getPrincipal();
        int userLevel = user.getSecurityLevel().getSecurityLevel();

        resultResource = getPermitResource(authentication, url, userLevel);

        if (resultResource != null) {
            // Assumes the session holds a BspInfoImpl under "UserLoginInfo"; the matched resource
            // is set on it.
            BspInfoImpl impl = (BspInfoImpl) fi.getHttpRequest().getSession().getAttribute(
                "UserLoginInfo");
            impl.setResource(resultResource);

            // The audit flag is compared as the string "1"; any other value skips the success log.
            if (resultResource.getIsAudit().equals("1")) {
                Proxy.logAuthorizationOk(fi.getHttpRequest(), user, resultResource,
                    LogTypes.AUTHORIZATION_SUCCESS);
            }
            return ACCESS_GRANTED;
        }
        else {
            Proxy.logAuthorizationFailed(fi.getHttpRequest(), user, url,
                LogTypes.AUTHORIZATION_FAILED);
            return ACCESS_DENIED;

        }
    }

    /**
     * Works on the principal's own lists and changes them, so a move is seen by every later
     * request of the same user.
     */
    private Resource getPermitResource(Authentication authentication, String url, int userLevel) {
        LoginUserInfo user = authentication.getPrincipal();
        List lastUsedList = user.getLastUsedAuthorities();
        List notUsedList = user.getNotUsedAuthorities();
        Resource result = null;
        // Check the last resource that issue url is belong to
        result = getResource(lastUsedList, url, userLevel);
        if (result != null) {
            // find resource from last found resource
            return result;
        }
        else {
            // find resource from all other resource
            result = getResource(notUsedList, url, userLevel);
            if (result != null) {
                // Locks on this voter instance, so list moves for all users sharing it run one at
                // a time.
                synchronized (this) {
                    lastUsedList.add(result);
                    notUsedList.remove(result);
                }
                return result;
            }
            else {
                // resource is not available
                return null;
            }
        }

    }

}
