/*
 * Base for decision managers that delegate to one role voter, fetched lazily from PermitFactory,
 * and hold settings for a subclass's pre-vote check: whether all-abstain means allow, whether
 * product mode is on, and the menu URL list. supports() answers from the voter, so the voter must
 * be obtainable before a manager is asked. Concrete subclasses supply decide() and
 * isPermittedBeforeVote().
 */
package net.privatra.bsp.permit.pdp.vote;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pdp.AccessDecisionManager;

public abstract class AbstractAccessDecisionManager implements AccessDecisionManager {

    /**
     * true:全部投放弃票时允许用户访问,false:全部投放弃票时不允许用户访问
     */

    private boolean allowIfAllAbstainDecisions = false;

    /**
     * 标识当前是否产品化模型
     */

    private boolean productModel = true;

    /**
     * 产品化模型需要获得的菜单链接
     */

    private String menuurl;

    /**
     * Package-visible cache of the voter; it is null until getRoleVoter() first runs, so code in
     * the package should read it through that getter.
     */
    AccessDecisionVoter exactRoleVoter;

    public void setAllowIfAllAbstainDecisions(boolean allowIfAllAbstainDecisions) {
        this.allowIfAllAbstainDecisions = allowIfAllAbstainDecisions;
    }

    public boolean isAllowIfAllAbstainDecisions() {
        return allowIfAllAbstainDecisions;
    }

    /**
     * 
     * @return 获得是否访问某资源uri的投票者
     */
    public AccessDecisionVoter getRoleVoter() {
        // Fetched from the factory on the first call and reused afterwards.
        if (exactRoleVoter == null) {
            exactRoleVoter = PermitFactory.getRoleVoter();
        }
        return exactRoleVoter;
    }

    /**
     * Delegates to the voter; AbstractAccessDecisionVoter's supports() returns true for every
     * class.
     */
    public boolean supports(Class clazz) {
        if (!this.getRoleVoter().supports(clazz)) {
            return false;
        }

        return true;
    }

    /**
     * 
     * @param url
     *            请求资源url
     * @return true如果匹配，不需进行下一步资源访问的权限控制，false需要进行下一步资源访问的权限控制
     */
    public abstract boolean isPermittedBeforeVote(String url);

    public boolean isProductModel() {
        return productModel;
    }

    public void setProductModel(boolean productModel) {
        this.productModel = productModel;
    }

    public String getMenuurl() {
        return menuurl;
    }

    public void setMenuurl(String menuurl) {
        this.menuurl = menuurl;
    }
}
