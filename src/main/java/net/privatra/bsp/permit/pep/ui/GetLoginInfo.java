/*
 * Gives static accessors for the current user. Each call fetches the Authentication from
 * ContextHolder's SecureContext, builds a fresh BspInfo through GetBspInfo and reads one value.
 * Without a SecureContext, every accessor throws a RuntimeException.
 */
package net.privatra.bsp.permit.pep.ui;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.pep.context.ContextHolder;
import net.privatra.bsp.permit.pep.context.SecureContext;

public class GetLoginInfo {
	
	public static Authentication getAuthentication(){
		if(ContextHolder.getContext()!=null&&ContextHolder.getContext() instanceof SecureContext){
			
			SecureContext sc = (SecureContext)ContextHolder.getContext();
			Authentication authentication = sc.getAuthentication();
			return authentication;
		}
		throw new RuntimeException("系统无法获取用户的会话信息.");
		
	}
	
	public static String getUserId(){
		BspInfo info =  GetBspInfo.getBspInfo(getAuthentication());
		return info.getUserId();
	}
	public static String getUserName(){
		BspInfo info =  GetBspInfo.getBspInfo(getAuthentication());
		return info.getUserName();
	}
	/**
	 * 获得用户归属组织的Id
	 */
	public static String getUserCorporationId(){
		BspInfo info =  GetBspInfo.getBspInfo(getAuthentication());
		if(info.getCorporation()!=null){
			return info.getCorporation().getStruId();
		}
		return null;
	}
	/**
	 * 获得用户登陆组织的Id
	 */
	public static String getLoginCorporationId(){
		// Because GetBspInfo copies the user's corporation into the login corporation, this
		// returns the same id as getUserCorporationId.
		BspInfo info =  GetBspInfo.getBspInfo(getAuthentication());
		if(info.getLoginCorporation()!=null){
			return info.getLoginCorporation().getStruId();
		}
		return null;
	}
	/**
	 * 获得登陆组织的名称
	 */
	public static String getLoginCorporationName(){
		BspInfo info =  GetBspInfo.getBspInfo(getAuthentication());
		if(info.getLoginCorporation()!=null){
			// Only the login corporation is null-checked. getOrgan() is dereferenced directly, so
			// it must be non-null.
			return info.getLoginCorporation().getOrgan().getOrganName();
		}
		return null;
	}
	
	
	
}
