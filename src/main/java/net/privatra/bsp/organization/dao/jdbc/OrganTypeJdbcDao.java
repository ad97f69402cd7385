/*
 * Data access for organ type records in the PUB_ORGAN_TYPE table, keyed by the ORGAN_TYPE column.
 * The SQL text is built once into static strings. Each statement is wrapped in a nested query or
 * update object that declares its VARCHAR parameters, and initDao creates and compiles one
 * instance of each. The public methods delegate to those shared instances: the lookup and the full
 * listing map rows to OrganType, while insert, update and delete bind entity fields in the order
 * their placeholders appear.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IOrganTypeDao;
import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrganTypeJdbcDao extends BaseJdbcDao implements IOrganTypeDao {
	private static Log log = LogFactory.getLog(OrganTypeJdbcDao.class);


	/**
	 * These are initialized in declaration order when the class loads. The nested classes read
	 * them in their constructors, so the strings are already set before any statement object is
	 * built.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String querySql = getQuerySql();
	private static final String updateSql=getUpdateSql();

	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_ORGAN_TYPE (");
		sb.append("ORGAN_TYPE");sb.append(",");
		sb.append("TYPE_NAME");sb.append(",");
		sb.append("PARENT_TYPE");sb.append(",");
		sb.append("IN_USE");
		sb.append(") VALUES(");
		sb.append("?");sb.append(",");
		sb.append("?");sb.append(",");
		sb.append("?");sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}
	/**
	 * Placeholders run TYPE_NAME, PARENT_TYPE, IN_USE, then the ORGAN_TYPE key last, and
	 * OrganTypeUpdate.update fills its array in that same order.
	 */
	public static String getUpdateSql(){
		StringBuffer sb=new StringBuffer();
		sb.append("UPDATE PUB_ORGAN_TYPE SET ");
		sb.append("TYPE_NAME=?");
		sb.append(" , ");
		sb.append("PARENT_TYPE=?");
		sb.append(" , ");
		sb.append("IN_USE=?");
		sb.append(" WHERE ");
		sb.append("ORGAN_TYPE=?");
		return sb.toString();
	}
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM  PUB_ORGAN_TYPE ");
		sb.append(" WHERE ");
		sb.append("ORGAN_TYPE=?");
		return sb.toString();
	}
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ORGAN_TYPE");sb.append(",");
		sb.append("TYPE_NAME");sb.append(",");
		sb.append("PARENT_TYPE");sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM PUB_ORGAN_TYPE WHERE ");
		sb.append("ORGAN_TYPE=?");
		return sb.toString();
	}
	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ORGAN_TYPE");sb.append(",");
		sb.append("TYPE_NAME");sb.append(",");
		sb.append("PARENT_TYPE");sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM PUB_ORGAN_TYPE");
		return sb.toString();
	}

	protected static class OrganTypeDetail extends MappingSqlQuery {
		protected OrganTypeDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));

		}
		/**
		 * Column labels are written in lower case; JDBC matches labels without regard to case, so
		 * they resolve against the upper-case names selected in detailSql.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			OrganType organtype = new OrganType();
			organtype.setType(rs.getString("organ_type"));
			organtype.setTypeName(rs.getString("type_name"));
			organtype.setParentType(rs.getString("parent_type"));
			organtype.setInUse(rs.getString("in_use"));
			return organtype;
		}
		/**
		 * Wraps the single key in an array for findObject, which binds it to the one declared
		 * VARCHAR parameter.
		 */
		public OrganType load(String organType) {

			return (OrganType) findObject(new Object[] { organType });
		}
	}
	/**
	 * Declares no parameters because querySql has no WHERE clause; its row mapping is the same as
	 * OrganTypeDetail's.
	 */
	protected static class Query extends MappingSqlQuery {
		protected Query(DataSource ds) {
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			OrganType organtype = new OrganType();
			organtype.setType(rs.getString("organ_type"));
			organtype.setTypeName(rs.getString("type_name"));
			organtype.setParentType(rs.getString("parent_type"));
			organtype.setInUse(rs.getString("in_use"));
			return organtype;
		}
	}
	protected static class OrganTypeInsert extends SqlUpdate {
		protected OrganTypeInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * The array order matches insertSql's column list. For example, type 'A', name 'X', parent
		 * 'P' and in-use '1' become VALUES('A','X','P','1'). The affected-row count is returned.
		 */
		public int insert(OrganType organtype) {
			Object[] objs = new Object[] {organtype.getType(),organtype.getTypeName(),organtype.getParentType(),organtype.getInUse()};
			return update(objs);
		}
	}
	protected static class OrganTypeUpdate extends SqlUpdate {
		protected OrganTypeUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * getType() goes last because the key sits in the WHERE clause. Renaming type 'A' to 'X'
		 * binds X, the parent, the in-use flag, then A.
		 */
		public int update(OrganType organtype) {
			Object[] objs = new Object[] {organtype.getTypeName(),organtype.getParentType(),organtype.getInUse(),organtype.getType()};
			return update(objs);
		}
	}
	protected static class OrganTypeDelete extends SqlUpdate {

		protected OrganTypeDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String organType) {
			Object[] objs = new Object[] { organType };
			return update(objs);
		}
	}
	/**
	 * Each field stays null until initDao runs, and every public method below dereferences one of
	 * them without checking.
	 */
	private OrganTypeDelete deleter =null;
	private OrganTypeInsert inserter=null;
	private OrganTypeDetail finder=null;
	private OrganTypeUpdate updater=null;
	private Query query=null;
	/**
	 * Each null check lets a repeated call keep the already compiled objects. compile is called
	 * right after construction, once all parameters are declared.
	 */
	protected void initDao(){
		if(deleter == null){
			deleter=new OrganTypeDelete(getDataSource());
			deleter.compile();
		}
		if(inserter == null){
			inserter=new OrganTypeInsert(getDataSource());
			inserter.compile();
		}
		if(finder == null){
			finder=new OrganTypeDetail(getDataSource());
			finder.compile();
		}
		if(updater==null){
			updater=new OrganTypeUpdate(getDataSource());
			updater.compile();
		}
		if(query==null){
			query=new Query(getDataSource());
			query.compile();
		}
	}
	public final void deleteOrganType(String organType){
		deleter.delete(organType);
	}
	public final OrganType getOrganType(String organType){
		return finder.load(organType);
	}
	/**
	 * Returns the same object it was given; the affected-row count from the insert is not passed
	 * on.
	 */
	public final OrganType insertOrganType(OrganType organtype){
		inserter.insert(organtype);
		return organtype;
	}
	/**
	 * As with insert, the caller gets back its own object and not the number of rows changed.
	 */
	public final OrganType updateOrganType(OrganType organtype){
		updater.update(organtype);
		return organtype;
	}
	/**
	 * Runs querySql with no arguments and returns one OrganType per row of PUB_ORGAN_TYPE.
	 */
	public List getAllOrganType(){
		return query.execute();
	}

}
