/*
 * Marker subclass of QueryCommandSupport with no behaviour of its own; subclasses implement query
 * as for the parent.
 */
package net.privatra.waf.mvc;

/**
 * 首次显示即查询的分页查询命令（如邮箱列表）：query() 中以
 * helper.setPage(service.getXxx(helper.getRowSelection(), map)) 给出当前页。
 */
public abstract class QueryCommandSupportWithInit extends QueryCommandSupport {

	private static final long serialVersionUID = 1L;
}
