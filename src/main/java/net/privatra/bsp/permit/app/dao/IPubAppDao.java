package net.privatra.bsp.permit.app.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.app.data.PubApp;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Data access for PUB_APP rows keyed by appId. Insert and update return the same object they are
 * given, not a reloaded row.
 */
public interface IPubAppDao {
	/**
	 * 删除一个 删除条件 <b>此 PubAppId</b>
	 */
	public void deletePubApp(String appId);
	/**
	 * 根据 <b>此 PubAppId</b> 查找一个PubApp对象
	 * 
	 */
	public PubApp getPubApp(String appId);
	/**
	 * 插入一个PubApp对象
	 * 
	 * @return PubApp PubApp 对象
	 */
	public PubApp insertPubApp(PubApp s);
	/**
	 * 保存一个PubApp对象
	 * 
	 * @return PubApp PubApp 对象
	 */
	public PubApp updatePubApp(PubApp s);
	/**
	 * 分页查询所有PubApp
	 * 
	 * @return Page 查询出来的数据
	 */
	public Page getAllPubApp(RowSelection rowSelection, Map parambMap);
	/**
	 * 查询所有PubApp
	 * 
	 * @return List 查询出来的数据
	 */
	public List getAllPubAppNoPage(Map parambMap);

}
