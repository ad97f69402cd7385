/*
 * Stores and queries structure rules in the PUB_STRU_RULE table, where each rule links a source
 * reference to a target reference under a structure type. The SQL strings are built once into
 * static constants when the class loads. Each nested query or update class binds one of those
 * strings and declares its parameters. initDao creates and compiles one instance of each, and the
 * public DAO methods hand their arguments to those instances in the order the placeholders appear.
 * Rows become StruRule objects through the shared static getStruRule(ResultSet) mapper.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IStruRuleDao;
import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.domain.support.StruRule;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StruRuleJdbcDao extends BaseJdbcDao implements
		IStruRuleDao {

	private static Log log = LogFactory.getLog(StruRuleJdbcDao.class);
	/**
	 * These constants are filled in textual order by the static builder methods below; the nested
	 * classes read them only when they are constructed.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	private static final String countSql = getCountSql();
	private static final String targetListSql = getTargetListSql();
	private static final String srcListSql = getSrcListSql();
	private static final String defaultTargetListSql = getDefaultTargetListSql();
	private static final String deleteForStruTypeSql = getDeleteForStruTypeSql();
	private static final String allOfOrganTypeSql="SELECT * FROM PUB_STRU_RULE WHERE STRU_TYPE=? AND (SRC_REF=? OR TARGET_REF=?)";



	/**
	 * Binds five placeholders in the order RULE_ID, STRU_TYPE, SRC_REF, TARGET_REF, RULE_NOTE,
	 * which StruRuleInsert.insert must match.
	 */
	public static String getInsertSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_STRU_RULE (");
		sb.append("RULE_ID");
		sb.append(",");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("SRC_REF");
		sb.append(",");
		sb.append("TARGET_REF");
		sb.append(",");
		sb.append("RULE_NOTE");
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
	 * RULE_ID is the last placeholder because it sits in the WHERE clause, so StruRuleUpdate
	 * passes the rule id last rather than first.
	 */
	public static String getUpdateSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_STRU_RULE SET ");
		sb.append("STRU_TYPE");
		sb.append("=?");
		sb.append(" , ");
		sb.append("SRC_REF");
		sb.append("=?");
		sb.append(" , ");
		sb.append("TARGET_REF");
		sb.append("=?");
		sb.append(" , ");
		sb.append("RULE_NOTE");
		sb.append("=?");
		sb.append(" WHERE ");
		sb.append("RULE_ID");
		sb.append("=?");
		return sb.toString();
	}


	public static String getDeleteSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_RULE WHERE ");
		sb.append("RULE_ID");
		sb.append("=?");
		return sb.toString();
	}

	public static String getDetailSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("RULE_ID");
		sb.append(",");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("SRC_REF");
		sb.append(",");
		sb.append("TARGET_REF");
		sb.append(",");
		sb.append("RULE_NOTE");
		sb.append(" FROM PUB_STRU_RULE WHERE ");
		sb.append("RULE_ID");
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * Selects the rules whose SRC_REF is the given reference, so each result's TARGET_REF is a
	 * target of that reference within one structure type.
	 */
	public static String getTargetListSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("RULE_ID");
		sb.append(",");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("SRC_REF");
		sb.append(",");
		sb.append("TARGET_REF");
		sb.append(",");
		sb.append("RULE_NOTE");
		sb.append(" FROM PUB_STRU_RULE WHERE ");
		sb.append("SRC_REF=? "
				+ "AND STRU_TYPE=?");
		return sb.toString();
	}

	/**
	 * Selects the rules whose TARGET_REF is the given reference, the reverse of getTargetListSql,
	 * so each result's SRC_REF is a source of it.
	 */
	public static String getSrcListSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("RULE_ID");
		sb.append(",");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("SRC_REF");
		sb.append(",");
		sb.append("TARGET_REF");
		sb.append(",");
		sb.append("RULE_NOTE");
		sb.append(" FROM PUB_STRU_RULE WHERE ");
		sb.append("TARGET_REF=? "
				+ "AND STRU_TYPE=?");
		return sb.toString();
	}

	/**
	 * Reads in-use organ types other than the first parameter whose code matches the second
	 * parameter as a LIKE pattern; the caller supplies any wildcard. For example, ("01", "01%")
	 * returns types such as "0101" but not "01" itself.
	 */
	public static String getDefaultTargetListSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ORGAN_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("PARENT_TYPE");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM PUB_ORGAN_TYPE WHERE ");
		sb.append("ORGAN_TYPE!=? AND ORGAN_TYPE LIKE ? AND IN_USE='1'");
		return sb.toString();
	}

	/**
	 * COUNT(1) always yields exactly one row, so StruRuleCount gets a number even when no rule
	 * matches, in which case the number is 0.
	 */
	public static String getCountSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT COUNT(1)  FROM PUB_STRU_RULE "
				+"WHERE SRC_REF=? AND TARGET_REF=? AND STRU_TYPE=?");
		return sb.toString();
	}

	public static String getDeleteForStruTypeSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_RULE WHERE STRU_TYPE=?");
		return sb.toString();
	}

	/**
	 * Looks up a single rule by RULE_ID and maps the row with getStruRule.
	 */
	static protected  class StruRuleDetail extends MappingSqlQuery{
		protected StruRuleDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			 return StruRuleJdbcDao.getStruRule(rs);
		}

		public StruRule load(String ruleId) {
			return (StruRule)findObject(new Object[] {ruleId});
		}
	}

	static protected  class TargetList extends MappingSqlQuery {
		protected TargetList(DataSource ds) {
			super(ds, targetListSql);
			// 12 is the JDBC type code for VARCHAR, the same value as Types.VARCHAR used elsewhere
			// in this file; the two parameters are the reference id and the structure type, in
			// that order.
			declareParameter(new SqlParameter(12));
			declareParameter(new SqlParameter(12));
		}


		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			 return StruRuleJdbcDao.getStruRule(rs);
		}
	}

	static protected  class SrcList extends MappingSqlQuery {
		protected SrcList(DataSource ds) {
			super(ds, srcListSql);
			declareParameter(new SqlParameter(12));
			declareParameter(new SqlParameter(12));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			 return StruRuleJdbcDao.getStruRule(rs);
		}
	}

	/**
	 * Maps PUB_ORGAN_TYPE rows to OrganType objects rather than to StruRule objects.
	 */
	static protected  class DefaultTargetList extends MappingSqlQuery {
		protected DefaultTargetList(DataSource ds) {
			super(ds, defaultTargetListSql);
			declareParameter(new SqlParameter(12));
			declareParameter(new SqlParameter(12));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			 OrganType organType = new OrganType();
			 organType.setType(rs.getString("ORGAN_TYPE"));
			 organType.setTypeName(rs.getString("TYPE_NAME"));
			 organType.setParentType(rs.getString("PARENT_TYPE"));
			 organType.setTypeName(rs.getString("IN_USE"));
			 return organType;
		}

	}

	static protected  class StruRuleInsert extends SqlUpdate {
		protected StruRuleInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Builds the argument array in the column order of insertSql and returns the row count
		 * reported by update.
		 */
		public int insert(StruRule strurule) {
			Object[] objs = new Object[] {
					strurule.getRuleId(),
					strurule.getStruTypeId(),
					strurule.getSrcRefId(),
					strurule.getTargetRefId(),
					strurule.getRuleNote()
			};
			return update( objs );
		}
	}

	static protected  class StruRuleUpdate extends SqlUpdate {
		protected StruRuleUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Puts the rule id last to match the WHERE placeholder of updateSql; the four SET values
		 * come first in column order.
		 */
		public int update(StruRule strurule) {
			Object[] objs = new Object[] {
					strurule.getStruTypeId(),
					strurule.getSrcRefId(),
					strurule.getTargetRefId(),
					strurule.getRuleNote(),
					strurule.getRuleId()
			};
			return update( objs );
		}
	}

	static protected  class StruRuleDelete extends SqlUpdate {
		protected StruRuleDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String ruleId) {
			Object[] objs = new Object[] { ruleId };
			return update( objs );
		}
	}


	static protected  class StruRuleCount extends MappingSqlQuery{
		protected StruRuleCount(DataSource ds) {
			super(ds, countSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			// Reads the single COUNT(1) column by position, because the column has no alias.
			return new Integer(rs.getInt(1));
		}

		/**
		 * The arguments go to SRC_REF, TARGET_REF and STRU_TYPE in that order.
		 */
		public Integer get(String srcRef, String targetRef, String struType) {
			 return (Integer)findObject(new Object[] {
					 	srcRef, targetRef, struType,
			 });
		}
	}

	static protected class StruRuleDeleteForStruType extends SqlUpdate {
		protected StruRuleDeleteForStruType(DataSource ds) {
			super(ds,deleteForStruTypeSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int delete(String struType) {
			Object[] objs=new Object[]{struType};
			return update(objs);
		}

	}

	/**
	 * Finds rules of one structure type where a reference appears as either source or target.
	 */
	static protected class AllOfOrganType extends MappingSqlQuery {
		protected AllOfOrganType(DataSource ds) {
			super(ds,allOfOrganTypeSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
		{
			 return StruRuleJdbcDao.getStruRule(rs);
		}

		/**
		 * The second and third arguments bind SRC_REF and TARGET_REF, which the OR clause tests as
		 * alternatives.
		 */
		public StruRule load(String struType, String srcRefId, String targetRefId) {
			 return (StruRule)findObject(new Object[] {
					 struType, srcRefId, targetRefId
			 });
		}
	}

	/**
	 * Shared row mapper for every query that returns rules. It reads columns by lower-case names,
	 * which JDBC matches case-insensitively against the upper-case names in the SQL.
	 */
	public static StruRule getStruRule(ResultSet rs)
			 throws SQLException {
		StruRule struRule = new StruRule();
		struRule.setRuleId(rs.getString("rule_id"));
		struRule.setStruTypeId(rs.getString("stru_type"));
		struRule.setSrcRefId(rs.getString("src_ref"));
		struRule.setTargetRefId(rs.getString("target_ref"));
		struRule.setRuleNote(rs.getString("rule_note"));
		return struRule;
	}


	/**
	 * Each of these fields is set by initDao. Until initDao has run, the public methods that use a
	 * field throw NullPointerException.
	 */
	private StruRuleDelete deleter = null;
	private StruRuleInsert inserter = null;
	private StruRuleDetail finder = null;
	private StruRuleUpdate updater = null;
	private StruRuleCount counter = null;
	private TargetList targetList = null;
	private SrcList srcList = null;
	private DefaultTargetList defaultTargetList = null;
	private StruRuleDeleteForStruType deleterForStruType = null;
	private AllOfOrganType allOfOrganType = null;

	/**
	 * Builds and compiles each query or update object only if its field is still null, so a repeat
	 * call keeps the existing objects. Each object is compiled here, before any public method runs
	 * a statement through it.
	 */
	protected void initDao() {
		  if( deleter == null ) {
			 deleter = new StruRuleDelete(getDataSource());
			 deleter.compile();
		  }
		  if( inserter == null ) {
			 inserter = new StruRuleInsert(getDataSource());
			 inserter.compile();
		  }
		  if( finder == null ) {
			 finder = new StruRuleDetail(getDataSource());
			 finder.compile();
		  }
		  if( updater == null ) {
			 updater = new StruRuleUpdate(getDataSource());
			 updater.compile();
		  }
		  if( counter == null ) {
			 counter = new StruRuleCount(getDataSource());
			 counter.compile();
		  }
		  if( targetList == null ) {
			 targetList = new TargetList(getDataSource());
			 targetList.compile();
		  }
		  if(srcList == null){
			  srcList = new SrcList(getDataSource());
			  srcList.compile();
		  }
		  if(defaultTargetList == null){
			  defaultTargetList = new DefaultTargetList(getDataSource());
			  defaultTargetList.compile();
		  }
		  if(deleterForStruType == null){
			  deleterForStruType = new StruRuleDeleteForStruType(getDataSource());
			  deleterForStruType.compile();
		  }
		  if(allOfOrganType == null){
		      allOfOrganType = new  AllOfOrganType(getDataSource());
		      allOfOrganType.compile();
		  }
	}

	/**
	 * Deletes by RULE_ID; the affected row count is discarded, so a missing id passes silently.
	 */
	public final void deleteStruRule(String ruleId) {
		deleter.delete(ruleId);
	}

	/**
	 * Passes the id to StruRuleDetail and returns the StruRule that its mapRow builds from the
	 * row.
	 */
	public final StruRule getStruRule(String ruleId) {
		return (StruRule) finder.load(ruleId);
	}

	/**
	 * The caller must set the rule id before calling, because insertSql takes RULE_ID as a
	 * parameter and this method generates no id. The same object is returned unchanged.
	 */
	public final StruRule insertStruRule(StruRule strurule) {
		inserter.insert(strurule);
		return strurule;
	}

	/**
	 * Overwrites every non-key column of the row whose RULE_ID equals the rule's id, and returns
	 * the argument as passed in.
	 */
	public final StruRule updateStruRule(StruRule strurule) {
		updater.update(strurule);
		return strurule;
	}

	/**
	 * Returns StruRule objects whose source is refId, or an empty list when none match.
	 */
	public final List getTargetList(String refId, String struType) {
		List outList = targetList.execute( new Object[] { refId, struType } );
		return outList;
	}

	/**
	 * Returns StruRule objects whose target is refId, within the given structure type.
	 */
	public  List getSrcList(String refId, String struType){
		List outList = srcList.execute( new Object[] { refId, struType } );
		return outList;
	}

	/**
	 * parentId is bound to SRC_REF and childId to TARGET_REF. Because the count query always
	 * yields one row, a pair with no rule returns 0.
	 */
	public final int getRecordCount(String parentId, String childId, String struType) {
		Integer i = (Integer) counter.get(parentId, childId, struType);
		return i.intValue();
	}

	/**
	 * Removes every rule of the given structure type at once.
	 */
	public void deleteRuleForStruType(String struType) {
			this.deleterForStruType.delete(struType);
	}

	/**
	 * organType is passed twice so that it fills both the SRC_REF and the TARGET_REF placeholder.
	 * The result is true when at least one rule of struType mentions it on either side. For
	 * example, a single rule with the organ type as its target is enough to return true.
	 */
	public boolean isStruTypeIncludeOrganType(String struType, String organType) {
		List list=this.allOfOrganType.execute(new Object[]{struType,organType,organType});
		if(list.size()==0) return false;
		return true;
	}
}
