package net.privatra.bsp.sys.parms.dao;

import java.util.Map;

import net.privatra.bsp.sys.parms.data.Parms;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Persistence for Parms records keyed by pkId. getParmsViewByKey finds a record by its key within
 * one struId; loadParms and loadSysParms return whole tables as maps.
 */
public interface IParmsDao {

	/**
	 * Method deleteParms.
	 * @param pkId String
	 */
	public void deleteParms(String pkId);

	/**
	 * Method getParms.
	 * @param pkId String
	 * @return Parms
	 */
	public Parms getParms(String pkId);

	/**
	 * Method insertParms.
	 * @param parms Parms
	 * @return Parms
	 */
	public Parms insertParms(Parms parms);

	/**
	 * Method updateParms.
	 * @param parms Parms
	 * @return Parms
	 */
	public Parms updateParms(Parms parms);

	/**
	 * Method getParmsViewByKey.
	 * @param key String
	 * @param struId String
	 * @return Parms
	 */
	public Parms getParmsViewByKey(String key, String struId);

	/**
	 * Method loadParms.
	 * @return Map
	 */
	public Map loadParms();

	/**
	 * Method loadSysParms.
	 * @return Map
	 */
	public Map loadSysParms();

	/**
	 * Method getAllParms.
	 * @param rowSelection RowSelection
	 * @return Page 参数表的一页，按键排序
	 */
	public Page getAllParms(RowSelection rowSelection);

}
