/*
 * Reads and writes rows of PUB_ORGAN_PARMS, where each parameter is keyed by the pair ORGAN_ID and
 * PARMS_NAME and carries a value and a note. SQL strings are built once into static fields and
 * wrapped in nested query and update objects, each declaring one VARCHAR parameter per
 * placeholder. initDao creates and compiles these objects against the base DAO's data source, and
 * the public methods delegate to them, so initDao must run first. Insert and update return their
 * argument without checking the row count, and the list lookup returns every parameter row of one
 * organization.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IOrganParmsDao;
import net.privatra.bsp.organization.domain.support.OrganParms;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrganParmsJdbcDao extends BaseJdbcDao implements
		IOrganParmsDao {

	private static Log log = LogFactory
			.getLog(OrganParmsJdbcDao.class);

	private static final String insertSql = getInsertSql();

	private static final String deleteSql = getDeleteSql();

	private static final String detailSql = getDetailSql();

	private static final String updateSql = getUpdateSql();
	
	/**
	 * The field and its builder method share the name queryListSql; Java keeps fields and methods
	 * in separate namespaces, so the nested list query reads this field.
	 */
	private static final String queryListSql = queryListSql();

	/**
	 * 增加机构参数的SQL
	 * @return sql语句
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_ORGAN_PARMS (");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("PARMS_NAME");
		sb.append(",");
		sb.append("PARMS_VALUE");
		sb.append(",");
		sb.append("NOTE");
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
	 * 修改机构参数的SQL
	 * @return sql语句
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_ORGAN_PARMS SET ");
		// Only PARMS_VALUE and NOTE change; the ORGAN_ID and PARMS_NAME pair identifies the row
		// and is bound after the two SET values.
		sb.append("PARMS_VALUE=?");
		sb.append(" , ");
		sb.append("NOTE=?");
		sb.append(" WHERE ");
		sb.append("ORGAN_ID=?");
		sb.append(" AND ");
		sb.append("PARMS_NAME=?");
		return sb.toString();
	}

	/**
	 * 删除机构参数的SQL
	 * @return sql语句
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		// Both key columns are required, so one call removes only the rows for that organization
		// and parameter name, never all parameters of an organization.
		sb.append("DELETE FROM PUB_ORGAN_PARMS WHERE ");
		sb.append("ORGAN_ID=?");
		sb.append(" AND ");
		sb.append("PARMS_NAME=?");
		return sb.toString();
	}

	/**
	 * 查询机构参数的SQL
	 * @return sql语句
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("PARMS_NAME");
		sb.append(",");
		sb.append("PARMS_VALUE");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_ORGAN_PARMS WHERE ");
		sb.append("ORGAN_ID=?");
		sb.append(" AND ");
		sb.append("PARMS_NAME=?");
		return sb.toString();
	}
	
	/**
	 * 查询机构参数集合的SQL
	 * @return sql语句
	 */
	public static String queryListSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("PARMS_NAME");
		sb.append(",");
		sb.append("PARMS_VALUE");
		sb.append(",");
		sb.append("NOTE");
		// An exact ORGAN_ID match with no wildcard returns every parameter row of that one
		// organization.
		sb.append(" FROM PUB_ORGAN_PARMS WHERE ORGAN_ID=?");
		return sb.toString();
		
	}

	/**
	 * 获取一个机构参数
	 * @param rs 存放机构参数结果集
	 * @return 一个机构参数
	 */
	protected static OrganParms getOrganParms(ResultSet rs) {
		// Columns are read by label, and a SQLException is rethrown as a RuntimeException that
		// carries only a fixed message.
		try {
			OrganParms organParms =new OrganParms();
			organParms.setOrganId(rs.getString("ORGAN_ID"));
			organParms.setParmsName(rs.getString("PARMS_NAME"));
			organParms.setParmsValue(rs.getString("PARMS_VALUE"));
			organParms.setNote(rs.getString("NOTE"));
			return organParms;
		} catch (SQLException e) {
			throw new RuntimeException("系统在查询组织参数表的时候出错，可能原因是数据库连接不正确。");
		}
	}
	

    /**
     * 查询机构参数集合
     *
     */
    protected static class OrganParmsList extends MappingSqlQuery {
        protected OrganParmsList(DataSource ds) {
            super(ds, queryListSql);
            // One VARCHAR parameter for the ORGAN_ID placeholder of queryListSql.
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
        	return getOrganParms(rs);
        }
    }

	/**
	 * 获取机构参数
	 *
	 */
	protected static class OrganParmsDetail extends MappingSqlQuery {

		protected OrganParmsDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// The row is mapped inline rather than through getOrganParms, so a SQLException here
			// propagates as the checked exception declared by mapRow instead of being wrapped.
			OrganParms organparms=new OrganParms();
			organparms.setOrganId(rs.getString("ORGAN_ID"));
			organparms.setParmsName(rs.getString("PARMS_NAME"));
			organparms.setParmsValue(rs.getString("PARMS_VALUE"));
			organparms.setNote(rs.getString("NOTE"));
			return organparms;
		}

		/**
		 * 根据机构和参数名称获取机构参数
		 * @param organId
		 * @param parmsName
		 * @return 机构参数
		 */
		public OrganParms load(String organId,String parmsName) {
			// Binds organId and then parmsName, matching the ORGAN_ID then PARMS_NAME order of
			// detailSql.
			return (OrganParms) findObject(new Object[]{organId,parmsName});
		}
	}

	/**
	 * 保存机构参数
	 *
	 */
	protected static class OrganParmsInsert extends SqlUpdate {
		protected OrganParmsInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(OrganParms organparms) {
			// The array order must match the column list of insertSql: ORGAN_ID, PARMS_NAME,
			// PARMS_VALUE, NOTE.
			Object[] objs = new Object[]{organparms.getOrganId(),organparms.getParmsName(), organparms.getParmsValue(),
					organparms.getNote()};
			return update(objs);
		}
	}

	/**
	 * 更新机构参数
	 *
	 */
	protected static class OrganParmsUpdate extends SqlUpdate {
		protected OrganParmsUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(OrganParms organparms) {
			// Value and note fill the SET placeholders, then organ id and parameter name fill the
			// WHERE placeholders; reordering this array would write the key into the value
			// columns.
			Object[] objs = new Object[]{organparms.getParmsValue(), organparms.getNote(), organparms.getOrganId(),organparms.getParmsName()};
			// The Object[] argument selects the inherited update overload, so this is not a
			// recursive call to update(OrganParms).
			return update(objs);
		}
	}

	/**
	 * 删除机构参数
	 *
	 */
	protected static class OrganParmsDelete extends SqlUpdate {
		protected OrganParmsDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String organId,String parmsName) {
			Object[] objs = new Object[]{organId,parmsName};
			return update(objs);
		}
	}

	/**
	 * initDao fills these objects once, and all later calls share them; each stays null until
	 * initDao runs, and the null checks there stop a second call from rebuilding them.
	 */
	private OrganParmsDelete deleter = null;

	private OrganParmsInsert inserter = null;

	private OrganParmsDetail finder = null;

	private OrganParmsUpdate updater = null;
	
	private OrganParmsList organList = null;

	protected void initDao() {
		if (null == deleter) {
			deleter = new OrganParmsDelete(getDataSource());
			deleter.compile();
		}

		if (null == inserter) {
			inserter = new OrganParmsInsert(getDataSource());
			inserter.compile();
		}

		if (null == finder) {
			finder = new OrganParmsDetail(getDataSource());
			finder.compile();
		}

		if (null == updater) {
			updater = new OrganParmsUpdate(getDataSource());
			updater.compile();
		}
		
		if( null == organList ){
			organList=new OrganParmsList(getDataSource());
			organList.compile();
		}
	}

	/**
	 * 删除机构参数
	 */
	public void deleteOrganParms(String organId,String parmsName) {
		deleter.delete(organId,parmsName);
	}

	/**
	 * 获取机构参数
	 */
	public OrganParms getOrganParms(String organId,String parmsName) {
		return finder.load(organId,parmsName);
	}

	/**
	 * 增加机构参数
	 */
	public OrganParms insertOrganParms(OrganParms organParms) {
		// The affected-row count is discarded, so the argument comes back the same way whether or
		// not a row was written.
		inserter.insert(organParms);
		return organParms;
	}

	/**
	 * 修改机构参数
	 */
	public OrganParms updateOrganParms(OrganParms organParms){
		// An update whose key pair matches no row changes nothing and still returns the argument
		// as given.
		updater.update(organParms);
		return organParms;

	}

	/**
	 * 获取机构参数集合
	 */
	public List getOrganParmsList(String organId) {
		// Binds organId alone, and each row with that ORGAN_ID is mapped through getOrganParms.
		return organList.execute(new Object[]{organId});
	}

}
