/*
 * Copies system-wide settings between the Global data type and its view, field for field in both
 * directions. The settings are the system id and name, the special user and role ids, the default
 * level and the password policy values. A null Global throws BaseRuntimeException before any
 * copying. Any exception during copying is rethrown as BaseRuntimeException with the original
 * exception as its cause.
 */
package net.privatra.bsp.permit.pap.utils;

import net.privatra.bsp.permit.pap.data.Global;
import net.privatra.bsp.permit.pap.view.GlobalView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 功能：实现数据与页面显示的转换
 */

public class GlobalViewUtils {
	public GlobalViewUtils() {
	}

	public static GlobalView getGlobalView(Global global) {
		if(global==null){
			// The check is outside the try, so this message is not wrapped again by the catch
			// below.
			throw new BaseRuntimeException("查询Global 记录为空 出错");
		}
		GlobalView view = new GlobalView();
		try {
			// Each getter result goes to the matching setter as it is; no conversion or default is
			// applied here.
			view.setSystemId(global.getSystemId());
			view.setSystemName(global.getSystemName());
			view.setGpublicUser(global.getGpublicUser());
			view.setSuperadminUser(global.getSuperadminUser());
			view.setSysadminUser(global.getSysadminUser());
			view.setSuperadminRole(global.getSuperadminRole());
			view.setSysadminRole(global.getSysadminRole());
			view.setDefaultLevel(global.getDefaultLevel());
			view.setPswdLifeTime(global.getPswdLifeTime());
			view.setLoginAttempts(global.getLoginAttempts());
			view.setPswdLockTime(global.getPswdLockTime());
			view.setPswdGraceTime(global.getPswdGraceTime());
			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Global得到GlobalView出错", e);
		}
	}

	/**
	 * 由GlobalView得到Global数据
	 *
	 * @param globalView
	 * @return global
	 */
	public static Global getGlobal(GlobalView globalView) {
		// A null view throws NullPointerException on the first getter, which the catch wraps.
		Global data = new Global();
		try {
			data.setSystemId(globalView.getSystemId());
			data.setSystemName(globalView.getSystemName());
			data.setGpublicUser(globalView.getGpublicUser());
			data.setSuperadminUser(globalView.getSuperadminUser());
			data.setSysadminUser(globalView.getSysadminUser());
			data.setSuperadminRole(globalView.getSuperadminRole());
			data.setSysadminRole(globalView.getSysadminRole());
			data.setDefaultLevel(globalView.getDefaultLevel());
			data.setPswdLifeTime(globalView.getPswdLifeTime());
			data.setLoginAttempts(globalView.getLoginAttempts());
			data.setPswdLockTime(globalView.getPswdLockTime());
			data.setPswdGraceTime(globalView.getPswdGraceTime());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由GlobalView得到Global出错", e);
		}
	}
}
