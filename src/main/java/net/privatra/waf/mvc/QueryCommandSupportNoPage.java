package net.privatra.waf.mvc;

/**
 * 不分页的查询命令：query() 中以 helper.setDatas(List) 给出全部结果，
 * 页面得到 Page(list, list.size())。
 */
public abstract class QueryCommandSupportNoPage extends QueryCommandSupport {

	private static final long serialVersionUID = 1L;
}
