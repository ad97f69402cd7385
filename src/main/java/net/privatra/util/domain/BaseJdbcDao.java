package net.privatra.util.domain;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 数据访问层的基类。数据源由 Spring 通过 setDataSource 注入，
 * 属性设置完成后调用 initDao()，子类在其中建立并编译查询对象。
 */
public abstract class BaseJdbcDao extends JdbcDaoSupport {

	/**
	 * 属性设置完成后的初始化，子类覆盖。
	 */
	protected void initDao() {
	}
}
