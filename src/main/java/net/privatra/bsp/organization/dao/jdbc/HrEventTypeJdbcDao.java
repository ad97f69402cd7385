/*
 * Reads and writes rows of PUB_HR_EVENT_TYPE, turning each row's four string columns into an
 * HrEventType. SQL text is built once into static fields by the static builder methods. Each
 * statement is wrapped in a nested query or update object that declares one VARCHAR parameter per
 * placeholder, in placeholder order. initDao creates and compiles these objects against the base
 * DAO's data source, and the public methods delegate to them, so initDao must run before any of
 * those methods is called. Every query maps its rows through getHrEventType, and insert and update
 * turn a zero row count into a RuntimeException.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IHrEventTypeDao;
import net.privatra.bsp.organization.domain.support.HrEventType;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 人事事件类型Dao的实现类
 *
 */
public class HrEventTypeJdbcDao extends BaseJdbcDao
		implements IHrEventTypeDao, java.io.Serializable {

	private static Log log = LogFactory
			.getLog(HrEventTypeJdbcDao.class);

	/**
	 * Static initializers run in textual order, and each builder uses only literals, so the SQL
	 * strings are ready before any nested statement class reads them.
	 */
	private static final String insertSql = getInsertSql();

	private static final String deleteSql = getDeleteSql();

	private static final String detailSql = getDetailSql();

	private static final String updateSql = getUpdateSql();
	
	private static final String querySql = getQuerySql();
	
	private static final String queryOrganTypeIncludeDefaultSql = getQueryOrganTypeIncludeDefaultSql();
	
	private static final String queryOrganTypeSql = getQueryOrganTypeSql();

	/**
	 * 增加人事事件类型的SQL
	 * @return sql语句
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_HR_EVENT_TYPE (");
		sb.append("EVENT_TYPE");
		sb.append(",");
		sb.append("ORGAN_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 修改人事事件类型的SQL
	 * @return sql语句
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		// Only TYPE_NAME and IS_SYS are changed; ORGAN_TYPE is left as stored, and EVENT_TYPE is
		// the row key in the WHERE clause.
		sb.append("UPDATE PUB_HR_EVENT_TYPE SET ");
		sb.append("TYPE_NAME=?");
		sb.append(" , ");
		sb.append("IS_SYS=?");
		sb.append(" WHERE ");
		sb.append("EVENT_TYPE=?");
		return sb.toString();
	}

	/**
	 * 删除人事事件类型的SQL
	 * @return sql语句
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_HR_EVENT_TYPE WHERE ");
		sb.append("EVENT_TYPE=?");
		return sb.toString();
	}

	/**
	 * 查询人事事件类型的SQL
	 * @return sql语句
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("EVENT_TYPE");
		sb.append(",");
		sb.append("ORGAN_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(" FROM PUB_HR_EVENT_TYPE WHERE ");
		sb.append("EVENT_TYPE=?");
		return sb.toString();
	}

	/**
	 * 查询所有人事事件类型的SQL
	 * @return sql语句
	 */
	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("EVENT_TYPE");
		sb.append(",");
		sb.append("ORGAN_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(" FROM PUB_HR_EVENT_TYPE");
		return sb.toString();
	}
	
	/**
	 * 根据单位类型列表获取人事事件类型,此方法会包含缺省所属的单位类型
	 * @return sql
	 */
	public static String getQueryOrganTypeIncludeDefaultSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("EVENT_TYPE");
		sb.append(",");
		sb.append("ORGAN_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_SYS");
		// The OR branch adds every row whose EVENT_TYPE is '0', whatever its ORGAN_TYPE, so those
		// rows come back for any organ type passed in, alongside the rows matched by the LIKE
		// pattern.
		sb.append(" FROM PUB_HR_EVENT_TYPE WHERE ORGAN_TYPE LIKE ? OR EVENT_TYPE='0'");
		return sb.toString();
	}
	
	/**
	 * Returns the same columns as the default-including query but filters only by the ORGAN_TYPE
	 * LIKE pattern, so rows with EVENT_TYPE '0' appear only when their organ type also matches.
	 */
	public static String getQueryOrganTypeSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("EVENT_TYPE");
		sb.append(",");
		sb.append("ORGAN_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(" FROM PUB_HR_EVENT_TYPE  WHERE ORGAN_TYPE LIKE ? ");
		return sb.toString();
	}

	/**
	 * 获取一个人事事件类型
	 * @param rs 存放人事事件类型结果集
	 * @return 一个人事事件类型
	 */
	protected static HrEventType getHrEventType(ResultSet rs) {
		HrEventType hrEventType = new HrEventType();
		try {
			// Columns are read by label, so every SELECT above must return these four column
			// names.
			hrEventType.setEventType(rs.getString("EVENT_TYPE"));
			hrEventType.setOrganType(rs.getString("ORGAN_TYPE"));
			hrEventType.setTypeName(rs.getString("TYPE_NAME"));
			hrEventType.setIsSys(rs.getString("IS_SYS"));
		} catch (SQLException e) {
			// A SQLException while reading a column is rethrown unchecked with a fixed message, so
			// callers of the mapping queries see a RuntimeException rather than the checked
			// exception.
			throw new RuntimeException("系统在查询人事事件类型时出错，操作无法继续");
		}
		return hrEventType;
	}
	/**
	 * 获取人事事件类型
	 *
	 */
	protected static class HrEventTypeDetail extends MappingSqlQuery
			implements java.io.Serializable {

		protected HrEventTypeDetail(DataSource ds) {
			super(ds, detailSql);
			// One VARCHAR parameter for the single EVENT_TYPE placeholder in detailSql.
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getHrEventType(rs);
		}

		/**
		 * 根据事件类型获取人事事件类型
		 * @param eventType
		 * @return 人事事件类型
		 */
		public HrEventType load(String eventType) {
			// The event type is bound as the only parameter, and a returned row is mapped through
			// getHrEventType.
			return (HrEventType) findObject(new Object[]{eventType});
		}
	}

	/**
	 * 保存人事事件类型
	 *
	 */
	protected static class HrEventTypeInsert extends SqlUpdate
			implements java.io.Serializable {
		protected HrEventTypeInsert(DataSource ds) {
			super(ds, insertSql);
			// Four VARCHAR parameters follow the column order EVENT_TYPE, ORGAN_TYPE, TYPE_NAME,
			// IS_SYS, and the array built in insert must keep that same order.
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(HrEventType hrEventType) {
			Object[] objs = new Object[]{hrEventType.getEventType(),
					hrEventType.getOrganType(),hrEventType.getTypeName(),
					hrEventType.getIsSys()};
			return super.update(objs);
		}
	}

	/**
	 * 更新人事事件类型
	 *
	 */
	protected static class HrEventTypeUpdate extends SqlUpdate
			implements java.io.Serializable {
		protected HrEventTypeUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(HrEventType hrEventType) {
			// Values follow the placeholder order of updateSql: the two SET values come first and
			// the EVENT_TYPE key comes last.
			Object[] objs = new Object[]{hrEventType.getTypeName(),hrEventType.getIsSys(),
					hrEventType.getEventType()};
			// The Object[] argument selects the inherited update overload rather than
			// update(HrEventType), so this is not a recursive call.
			return update(objs);
		}
	}

	/**
	 * 删除人事事件类型
	 *
	 */
	protected static class HrEventTypeDelete extends SqlUpdate
			implements java.io.Serializable {
		protected HrEventTypeDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String eventType) {
			Object[] objs = new Object[]{eventType};
			// Returns the number of rows deleted, which is zero when no row has that event type;
			// the outer delete discards this count.
			return super.update(objs);
		}
	}
	
	/**
	 * 查询所有人事事件类型
	 *
	 */
	protected static class HrEventTypeQuery extends MappingSqlQuery
			implements java.io.Serializable {

		protected HrEventTypeQuery(DataSource ds) {
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getHrEventType(rs);
		}

	}
	/**
	 * 根据单位类型查询人事事件类型,包含缺省的人事事件类型
	 */
	protected static class OrganTypeIncludeDefaultQuery extends MappingSqlQuery
			implements java.io.Serializable {
		protected OrganTypeIncludeDefaultQuery(DataSource ds) {
			super(ds, queryOrganTypeIncludeDefaultSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getHrEventType(rs);
		}
	}
	/**
	 * 根据单位类型查询人事事件类型
	 */
	protected static class OrganTypeQuery extends MappingSqlQuery
			implements java.io.Serializable {
		protected OrganTypeQuery(DataSource ds) {
			super(ds, queryOrganTypeSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getHrEventType(rs);
		}
	}	

	/**
	 * initDao fills these statement objects once, and all later calls on this DAO share them; each
	 * one stays null until initDao runs.
	 */
	private HrEventTypeDelete deleter = null;

	private HrEventTypeInsert inserter = null;

	private HrEventTypeDetail finder = null;

	private HrEventTypeUpdate updater = null;

	private OrganTypeIncludeDefaultQuery finderForTypeIncludeDefault = null;
	
	private OrganTypeQuery finderForType = null;

	protected void initDao() {
		// Each null check lets initDao run more than once without replacing a statement object
		// that is already built.
		if (null == deleter) {
			deleter = new HrEventTypeDelete(getDataSource());
			deleter.compile();
		}

		if (null == inserter) {
			inserter = new HrEventTypeInsert(getDataSource());
			inserter.compile();
		}

		if (null == finder) {
			finder = new HrEventTypeDetail(getDataSource());
			finder.compile();
		}

		if (null == updater) {
			updater = new HrEventTypeUpdate(getDataSource());
			updater.compile();
		}

		if (null == finderForTypeIncludeDefault) {
			finderForTypeIncludeDefault = new OrganTypeIncludeDefaultQuery(getDataSource());
			finderForTypeIncludeDefault.compile();
		}
		
		if (null == finderForType) {
			finderForType = new OrganTypeQuery(getDataSource());
			finderForType.compile();
		}
	}

	/**
	 * 删除人事事件类型
	 */
	public void delete(String eventType) {
		deleter.delete(eventType);
	}

	/**
	 * 获取人事事件类型
	 */
	public HrEventType get(String eventType) {
		return finder.load(eventType);
	}

	/**
	 * 增加人事事件类型
	 */
	public HrEventType insert(HrEventType hrEventType) {
		int i = inserter.insert(hrEventType);
		// Zero affected rows counts as failure: the same instance is returned on success, and
		// otherwise a RuntimeException is thrown.
		if (i > 0) {
			return hrEventType;
		}
		throw new RuntimeException("增加人事事件类型操作失败，可能原因是数据库连接不正确。");
	}

	/**
	 * 修改人事事件类型
	 */
	public HrEventType update(HrEventType hrEventType) {
		int i = updater.update(hrEventType);
		// An update whose EVENT_TYPE matches no row affects 0 rows, so an unknown event type also
		// ends in the RuntimeException below.
		if (i > 0)
			return hrEventType;
		throw new RuntimeException("修改人事事件类型操作失败，可能原因是数据库连接不正确。");
	}
	/**
	 * 根据单位类型列表获取人事事件类型
	 */
	public List getAllHrEventTypeOfOrganTypeIncludeDefault(String organType){
		// The organ type is bound with a trailing % so that LIKE does a prefix match. For example,
		// passing "12" binds "12%", which matches organ types "12" and "123". An empty string
		// binds "%", which matches every non-null ORGAN_TYPE.
		return finderForTypeIncludeDefault.execute( new Object[]{organType + "%"} );
	}
	/**
	 * 根据单位类型获得人事事件类型
	 */
	public List getAllHrEventTypeOfOrganType(String organType){
		// Uses the same prefix pattern as the method above, but leaves out rows with EVENT_TYPE
		// '0' unless their organ type matches.
		return finderForType.execute(new Object[]{organType +"%"});
	}
}
