/*
 * Declares storage operations for common parameter records keyed by parms code: delete, single
 * fetch, filtered search paged or unpaged, insert and update.
 */
package net.privatra.bsp.base.common.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.common.data.CommonParms;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface ICommonParmsDao {

	public void deleteCommonParms(String parmsCode);

	public CommonParms getCommonParms(String parmsCode);

	public Page getAllCommonParms(RowSelection rowSelection, Map map);

	public List getAllCommonParmsNoPage(Map map);

	public CommonParms insertCommonParms(CommonParms commonParms);

	public CommonParms updateCommonParms(CommonParms commonParms);

}
