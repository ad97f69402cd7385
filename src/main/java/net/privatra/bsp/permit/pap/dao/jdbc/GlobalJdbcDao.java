/*
 * Reads and writes the PUB_GLOBAL settings table through two statement objects that initDao builds
 * and compiles once. get and update only delegate to them, so initDao must run first. The table is
 * handled as one settings record: reads keep only the first row, and the update statement has no
 * WHERE clause.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IGlobalDao;
import net.privatra.bsp.permit.pap.data.Global;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

public class GlobalJdbcDao extends BaseJdbcDao implements IGlobalDao {

	protected static class GlobalDetail extends MappingSqlQuery {

		protected GlobalDetail(DataSource ds) {
			// Unfiltered select with no parameters. mapRow copies seven string columns and reads
			// the five numeric settings with getInt.
			super(
					ds,
					"SELECT SYSTEM_ID,SYSTEM_NAME,GPUBLIC_USER,SUPERADMIN_USER,SYSADMIN_USER,"
							+ "SUPERADMIN_ROLE,SYSADMIN_ROLE,DEFAULT_LEVEL,"
							+ "PSWD_LIFE_TIME,LOGIN_ATTEMPTS,PSWD_LOCK_TIME,PSWD_GRACE_TIME "
							+ "FROM PUB_GLOBAL ");
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Global global = new Global();

			global.setSystemId(rs.getString("SYSTEM_ID"));
			global.setSystemName(rs.getString("SYSTEM_NAME"));
			global.setGpublicUser(rs.getString("GPUBLIC_USER"));
			global.setSuperadminUser(rs.getString("SUPERADMIN_USER"));
			global.setSysadminUser(rs.getString("SYSADMIN_USER"));
			global.setSuperadminRole(rs.getString("SUPERADMIN_ROLE"));
			global.setSysadminRole(rs.getString("SYSADMIN_ROLE"));
			global.setDefaultLevel(rs.getInt("DEFAULT_LEVEL"));
			global.setPswdLifeTime(rs.getInt("PSWD_LIFE_TIME"));
			global.setLoginAttempts(rs.getInt("LOGIN_ATTEMPTS"));
			global.setPswdLockTime(rs.getInt("PSWD_LOCK_TIME"));
			global.setPswdGraceTime(rs.getInt("PSWD_GRACE_TIME"));
			return global;
		}

		public Global load() {
			// Takes the first mapped row and ignores any others. On an empty table the list is
			// empty, and get(0) throws IndexOutOfBoundsException.
			return (Global) execute().get(0);
		}
	}

	protected static class GlobalUpdate extends SqlUpdate {
		protected GlobalUpdate(DataSource ds) {
			// With no WHERE clause, this sets every row of PUB_GLOBAL. It declares seven VARCHAR,
			// then five INTEGER parameters, in SET order.
			super(
					ds,
					"UPDATE PUB_GLOBAL SET SYSTEM_ID=? ,SYSTEM_NAME=? ,GPUBLIC_USER =? ,SUPERADMIN_USER=? "
							+ ",SYSADMIN_USER=? ,SUPERADMIN_ROLE=? ,SYSADMIN_ROLE=? "
							+ ",DEFAULT_LEVEL=? ,PSWD_LIFE_TIME=? ,LOGIN_ATTEMPTS=? "
							+ ",PSWD_LOCK_TIME =? ,PSWD_GRACE_TIME=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.INTEGER));
		}

		public int update(Global global) {
			// Each int getter is boxed into an Integer, and the array must keep the SET column
			// order. The update(objs) call below resolves to the inherited array overload.
			Object[] objs = new Object[] { global.getSystemId(),
					global.getSystemName(), global.getGpublicUser(),
					global.getSuperadminUser(), global.getSysadminUser(),
					global.getSuperadminRole(), global.getSysadminRole(),
					new Integer(global.getDefaultLevel()),
					new Integer(global.getPswdLifeTime()),
					new Integer(global.getLoginAttempts()),
					new Integer(global.getPswdLockTime()),
					new Integer(global.getPswdGraceTime()), };
			return update(objs);
		}

	}

	private GlobalUpdate updater = null;

	private GlobalDetail finder = null;

	protected void initDao() {
		if (finder == null) {
			finder = new GlobalDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new GlobalUpdate(getDataSource());
			updater.compile();
		}
	}

	public Global get() {
		return finder.load();
	}

	public Global update(Global global) {
		// The row count is discarded, and the argument object is returned as it was passed.
		updater.update(global);
		return global;
	}
}
