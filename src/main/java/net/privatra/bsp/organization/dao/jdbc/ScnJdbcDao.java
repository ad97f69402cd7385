/*
 * Writes and reads records in PUB_SCN, keyed by SCN_ID. An insert statement and a lookup statement
 * are built into static SQL strings and wrapped in nested update and query objects. initDao
 * creates and compiles both, and getScn and insertScn delegate to them. The parameters mix SQL
 * types: SCN is bound as INTEGER and SCN_DATE as CHAR, while the rest are VARCHAR.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IScnDao;
import net.privatra.bsp.organization.domain.support.Scn;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScnJdbcDao extends BaseJdbcDao implements IScnDao {
	private static Log log = LogFactory.getLog(ScnJdbcDao.class);
	private static final String insertSql = getInsertSql();
	private static final String detailSql = getDetailSql();
	/**
	 * The column order here fixes the order in which ScnInsert declares its parameter types and in
	 * which ScnInsert.insert fills its array.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_SCN (");
		sb.append("SCN_ID");sb.append(",");
		sb.append("SCN");sb.append(",");
		sb.append("SCN_DATE");sb.append(",");
		sb.append("SCN_USER");sb.append(",");
		sb.append("SCN_TYPE");
		sb.append(") VALUES(");
		sb.append("?");sb.append(",");
		sb.append("?");sb.append(",");
		sb.append("?");sb.append(",");
		sb.append("?");sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("SCN_ID");sb.append(",");
		sb.append("SCN");sb.append(",");
		sb.append("SCN_DATE");sb.append(",");
		sb.append("SCN_USER");sb.append(",");
		sb.append("SCN_TYPE");
		sb.append(" FROM PUB_SCN WHERE ");
		sb.append("SCN_ID=?");
		return sb.toString();
	}

	protected static class ScnDetail extends MappingSqlQuery {
		protected ScnDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		/**
		 * scn is read with getInt, so a NULL SCN becomes 0; scn_date is read as a string, matching
		 * the string that insert binds.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Scn scn = new Scn();
			scn.setScnId(rs.getString("scn_id"));
			scn.setScn(rs.getInt("scn"));
			scn.setScnDate(rs.getString("scn_date"));
			scn.setScnUser(rs.getString("scn_user"));
			scn.setScnType(rs.getString("scn_type"));
			return scn;
		}
		public Scn load(String scnId) {
			return (Scn) findObject(new Object[] { scnId });
		}
	}
	protected static class ScnInsert extends SqlUpdate {
		protected ScnInsert(DataSource ds) {
			super(ds, insertSql);
			// The declared types line up with insertSql's columns: SCN_ID VARCHAR, SCN INTEGER,
			// SCN_DATE CHAR, and SCN_USER and SCN_TYPE VARCHAR.
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * The int from getScn is boxed because the parameter array holds objects. For example, scn
		 * 7 is bound as Integer 7 to the INTEGER placeholder, and the date string goes to the CHAR
		 * slot unchanged.
		 */
		public int insert(Scn scn) {
			Object[] objs = new Object[] {scn.getScnId(),new Integer(scn.getScn()),scn.getScnDate(),scn.getScnUser(),scn.getScnType()};
			return update(objs);
		}
	}
	private ScnInsert inserter=null;
	private ScnDetail finder=null;
	/**
	 * Both statement objects must exist before getScn or insertScn is called; the null checks keep
	 * an existing compiled instance on a repeated call.
	 */
	protected void initDao(){
		if(inserter == null){
			inserter=new ScnInsert(getDataSource());
			inserter.compile();
		}
		if(finder == null){
			finder=new ScnDetail(getDataSource());
			finder.compile();
		}
	}
	public final Scn getScn(String scnId){
		return finder.load(scnId);
	}
	/**
	 * Returns the same Scn it received; the row count from the insert is not returned.
	 */
	public final Scn insertScn(Scn scn){
		inserter.insert(scn);
		return scn;
	}

}
