package net.privatra.help.comhelp.service;

import java.util.List;
import java.util.Map;

import net.privatra.help.comhelp.view.PubComhelpView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Help records in view form. In the shown implementation, getPubComhelpView and findByCondition
 * throw BaseRuntimeException when no record matches instead of returning null. Insert and update
 * return the view they were given.
 */
public interface IPubComhelpService {
	/**
	 * 根据帮助标识--主键删除单一记录
	 * @param helpId
	 * @return
	 */
	public int deletePubComhelp(String helpId);
	/**
	 * 根据主键数组删除多条记录
	 * @param helpId 帮助标识
	 * @return 删除的记录数
	 */
	public int batchdeletePubComhelp(String[] helpId);
	/**
	 * 根据helpId获得pubComhelpView
	 * @param helpId 帮助标识
	 * @return pubComhelpView
	 */
	public PubComhelpView getPubComhelpView(String helpId);
	/**
	 * 根据查询条件得到单条记录值
	 * @param condition 查询语句
	 * @return PubComhelpView
	 */
	public PubComhelpView findByCondition(String condition);
	/**
	 * 根据rowSelection和params 查索所有的PubComhelp
	 * @param rowSelection 行查询向量
	 * @param params 查询参数
	 * @return 页数据
	 */
	public Page getAllPubComhelp(RowSelection rowSelection,Map params);
	/**
	 * 不带分页的查询
	 * @param params
	 * @return
	 */
	public List getAllPubComhelpNoPage(Map params);
	/**
	 * 新增PubComhelp
	 * @param PubComhelpView pubComhelpView所有的字段
	 * @return PubComhelpView
	 */
	public PubComhelpView insertPubComhelp(PubComhelpView pubComhelpView);
	/**
	 * 更新PubComhelp 
	 * @param PubComhelpView  pubComhelp所有的字段
	 * @return PubComhelpView
	 */
	public PubComhelpView updatePubComhelp(PubComhelpView pubComhelpView);
	/**
	 * 得到动态帮助的接口
	 * @param RowSelection rowSelection，
	 * @param Map params
	 * @return 页面数据
	 */
	public Page getGridHelp(RowSelection rowSelection,Map params);
}
