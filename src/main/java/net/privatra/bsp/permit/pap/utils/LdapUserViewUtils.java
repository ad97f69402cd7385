/*
 * Copies user id, user name, e-mail and mobile between LdapUser records and LdapUserView objects,
 * singly or list by list. The list methods convert element by element in order, so one failing
 * element aborts the whole list and no partial result is returned.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.LdapUser;
import net.privatra.bsp.permit.pap.view.LdapUserView;
import net.privatra.commons.exception.BaseRuntimeException;

public class LdapUserViewUtils {
	
	public LdapUserViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getLdapUserListView(List datas) {
		// A null list gives null; an empty list gives a new empty list.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getLdapUserView((LdapUser)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getLdapUserList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getLdapUser((LdapUserView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static LdapUserView getLdapUserView(LdapUser entity) {		
		// This check sits outside the try, so a null entity gets its own message instead of the
		// wrapped conversion error.
		if (entity == null) {
			throw new BaseRuntimeException("查询LdapUser 记录为空 出错") ;
		} 
		LdapUserView vo = new LdapUserView();
		try {
			vo.setUserId(entity.getUserId());
			vo.setUserName(entity.getUserName());
			vo.setEMail(entity.getEMail());
			vo.setMobile(entity.getMobile());	
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由LdapUser得到LdapUserView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static LdapUser getLdapUser(LdapUserView vo) {
		// There is no null check here: a null view throws NullPointerException on its first
		// getter, and the catch wraps it in BaseRuntimeException.
		LdapUser data = new LdapUser();
		try {
			data.setUserId(vo.getUserId());
			data.setUserName(vo.getUserName());
			data.setEMail(vo.getEMail());
			data.setMobile(vo.getMobile());
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由LdapUserView得到LdapUser出错", e);
		}
	}
	
}
