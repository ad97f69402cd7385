/*
 * Diagnostic routine that dumps the current session context and the logged-in user's role and
 * permission data. test() reads the BspInfo for the current request from GetBspInfo and logs its
 * fields at debug level. It then loads the matching User through the injected users domain and
 * logs roles, authorities, permissions, and assigned and authorized roles. Finally it repeats most
 * of the context fields on standard output.
 */
package net.privatra.bsp.permit.pap.domain.support;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.ITestBspInfo;
import net.privatra.bsp.permit.pap.domain.IUsers;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestBspInfoImpl implements ITestBspInfo {
  private static Log log = LogFactory.getLog(TestBspInfoImpl.class);
  /**
   * Package-visible and set through setUserDomain. test() needs it set, because the getter returns
   * it without a check.
   */
  IUsers userDomain = null;

  public void test() {
    BspInfo bspInfo = GetBspInfo.getBspInfo();
    log.debug("----------------------bspInfo--------------------- getLoginCorporation:" + bspInfo.getLoginCorporation());
    log.debug("----------------------bspInfo--------------------- getCorporation:" + bspInfo.getCorporation());
    log.debug("----------------------bspInfo--------------------- getEmployee:" + bspInfo.getEmployee());
    log.debug("----------------------bspInfo---------------------getLoginDate:" + bspInfo.getLoginDate());
    log.debug("----------------------bspInfo---------------------getUserId:" + bspInfo.getUserId());
    log.debug("----------------------bspInfo---------------------getUserName:" + bspInfo.getUserName());
    log.debug("----------------------bspInfo---------------------getStruId:" + bspInfo.getStruId());
    log.debug("----------------------bspInfo---------------------getStruName:" + bspInfo.getStruName());
    // Both data-resource permit lookups use the fixed key "2", once for the current permit and
    // once for the default permit.
    log.debug("----------------------bspInfo---------------------getDataResourcePermit2:" + bspInfo.getDataResourcePermit("2"));
    log.debug("----------------------bspInfo---------------------getDefaultDataResourcePermit2:" + bspInfo.getDefaultDataResourcePermit("2"));
    // The user is looked up by the id in the session context and must exist, because its fields
    // are read right after without a null check.
    User user = getUserDomain().getUser(bspInfo.getUserId());
    log.debug("-----------------------------user role----------------------:" + user.getUserRoles());
    log.debug("-----------------------------user authorities----------------------:" + user.getUserAuthorities());
    // These three values are computed by the users domain from the loaded User rather than read
    // directly off it.
    log.debug("---------------------bspInfo------------------用户关于权限的信息：" + getUserDomain().getUserPermissions(user));
    log.debug("---------------------bspInfo------------------用户关于角色的信息：" + getUserDomain().getAssignedRoles(user));
    log.debug("---------------------bspInfo------------------用户关于角色的信息：" + getUserDomain().getAuthorizedRoles(user));
    // The console copy leaves out the login date and the user role data that were logged above.
    System.out.println("----------------------bspInfo--------------------- getLoginCorporation:" + bspInfo.getLoginCorporation());
    System.out.println("----------------------bspInfo--------------------- getCorporation:" + bspInfo.getCorporation());
    System.out.println("----------------------bspInfo--------------------- getEmployee:" + bspInfo.getEmployee());
    System.out.println("----------------------bspInfo---------------------getUserId:" + bspInfo.getUserId());
    System.out.println("----------------------bspInfo---------------------getUserName:" + bspInfo.getUserName());
    System.out.println("----------------------bspInfo---------------------getStruId:" + bspInfo.getStruId());
    System.out.println("----------------------bspInfo---------------------getStruName:" + bspInfo.getStruName());
    System.out.println("----------------------bspInfo---------------------getDataResourcePermit2:" + bspInfo.getDataResourcePermit("2"));
    System.out.println("----------------------bspInfo---------------------getDefaultDataResourcePermit2:" + bspInfo.getDefaultDataResourcePermit("2"));
  }

  /**
   * Returns the field as is, possibly null if setUserDomain was never called.
   */
  public IUsers getUserDomain() {
    return userDomain;
  }

  public void setUserDomain(IUsers userDomain) {
    this.userDomain = userDomain;
  }

}
