package net.privatra.bsp.permit.pap.service;

import net.privatra.bsp.permit.pap.view.GlobalView;

/**
 * One global settings record: read with getGlobalView, written with updateGlobal.
 */
public interface IGlobalService {
	/**
	 * 返回全局数据信息
	 * @return
	 */
	public GlobalView getGlobalView();
	
	/**
	 * 更新全局信息
	 * @param globalView
	 * @return
	 */
	public GlobalView updateGlobal(GlobalView globalView);
	
	
}
