/*
 * Contract for storing CommonSingleParms rows keyed by organization id: delete, load, insert, and
 * two partial updates, one for file ids and one for style.
 */
package net.privatra.bsp.lc.dao;

import net.privatra.bsp.lc.data.CommonSingleParms;

public interface ICommonSingleParmsDao {

	public void deleteCommonSingleParms(String organId);

	public CommonSingleParms getCommonSingleParms(String organId);

	
	public CommonSingleParms insertCommonSingleParms(CommonSingleParms commonsingleparms);

	public CommonSingleParms updateCommonSingleParms(CommonSingleParms commonsingleparms);
	
	public CommonSingleParms updateStyleCommonSingleParms(CommonSingleParms commonsingleparms);

}
