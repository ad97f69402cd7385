/*
 * Supplies access-decision voters, resource domains and resource DAOs by looking up named beans in
 * ComponentFactory. getRoleVoter, getResourceDomain and getResourceDao read the
 * "net.privatra.bsp.isExactPermit" setting on every call. Each picks the "exact…" bean only when
 * that setting is exactly "true". getRoleVoters ignores the setting: it caches the plain
 * "roleVoter" bean in a static field on first use.
 */
package net.privatra.bsp.permit;

import net.privatra.bsp.permit.pap.dao.IResourcesDao;
import net.privatra.bsp.permit.pap.domain.IResources;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionVoter;
import net.privatra.waf.ComponentFactory;
import net.privatra.web.taglib.util.Global;

public class PermitFactory {
  public static AbstractAccessDecisionVoter roleVoter = null ;
  public static AbstractAccessDecisionVoter exactRoleVoter = null ;
  public static IResources resourceDomain = null ;
  public static IResources exactResourceDomain = null ;
  public static IResourcesDao resourceDao = null ;
  public static IResourcesDao exactResourceDao = null ;
  /**
   * getRoleVoter
   *
   * @return AbstractAccessDecisionVoter
   */
  public static AbstractAccessDecisionVoter getRoleVoter(){
    String exactPermit = Global.getString("net.privatra.bsp.isExactPermit");
    // Any other value, including null, "TRUE" or " true", selects the plain bean.
    if (exactPermit != null && exactPermit.equals("true") ){
      return (AbstractAccessDecisionVoter) ComponentFactory.getBean("exactRoleVoter");
    }else{
      return (AbstractAccessDecisionVoter) ComponentFactory.getBean("roleVoter");
    }

  }
  public static AbstractAccessDecisionVoter getRoleVoters(){
    // Looks up the bean only while the field is null. Later calls return the same instance
    // whatever isExactPermit holds.
    if( roleVoter == null )
      roleVoter  = (AbstractAccessDecisionVoter) ComponentFactory.getBean("roleVoter");
    return roleVoter;
  }
  /**
   * getResourceDomain
   *
   * @return IResources
   */
  public static IResources getResourceDomain(){
    String exactPermit = Global.getString("net.privatra.bsp.isExactPermit");
    if (exactPermit != null && exactPermit.equals("true") ){
      return (IResources) ComponentFactory.getBean("exactResourceDomain");
    }else{
      return (IResources) ComponentFactory.getBean("resourceDomain");
    }
  }
  public static IResourcesDao getResourceDao(){
    String exactPermit = Global.getString("net.privatra.bsp.isExactPermit");
    if (exactPermit != null && exactPermit.equals("true") ){
      return (IResourcesDao) ComponentFactory.getBean("exactResourceDao");
    }else{
      return (IResourcesDao) ComponentFactory.getBean("resourceDao");
    }
  }
}
