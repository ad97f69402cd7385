/*
 * Builds a new BspInfoImpl on each call by copying fields from the Authentication's LoginUserInfo
 * principal, along with the principal itself. Both the authentication and its principal must be
 * non-null.
 */
package net.privatra.bsp.permit.pep.ui;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.BspInfoImpl;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;

public class GetBspInfo {
	
	public static BspInfo getBspInfo(Authentication authentication){
		BspInfoImpl info = new BspInfoImpl();
		String userId = "";
		// The user id stays "" unless the principal's id is a String.
		if(authentication.getPrincipal().getUserId() instanceof String){
			userId = authentication.getPrincipal().getUserId().toString();
		}
		LoginUserInfo user = authentication.getPrincipal();
		info.setCorporation(user.getCorporation());
		// The login corporation is always set to the user's own corporation, so the two match in
		// every BspInfo built here.
		info.setLoginCorporation(user.getCorporation());
		info.setDepartment(user.getDepartment());
		info.setEmployee(user.getEmployee());
		// The security level, the corporation and its only organ are read only when they are
		// non-null. Otherwise the matching fields are left unset.
		if(user.getSecurityLevel()!=null){
			info.setSecurityLevel(user.getSecurityLevel().getSecurityLevel());
		}
		info.setUserId(userId);
		info.setUserName(user.getUserName());
		if(user.getCorporation()!=null){
			info.setStruId(user.getCorporation().getStruId());
			if(user.getCorporation().getOnlyOrgan()!=null){
				info.setStruName(user.getCorporation().getOnlyOrgan().getOrganName());
			}
		}
		info.setStruTypeRefList(user.getStruTypeRefList());
		info.setUserDataRefList(user.getUserDataRefList());
		info.setLoginUserInfo(user);
		info.setAdminUser(user.isAdminUser());
		return info;
	}
	
}
