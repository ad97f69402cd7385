/*
 * Service for per-user parameters keyed by user ID and parameter name. All calls pass straight
 * through to IUserParmsDao except update, which fills in a missing note from the stored row.
 */
package net.privatra.bsp.permit.newmenu.domain.support;

import net.privatra.bsp.permit.newmenu.dao.IUserParmsDao;
import net.privatra.bsp.permit.newmenu.data.UserParms;
import net.privatra.bsp.permit.newmenu.domain.IUserParmsDomain;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserParmsDomainImpl extends BaseDomain implements IUserParmsDomain{
	private static Log log = LogFactory.getLog(UserParmsDomainImpl.class);

	private IUserParmsDao userParmsDao=null;
    
	public void deleteUserParms(String userId, String parmsName){
		this.getUserParmsDao().deleteUserParms(userId,parmsName);
	}
	
	
	public UserParms getUserParms(String userId, String parmsName){
		return this.getUserParmsDao().getUserParms(userId,parmsName);
	}
	
	public UserParms insertUserParms(UserParms userParms) {
		return this.getUserParmsDao().insertUserParms(userParms);
	}

	public UserParms updateUserParms(UserParms userParms){
		// A null or empty note keeps the stored one: the current row is read by user ID and
		// parameter name, and its note is copied in before writing. For example, an update with
		// note "" keeps the existing note.
		if ((userParms.getNote() == null) || userParms.getNote().equals(""))
		{
			userParms.setNote(this.getUserParmsDao().getUserParms(userParms.getUserId(),userParms.getParmsName()).getNote());
		}
		return this.getUserParmsDao().updateUserParms(userParms);
	}
	
	public IUserParmsDao getUserParmsDao(){
		return userParmsDao;
	}

	public void setUserParmsDao(IUserParmsDao userParmsDao){
		this.userParmsDao = userParmsDao;
	}

	/**
	 * Throws a RuntimeException when userParmsDao was not injected.
	 */
	protected  void initDomain(){
		if (getUserParmsDao() == null)
			throw new RuntimeException("UserParmsDomainImpl配置错误,属性UserParmsDao不能为空");
	}
	
	
}
