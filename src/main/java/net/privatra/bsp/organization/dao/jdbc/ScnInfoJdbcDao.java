/*
 * Maintains a single counter row in PUB_SCN_INFO, the one whose PARAM equals KEY. One nested
 * update object adds 1 to VAL, and one nested query reads the row into a ScnInfo. initDao builds
 * and compiles both. increase runs the update and then the read.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IScnInfoDao;
import net.privatra.bsp.organization.domain.support.ScnInfo;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScnInfoJdbcDao extends BaseJdbcDao implements IScnInfoDao {
	
	/**
	 * Every statement in this class binds this fixed value, so callers cannot address another row.
	 */
	private final static String KEY = "SCN";
	
	private static Log log = LogFactory.getLog(ScnInfoJdbcDao.class);
	
	private final static String increaseSql = getIncreaseSql();
	private final static String detailSql = getDetailSql();
	
	public static String getIncreaseSql() {
		StringBuffer sb = new StringBuffer();
		// The increment is done inside SQL rather than by reading and writing back the value; if
		// no row has this PARAM, zero rows change.
		sb.append("UPDATE PUB_SCN_INFO SET VAL=VAL+1 WHERE PARAM=?");
		return sb.toString();
	}
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT PARAM,INST,VAL FROM PUB_SCN_INFO WHERE PARAM=?");
		return sb.toString();
	}
	
	protected static class ScnInfoDetail extends MappingSqlQuery {
		protected ScnInfoDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			ScnInfo scnInfo = new ScnInfo();
			scnInfo.setKey(rs.getString("PARAM"));
			scnInfo.setInstance(rs.getString("INST"));
			// VAL is read with getInt, so a SQL NULL arrives as 0.
			scnInfo.setValue(rs.getInt("VAL"));
			return scnInfo;
		}

		public ScnInfo load() {
			return (ScnInfo) findObject(new Object[] { KEY });
		}
	}
	
	protected static class ScnInfoUpdate extends SqlUpdate {
		protected ScnInfoUpdate(DataSource ds) {
			super(ds, increaseSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		/**
		 * Overrides the no-argument update by supplying KEY and calling the Object[] overload.
		 */
		@Override
		public int update() {
			Object[] objs = new Object[] { KEY };
			return update(objs);
		}
	}
	private ScnInfoDetail finder = null;
	private ScnInfoUpdate updater = null;
	protected void initDao(){
		if (finder == null) {
			finder = new ScnInfoDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new ScnInfoUpdate(getDataSource());
			updater.compile();
		}
	}
	
	/**
	 * These are two separate statements. For a stored VAL of 41, the update writes 42 and the
	 * following load returns a ScnInfo with value 42.
	 */
	public final ScnInfo increase() {
		updater.update();
		ScnInfo scn = finder.load();
		return scn;
	}
	public final ScnInfo getScnInfo() {
		return finder.load();
	}
}
