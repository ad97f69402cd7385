/*
 * Decides access with a single voter: URLs cleared by isPermittedBeforeVote skip voting, a grant
 * returns, a denial throws AccessDeniedException, and an abstain returns without throwing. The
 * pre-vote check lets through empty URLs, every URL when product mode is off, and, in product
 * mode, URLs equal to a configured menu entry or a logout entry.
 */
package net.privatra.bsp.permit.pdp.vote;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.exception.AccessDeniedException;
import net.privatra.bsp.permit.pep.intercept.web.FilterInvocation;

public class AffirmativeBased extends AbstractAccessDecisionManager {

    /**
     * Semicolon-separated URLs always allowed before voting; each is compared with the request URL
     * after one leading slash is removed.
     */
    public static String logouturl = "logout.cmd?method=logout;logout";

    public void decide(Authentication authentication, Object object) throws AccessDeniedException {
        FilterInvocation fi = (FilterInvocation) object;
        String url = fi.getRequestUrl();

        if (isPermittedBeforeVote(url))
            return;

        int deny = 0;

        int result = getRoleVoter().vote(authentication, object);

        switch (result) {
            case AccessDecisionVoter.ACCESS_GRANTED:
                return;

            case AccessDecisionVoter.ACCESS_DENIED:
                deny++;

                break;

            default:
                break;
        }

        if (deny > 0) {
            System.out.println("------------------------------拒绝访问的资源url：" + url);
            throw new AccessDeniedException(
                "只有授权用户才能访问系统资源，请确认您的是否有访问当前资源的权限，如有疑问，请与系统管理员联系.");
        }
    }

    public boolean isPermittedBeforeVote(String url) {

        // A null or blank URL is allowed without voting.
        if (!(url != null && !url.trim().equals("")))
            return true;

        // Example: "/logout.cmd?method=logout" becomes "logout.cmd?method=logout", equal to the
        // first logout entry, so it passes; the stripped value stays local and the voter still
        // sees the original URL.
        if (url.startsWith("/")) {
            url = url.substring(1);
        }

        if (this.isProductModel() == false) {
            return true;
        }

        // menuurl must be set when product mode is on; entries must match exactly, so a menu URL
        // with a different query string goes to the vote.
        String[] menuUrls = this.getMenuurl().split(";");//从配置文件里获得右边主界面的url

        for (int i = 0; i < menuUrls.length; i++) {
            if (url.equals(menuUrls[i])) {
                return true;
            }
        }

        String[] logout = logouturl.split(";");

        if (url != null) {
            for (int i = 0; i < logout.length; i++) {
                if (url.equals(logout[i])) {
                    return true;
                }
            }
        }
        else {
            return false;
        }
        return false;
    }
}
