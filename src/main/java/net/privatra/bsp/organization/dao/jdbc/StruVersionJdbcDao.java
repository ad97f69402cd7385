/*
 * Maps rows of PUB_STRU_VERSION to StruVersion objects through JDBC. The SQL text is built once
 * into static strings at class load, and nested classes bind that text, declare parameter types in
 * placeholder order and map result rows. initDao creates and compiles one shared instance of each,
 * which the public methods then call, so it must run first. Listing all versions instead builds
 * and compiles a fresh query on each call from the detail statement's text.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IStruVersionDao;
import net.privatra.bsp.organization.domain.support.StruVersion;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @功能说明：PUB_STRU_VERSION (组织结构版本表)数据每一条记录的生命周期维护。<br>
 */
public class StruVersionJdbcDao extends BaseJdbcDao implements
		IStruVersionDao {

	private static Log log = LogFactory.getLog(StruVersionJdbcDao.class);

	// 插入语句
	private static final String insertSql = getInsertSql();

	// 删除语句
	private static final String deleteSql = getDeleteSql();

	// 查询语句：通过主键等条件来获取一个域对象的全部属性值。
	private static final String detailSql = getDetailSql();

	// 更新语句
	private static final String updateSql = getUpdateSql();

	/**
	 * Five columns and five placeholders, in the order in which StruVersionInsert declares types
	 * and fills its array.
	 */
	public static String getInsertSql() {
		// 插入语句
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_STRU_VERSION (");
		sb.append("VERSION");
		sb.append(",");
		sb.append("VERSION_DATE");
		sb.append(",");
		sb.append("VERSION_USER");
		sb.append(",");
		sb.append("END_SCN");
		sb.append(",");
		sb.append("VERSION_NOTE");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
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
	 * Only VERSION_USER and VERSION_NOTE change, so VERSION_DATE and END_SCN keep their inserted
	 * values; the VERSION key is bound last.
	 */
	public static String getUpdateSql() {
		// 更新语句
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_STRU_VERSION SET ");
		sb.append("VERSION_USER");
		sb.append("=?");
		sb.append(" , ");
		sb.append("VERSION_NOTE");
		sb.append("=?");
		sb.append(" WHERE ");
		sb.append("VERSION");
		sb.append("=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		// 删除语句
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_VERSION WHERE ");
		sb.append("VERSION");
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * getAllStruVersion cuts this text at " WHERE", so the column list and the FROM clause must
	 * stay before that word.
	 */
	public static String getDetailSql() {
		// 详细查询
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("VERSION");
		sb.append(",");
		sb.append("VERSION_DATE");
		sb.append(",");
		sb.append("VERSION_USER");
		sb.append(",");
		sb.append("END_SCN");
		sb.append(",");
		sb.append("VERSION_NOTE");
		sb.append(" FROM PUB_STRU_VERSION WHERE ");
		sb.append("VERSION");
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * @功能说明：根据组织结构版本编号查询一条记录。 <br>
	 */
	protected static class StruVersionDetail extends MappingSqlQuery {
		/**
		 * Declares the single VARCHAR key for the WHERE clause.
		 */
		protected StruVersionDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Takes caller-supplied SQL and declares no parameters, so it fits only statements without
		 * placeholders, as in getAllStruVersion.
		 */
		protected StruVersionDetail(DataSource ds, String sql) {
			super(ds, sql);
		}

		// 将查询结果整理成域对象的属性。
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			StruVersion struversion = new StruVersion();
			struversion.setVersion(rs.getString("version"));
			struversion.setVersionDate(rs.getString("version_date"));
			struversion.setVersionUser(rs.getString("version_user"));
			// getInt returns 0 when END_SCN is SQL NULL, so a null reads as 0.
			struversion.setEndScn(rs.getInt("end_scn"));
			struversion.setVersionNote(rs.getString("version_note"));
			return struversion;
		}

		public StruVersion load(String version) {
			return (StruVersion) findObject(new Object[] { version });
		}
	}

	/**
	 * @功能说明：记录插入类。 <br>
	 */
	protected static class StruVersionInsert extends SqlUpdate {

		/**
		 * VERSION_DATE is bound as CHAR and END_SCN as INTEGER; the others are VARCHAR.
		 */
		protected StruVersionInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(StruVersion struversion) {
			// The int END_SCN is boxed into an Integer to fill the Object array that update takes.
			Object[] objs = new Object[] { struversion.getVersion(),
					struversion.getVersionDate(), struversion.getVersionUser(),
					new Integer(struversion.getEndScn()),
					struversion.getVersionNote() };
			return this.update(objs);
		}
	}

	/**
	 * @功能说明：更新类。 <br>
	 */
	protected static class StruVersionUpdate extends SqlUpdate {

		protected StruVersionUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(StruVersion struversion) {
			// The key comes last to match the WHERE placeholder that follows the two SET
			// placeholders.
			Object[] objs = new Object[] { struversion.getVersionUser(),
					struversion.getVersionNote(), struversion.getVersion() };
			return this.update(objs);
		}
	}

	/**
	 * @功能说明：删除类。 <br>
	 */
	protected static class StruVersionDelete extends SqlUpdate {

		protected StruVersionDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String struversion) {
			Object[] objs = new Object[] { struversion };
			return this.update(objs);
		}
	}

	private StruVersionDelete deleter = null;

	private StruVersionInsert inserter = null;

	private StruVersionDetail finder = null;

	private StruVersionUpdate updater = null;

	/**
	 * @功能说明：初始化 <br>
	 */
	protected void initDao() {

		// Builds each shared statement only while its field is null and compiles it before storing
		// it, so later calls reuse the same objects.
		if (deleter == null) {
			deleter = new StruVersionDelete(this.getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new StruVersionInsert(this.getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new StruVersionDetail(this.getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new StruVersionUpdate(this.getDataSource());
			updater.compile();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruVersionDao#deleteStruVersion(java.lang.String)
	 */
	final public void deleteStruVersion(String version) {
		deleter.delete(version);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruVersionDao#getStruVersion(java.lang.String)
	 */
	final public StruVersion getStruVersion(String version) {
		return (StruVersion) finder.load(version);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruVersionDao#insertStruVersion(net.privatra.bsp.organization.domain.support.StruVersion)
	 */
	final public StruVersion insertStruVersion(StruVersion struversion) {
		// The insert row count is not checked here, and the argument is returned as given.
		inserter.insert(struversion);
		return struversion;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruVersionDao#updateStruVersion(net.privatra.bsp.organization.domain.support.StruVersion)
	 */
	final public StruVersion updateStruVersion(StruVersion struversion) {
		// The update row count is not checked, so a VERSION with no row still returns the
		// argument.
		updater.update(struversion);
		return struversion;
	}

	final public List getAllStruVersion() {
		// For example, the detail text "SELECT
		// VERSION,VERSION_DATE,VERSION_USER,END_SCN,VERSION_NOTE FROM PUB_STRU_VERSION WHERE
		// VERSION=?" is cut before " WHERE" and becomes "SELECT ... FROM PUB_STRU_VERSION ORDER BY
		// END_SCN DESC, VERSION DESC", so the highest END_SCN comes first and ties are ordered by
		// VERSION, descending.
		StruVersionDetail query = new StruVersionDetail(getDataSource(), detailSql.substring(0,
				detailSql.indexOf(" WHERE")) + " ORDER BY END_SCN DESC, VERSION DESC");
		// Compiled on each call because this query is new every time and is not kept in a field.
		query.compile();
		// Runs without arguments, matching the constructor that declares no parameters, and
		// returns every row as mapped by mapRow.
		return query.execute();
	}

}
