/*
 * Writes snapshots of organizations and structure members into the history tables, and clears
 * structure history by structure type. Each statement is a compiled SqlUpdate kept in a field.
 * initDao builds each one once, and the public methods only delegate to them, so initDao must have
 * run before any insert or delete call. The column lists, parameter types and value order come
 * from OrganJdbcDao and StruJdbcDao, so history rows follow the same layout as those DAOs' own
 * inserts.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IStruLogDao;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 组织与组织结构的历史记录：PUB_ORGAN_HIST、PUB_STRU_HIST，字段与PUB_ORGAN、PUB_STRU相同。
 */
public class StruLogJdbcDao extends BaseJdbcDao implements IStruLogDao {
	private static Log log = LogFactory.getLog(StruLogJdbcDao.class);

	private static final String deleteStruTypeLogSql = "DELETE FROM PUB_STRU_HIST WHERE STRU_TYPE=?";

	/**
	 * Reuses OrganJdbcDao's insert statement with the history table name. One parameter is
	 * declared per entry of OrganJdbcDao.TYPES, in order, so getValues must return its values in
	 * that same order and count.
	 */
	protected static class OrganLogInsert extends SqlUpdate {
		protected OrganLogInsert(DataSource ds) {
			super(ds, OrganJdbcDao.getInsertSql("PUB_ORGAN_HIST"));
			for (int i = 0; i < OrganJdbcDao.TYPES.length; i++) {
				declareParameter(new SqlParameter(OrganJdbcDao.TYPES[i]));
			}
		}

		public int insert(Organ organ) {
			return update(OrganJdbcDao.getValues(organ));
		}
	}

	/**
	 * Same scheme as OrganLogInsert, driven by StruJdbcDao's insert SQL, TYPES and getValues.
	 */
	protected static class StruLogInsert extends SqlUpdate {
		protected StruLogInsert(DataSource ds) {
			super(ds, StruJdbcDao.getInsertSql("PUB_STRU_HIST"));
			for (int i = 0; i < StruJdbcDao.TYPES.length; i++) {
				declareParameter(new SqlParameter(StruJdbcDao.TYPES[i]));
			}
		}

		public int insert(Stru stru) {
			return update(StruJdbcDao.getValues(stru));
		}
	}

	private OrganLogInsert organInserter = null;
	private StruLogInsert struInserter = null;
	private SqlUpdate struTypeLogDeleter = null;

	protected void initDao() {
		if (organInserter == null) {
			organInserter = new OrganLogInsert(getDataSource());
			organInserter.compile();
		}
		if (struInserter == null) {
			struInserter = new StruLogInsert(getDataSource());
			struInserter.compile();
		}
		if (struTypeLogDeleter == null) {
			struTypeLogDeleter = new SqlUpdate(getDataSource(), deleteStruTypeLogSql);
			struTypeLogDeleter.declareParameter(new SqlParameter(Types.VARCHAR));
			struTypeLogDeleter.compile();
		}
	}

	/**
	 * 记录组织的一个历史状态。
	 *
	 * @return 写入的行数
	 */
	public int insertOrgan(Organ organ) {
		return organInserter.insert(organ);
	}

	/**
	 * 记录组织结构成员的一个历史状态。
	 *
	 * @return 写入的行数
	 */
	public int insertStru(Stru stru) {
		return struInserter.insert(stru);
	}

	/**
	 * 删除某组织结构类型的全部结构历史记录。
	 *
	 * @return 删除的行数
	 */
	public int deleteStruTypeLog(String struType) {
		return struTypeLogDeleter.update(new Object[] { struType });
	}
}
