/*
 * Stores and reads PUB_CANT_TYPE rows as CantType objects keyed by CANT_TYPE. The SQL text is
 * built into static strings at class load. initDao wraps each string in a parameterised query or
 * update object and compiles it once, and the public methods only forward arguments to those
 * objects. Row mapping happens inline in the detail query rather than in a shared helper.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.ICantTypeDao;
import net.privatra.bsp.organization.domain.support.CantType;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CantTypeJdbcDao extends BaseJdbcDao implements ICantTypeDao {
	private static Log log = LogFactory.getLog(CantTypeJdbcDao.class);
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();

	/**
	 * Three columns and three placeholders; CantTypeInsert declares types and passes values in
	 * this same order, with IN_USE last as CHAR.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_CANT_TYPE (");
		sb.append("CANT_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The key CANT_TYPE is the last parameter here, after TYPE_NAME and IN_USE, whereas it comes
	 * first in the insert.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_CANT_TYPE SET ");
		sb.append("TYPE_NAME=?");
		sb.append(" , ");
		sb.append("IN_USE=?");
		sb.append(" WHERE ");
		sb.append("CANT_TYPE=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_CANT_TYPE WHERE ");
		sb.append("CANT_TYPE=?");
		return sb.toString();
	}

	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("CANT_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM PUB_CANT_TYPE WHERE ");
		sb.append("CANT_TYPE=?");
		return sb.toString();
	}

	protected static class CantTypeDetail extends MappingSqlQuery {
		protected CantTypeDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Columns are read by name, so detailSql must keep selecting CANT_TYPE, TYPE_NAME and
		 * IN_USE; the CANT_TYPE value lands in the typeId property.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			CantType cantType = new CantType();
			cantType.setTypeId(rs.getString("CANT_TYPE"));
			cantType.setTypeName(rs.getString("TYPE_NAME"));
			cantType.setInUse(rs.getString("IN_USE"));
			return cantType;
		}

		public CantType load(String cantType) {
			return (CantType) findObject(new Object[] { cantType });
		}
	}

	protected static class CantTypeInsert extends SqlUpdate {
		protected CantTypeInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.CHAR));
		}

		public int insert(CantType cantType) {
			Object[] objs = new Object[] { cantType.getTypeId(),
					cantType.getTypeName(), cantType.getInUse() };
			return update(objs);
		}
	}

	protected static class CantTypeUpdate extends SqlUpdate {
		protected CantTypeUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			// The second position is IN_USE, hence CHAR; the third is the WHERE key.
			declareParameter(new SqlParameter(java.sql.Types.CHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int update(CantType cantType) {
			Object[] objs = new Object[] { cantType.getTypeName(),
					cantType.getInUse(), cantType.getTypeId() };
			return update(objs);
		}
	}

	protected static class CantTypeDelete extends SqlUpdate {
		protected CantTypeDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int delete(String cantType) {
			Object[] objs = new Object[] { cantType };
			return update(objs);
		}
	}

	/**
	 * These stay null until initDao builds and compiles them, and the public methods below use
	 * them without null checks.
	 */
	private CantTypeDelete deleter = null;

	private CantTypeInsert inserter = null;

	private CantTypeDetail finder = null;

	private CantTypeUpdate updater = null;

	/**
	 * Only missing executors are built, so repeated calls keep the already compiled objects.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new CantTypeDelete(getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new CantTypeInsert(getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new CantTypeDetail(getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new CantTypeUpdate(getDataSource());
			updater.compile();
		}
	}

	public final void deleteCantType(String cantType) {
		deleter.delete(cantType);
	}

	public final CantType getCantType(String cantType) {
		return finder.load(cantType);
	}

	/**
	 * The row count from the insert is ignored, and the argument is returned as is.
	 */
	public final CantType insertCantType(CantType cantType) {
		inserter.insert(cantType);
		return cantType;
	}

	/**
	 * An update matching no row is not reported; the caller gets its own object back.
	 */
	public final CantType updateCantType(CantType cantType) {
		updater.update(cantType);
		return cantType;
	}

}
