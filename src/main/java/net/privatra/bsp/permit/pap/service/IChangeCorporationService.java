package net.privatra.bsp.permit.pap.service;

import net.privatra.bsp.organization.domain.support.Stru;

/**
 * 实现集团名称的显示与修改。
 * 
 */
public interface IChangeCorporationService {

	/**
	 * 取得您公司的名称
	 * 
	 * @param struId
	 * @return
	 */
	public Stru getStru(String struId);

}
