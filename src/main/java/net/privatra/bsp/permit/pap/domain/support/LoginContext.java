/*
 * Static pass-throughs that return the logged-in user's id and corporation id and name from
 * GetLoginInfo.
 */
package net.privatra.bsp.permit.pap.domain.support;

import net.privatra.bsp.permit.pep.ui.GetLoginInfo;

public class LoginContext {

    public static String getUserId(){
        return GetLoginInfo.getUserId();
    }

    public static String getCorporationId(){
        return GetLoginInfo.getLoginCorporationId();
    }

    public static String getCorporationName(){
        return GetLoginInfo.getLoginCorporationName();
    }

}
