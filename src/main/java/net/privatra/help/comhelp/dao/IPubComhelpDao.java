package net.privatra.help.comhelp.dao;

import java.util.List;
import java.util.Map;

import net.privatra.help.comhelp.data.PubComhelp;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Data access for PubComhelp records. The shown service wraps each record it gets from here in a
 * PubComhelpView. It treats every row of the getGridHelp page as a Map keyed by column name, and
 * adds a RETURN_VALUES entry to each row.
 */
public interface IPubComhelpDao{
	/**
	 * 根据主键删除记录
	 * @param helpId
	 * @return
	 */
	public int deletePubComhelp(String helpId);
	/**
	 * 根据主键删除多条记录
	 * @param helpId
	 * @return
	 */
	public int batchdeletePubComhelp(String[] helpId);
	/**
	 * 根据主键获得记录集
	 * @param helpId
	 * @return
	 */
	public PubComhelp getPubComhelp(String helpId);
	/**
	 * 查询所有的数据
	 * @param rowSel
	 * @param params
	 * @return
	 */
	public Page getAllPubComhelp(RowSelection rowSel,Map params);
	/**
	 * 查询所有的记录
	 * @param params
	 * @return
	 */
	public List getAllPubComhelpNoPage(Map params);
	/**
	 * 增加一条记录
	 * @param pubComhelp
	 * @return
	 */
	public PubComhelp insertPubComhelp(PubComhelp pubComhelp);
	/**
	 * 更新一条记录
	 * @param pubComhelp
	 * @return
	 */
	public boolean updatePubComhelp(PubComhelp pubComhelp);
	/**
	 * 按条件查询单条记录
	 * @param condition
	 * @return
	 */
	public PubComhelp findByCondition(String condition);
	/**
	 * 获得查询条件
	 * @param map
	 * @return
	 */
	public String getSearchCondition(Map map);
	/**
	 * 按条件查询所有带分页
	 * @param condition
	 * @param rowSel
	 * @return
	 */
	public Page queryPageByCondition(String condition,RowSelection rowSel);
	/**
	 * 按条件查询所有
	 * @param condition
	 * @return
	 */
	public List queryListByCondition(String condition);
	/**
	 * 动态帮助
	 * @param rowSel
	 * @param params
	 * @return
	 */
	public Page getGridHelp(RowSelection rowSel,Map params);
}
