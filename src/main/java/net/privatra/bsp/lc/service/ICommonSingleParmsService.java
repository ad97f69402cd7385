/*
 * Service contract working on CommonSingleParmsView objects keyed by organization id. It covers
 * loading, decoded display HTML and deletion, plus separate insert and update paths for the file
 * contents and for the style alone.
 */
package net.privatra.bsp.lc.service;

import net.privatra.bsp.lc.view.CommonSingleParmsView;

public interface ICommonSingleParmsService {


	public void deleteCommonSingleParms(String organId);

	public CommonSingleParmsView getCommonSingleParmsView(String organId);
	
	public String getShowHtml(String id);

	
	public CommonSingleParmsView insertCommonSingleParms(CommonSingleParmsView commonsingleparmsView);

	public CommonSingleParmsView updateCommonSingleParms(CommonSingleParmsView commonsingleparmsView);
	
	public CommonSingleParmsView insertStyleCommonSingleParms(CommonSingleParmsView commonsingleparmsView);

	public CommonSingleParmsView updateStyleCommonSingleParms(CommonSingleParmsView commonsingleparmsView);
	

}
