/*
 * Keeps rows of PUB_STRU_TYPE in step with StruType objects through JDBC. Static builder methods
 * assemble each SQL string once, when the class loads. Nested query and update classes bind those
 * strings to a DataSource, declare parameter types in placeholder order, and map result rows into
 * StruType fields. initDao creates and compiles one instance of each nested class, and the public
 * DAO methods call those shared instances, so initDao must have run before any of them is used.
 * Insertion looks the key up first so that duplicates are refused.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IStruTypeDao;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @功能说明：PUB_STRU_TYPE (组织结构类型表)数据每一条记录的生命周期维护。<br>
 */
public class StruTypeJdbcDao extends BaseJdbcDao implements IStruTypeDao {

    private static Log log = LogFactory.getLog(StruTypeJdbcDao.class);

    // 插入语句
    private static final String insertSql = getInsertSql();

    // 删除语句
    private static final String deleteSql = getDeleteSql();

    // 查询语句：通过主键等条件来获取一个域对象的全部属性值。
    private static final String detailSql = getDetailSql();

    // 查默认类型的语句；
    private static final String defaultSql = getDefaultSql();

    // 更新语句
    private static final String updateSql = getUpdateSql();
    
	/**
	 * 功能：根据根节点编号统计组织结构类型表的记录条数。
	 */
	private static final String recCountSql = getRecCountByRootIdSql();

    /**
     * Unfiltered SELECT * over the whole table; AllStruType reads it by column name, not by
     * position.
     */
    private static final String allSql = getAllSql();
    
	/**
	 * Nine columns and nine placeholders, in the same order in which StruTypeInsert declares its
	 * parameter types and insert fills its array; adding a column means changing all three
	 * together.
	 */
	public static String getInsertSql() {
		// 插入语句
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_STRU_TYPE (");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("ROOT_ID");
		sb.append(",");
		sb.append("IS_DEFAULT");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(",");
		sb.append("IS_APPLY_RULE");
		sb.append(",");
		sb.append("IS_MATRIX");
		sb.append(",");
		sb.append("IS_KEEP_RECORD");		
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
	 * Sets six columns for the row whose STRU_TYPE is bound last; IS_DEFAULT and IN_USE are not
	 * touched, so they keep the values written at insert.
	 */
	public static String getUpdateSql() {
		// 更新语句
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_STRU_TYPE SET ");
		sb.append("TYPE_NAME");
		sb.append("=?");
		sb.append(" , ");
		sb.append("ROOT_ID");
		sb.append("=?");
		sb.append(" , ");
		sb.append("NOTE");
		sb.append("=?");
		sb.append(" , ");		
		sb.append("IS_APPLY_RULE");
		sb.append("=?");		
		sb.append(" , ");			
		sb.append("IS_MATRIX");
		sb.append("=?");	
		sb.append(","); 
		sb.append("IS_KEEP_RECORD");
		sb.append("=?");
		
		sb.append(" WHERE ");
		sb.append("STRU_TYPE");
		sb.append("=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		// 删除语句
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_TYPE WHERE ");
		sb.append("STRU_TYPE");
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * Selects the nine mapped columns for one key; StruTypeDetail reads them back by name.
	 */
	public static String getDetailSql() {
		// 详细查询
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("ROOT_ID");
		sb.append(",");
		sb.append("IS_DEFAULT");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" , ");
		sb.append("IS_APPLY_RULE");
		sb.append(" , ");
		sb.append("IS_MATRIX");
		sb.append(",");
		sb.append("IS_KEEP_RECORD");		
		sb.append(" FROM PUB_STRU_TYPE WHERE ");
		sb.append("STRU_TYPE");
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * The column list matches getDetailSql, so the same mapping code applies to both.
	 */
	public static String getDefaultSql() {
		// 默认类型查询
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("ROOT_ID");
		sb.append(",");
		sb.append("IS_DEFAULT");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" , ");
		sb.append("IS_APPLY_RULE");
		sb.append(" , ");
		sb.append("IS_MATRIX");
		sb.append(",");
		sb.append("IS_KEEP_RECORD");		
		sb.append(" FROM PUB_STRU_TYPE WHERE ");
		// 默认类型的IS_DEFAULT值为1。
		sb.append("IS_DEFAULT");
		sb.append("=?");
		return sb.toString();
	}

	/**
	 * A COUNT without GROUP BY always returns one row, so RecCount's mapper sees a single result,
	 * which is 0 when no row has the given ROOT_ID.
	 */
	public static String getRecCountByRootIdSql() {
		// 按根节点编号计数
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT COUNT(1) FROM PUB_STRU_TYPE WHERE ");
		sb.append("ROOT_ID");
		sb.append("=?");
		return sb.toString();
	}

	public static String getAllSql() {
		// 查询全部记录
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM PUB_STRU_TYPE");
		return sb.toString();
	}
	/**
	 * @功能说明：根据组织结构类型编号查询一条记录。 <br>
	 */
	protected static class StruTypeDetail extends MappingSqlQuery {
		/**
		 * One VARCHAR parameter binds the STRU_TYPE key in the WHERE clause.
		 */
		protected StruTypeDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		// 将查询结果整理成域对象的属性。
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			// Every column is read as a String and passed on unchanged, so flag columns such as
			// IS_DEFAULT keep their stored text.
			StruType strutype = new StruType();
			strutype.setStruType(rs.getString("stru_type"));
			strutype.setTypeName(rs.getString("type_name"));
			strutype.setRootId(rs.getString("root_id"));
			strutype.setIsDefault(rs.getString("is_default"));
			strutype.setNote(rs.getString("note"));
			strutype.setInUse(rs.getString("in_use"));
			strutype.setIsApplyRule(rs.getString("is_apply_rule"));
			strutype.setIsMatrix(rs.getString("is_matrix"));	
			strutype.setIsKeepRecord(rs.getString("is_keep_record"));				
			return strutype;
		}

		/**
		 * Passes the key as the single positional argument; the result is cast to StruType, the
		 * type mapRow builds.
		 */
		public StruType load(String struType) {
			return (StruType) findObject(new Object[] { struType });
		}
	}

	/**
	 * @功能说明：根据条件获取缺省的StruType数据集。 <br>
	 */
	protected static class DefaultStruType extends MappingSqlQuery {
		protected DefaultStruType(DataSource ds) {
			super(ds, defaultSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		// 将查询结果整理成域对象的属性。
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			StruType strutype = new StruType();
			strutype.setStruType(rs.getString("stru_type"));
			strutype.setTypeName(rs.getString("type_name"));
			strutype.setRootId(rs.getString("root_id"));
			strutype.setIsDefault(rs.getString("is_default"));
			strutype.setNote(rs.getString("note"));
			strutype.setInUse(rs.getString("in_use"));
			strutype.setIsApplyRule(rs.getString("is_apply_rule"));
			strutype.setIsMatrix(rs.getString("is_matrix"));
			strutype.setIsKeepRecord(rs.getString("is_keep_record"));						
			return strutype;
		}

		public StruType load() {
			// Binds the literal "1" to IS_DEFAULT, so only rows flagged with that text match.
			return (StruType) findObject(new Object[] { "1" });
		}
	}

	/**
	 * @功能说明：记录插入类。 <br>
	 */
	protected static class StruTypeInsert extends SqlUpdate {

		/**
		 * Types follow the insert column order: STRU_TYPE, TYPE_NAME and ROOT_ID as VARCHAR,
		 * IS_DEFAULT as CHAR, NOTE as VARCHAR, then the four remaining flags as CHAR.
		 */
		protected StruTypeInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		public int insert(StruType strutype) {
			// The array order must match both the column list in getInsertSql and the declared
			// types above, or values are bound to the wrong columns.
			Object[] objs = new Object[] { strutype.getStruType(), strutype.getTypeName(),
					strutype.getRootId(), strutype.getIsDefault(), strutype.getNote(), strutype.getInUse(),
					strutype.getIsApplyRule(), strutype.getIsMatrix(), strutype.getIsKeepRecord()};
			// Returns the affected row count, which insertStruType checks.
			return this.update(objs);
		}
	}

	protected static class StruTypeUpdate extends SqlUpdate {

		/**
		 * Six SET values followed by the key: three VARCHAR, three CHAR flags, then VARCHAR for
		 * STRU_TYPE in the WHERE clause.
		 */
		protected StruTypeUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(StruType strutype) {
			// The key goes last because the WHERE placeholder follows the six SET placeholders in
			// getUpdateSql.
			Object[] objs = new Object[] { strutype.getTypeName(), strutype.getRootId(),
					strutype.getNote(), strutype.getIsApplyRule(), strutype.getIsMatrix(), strutype.getIsKeepRecord(),strutype.getStruType()};
			return this.update(objs);
		}
	}

	protected static class StruTypeDelete extends SqlUpdate {

		protected StruTypeDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Returns the affected row count; zero means no row had this key.
		 */
		public int delete(String strutype) {
			Object[] objs = new Object[] { strutype };
			return this.update(objs);
		}
	}

	/**
	 * 功能：根据根节点编号统计组织结构类型表的记录条数。
	 */
	protected static class RecCount extends MappingSqlQuery {
		protected RecCount(DataSource ds) {
			super(ds, recCountSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		// 取第一列的计数值。
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			// Boxed so that findObject can hand it back as an Object; get casts it back to
			// Integer.
			return new Integer(rs.getInt(1));
		}

		public Integer get(String rootId) {
			Object aa = findObject(new Object[] { rootId });
			return (Integer) aa;
		}
	}
	
	protected static class AllStruType extends MappingSqlQuery {
		protected AllStruType(DataSource ds) {
			// No parameter is declared because allSql has no placeholder, and execute() is called
			// without arguments.
			super(ds, allSql);
		}

		// 将查询结果整理成域对象的属性。
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			StruType strutype = new StruType();
			strutype.setStruType(rs.getString("stru_type"));
			strutype.setTypeName(rs.getString("type_name"));
			strutype.setRootId(rs.getString("root_id"));
			strutype.setIsDefault(rs.getString("is_default"));
			strutype.setNote(rs.getString("note"));
			strutype.setInUse(rs.getString("in_use"));
			strutype.setIsApplyRule(rs.getString("IS_APPLY_RULE"));
			strutype.setIsMatrix(rs.getString("IS_MATRIX"));
			strutype.setIsKeepRecord(rs.getString("is_keep_record"));						
			return strutype;
		}
	}
	/**
	 * These fields hold the compiled statements shared by all calls on this DAO; they stay null
	 * until initDao fills them.
	 */
	private StruTypeDelete deleter = null;

	private StruTypeInsert inserter = null;

	private StruTypeDetail finder = null;

	private StruTypeUpdate updater = null;

	private DefaultStruType deft = null;
    
	/**
	 * 功能：根据根节点编号统计组织结构类型表的记录条数。
	 */
	private RecCount counter = null;
	
	private AllStruType allStruType = null;

	/**
	 * @功能说明：初始化 <br>
	 */
	protected void initDao() {

		// Each null check lets a repeated call reuse the existing objects instead of rebuilding
		// them; compile() runs on each object before the public methods, which call these fields
		// directly, can use it.
		if (deleter == null) {
			deleter = new StruTypeDelete(this.getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new StruTypeInsert(this.getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new StruTypeDetail(this.getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new StruTypeUpdate(this.getDataSource());
			updater.compile();
		}
		if (deft == null) {
			deft = new DefaultStruType(this.getDataSource());
			deft.compile();
		}
		if (counter == null) {
			counter = new RecCount(this.getDataSource());
			counter.compile();
		}
		
		if (allStruType == null) {
			allStruType = new AllStruType(this.getDataSource());
			allStruType.compile();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruTypeDao#deleteStruType(java.lang.String)
	 */
	final public void deleteStruType(String struType) {
		// The row count from delete is not returned, so a key with no row produces no error here.
		deleter.delete(struType);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruTypeDao#getStruType(java.lang.String)
	 */
	final public StruType getStruType(String struType) {
		return (StruType) finder.load(struType);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruTypeDao#insertStruType(net.privatra.bsp.organization.domain.support.StruType)
	 */
	final public StruType insertStruType(StruType strutype) {
		//先检查库中是否已存在该组织结构类型
		if(this.getStruType(strutype.getStruType())!=null){
			// Reached when the lookup by the new key already found a row; the message carries the
			// new type code and name.
			throw new RuntimeException("数据库中存在相同类型代码的记录，新增加的类型代码:"
					+strutype.getStruType()+"新增加的类型名称："+strutype.getTypeName());
		}
		// A count of 0 means nothing was inserted and becomes a RuntimeException; any positive
		// count returns the same object that was passed in.
		int i = inserter.insert(strutype);
		if(i>0)
		return strutype;
		else
			throw new RuntimeException("增加组织结构类型失败，可能原因是新增加的记录使得数据完整性得不到满足或数据库无法连接。");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruTypeDao#updateStruType(net.privatra.bsp.organization.domain.support.StruType)
	 */
	final public StruType updateStruType(StruType strutype) {
		// The row count is not checked, so a key that matches no row still returns the argument
		// normally.
		updater.update(strutype);
		return strutype;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruTypeDao#getDefaultStruType()
	 */
	final public StruType getDefaultStruType() {
		return (StruType) deft.load();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.privatra.bsp.organization.dao.IStruTypeDao#getRecCountByRootId(java.lang.String)
	 */
	final public int getRecCountByRootId(String rootId) {
		// Unboxes the Integer from RecCount; because COUNT always yields one row, a root with no
		// types gives 0.
		int i = counter.get(rootId);
		return i;
	}

	public List getAllStruType() {
		// Returns one StruType per table row, in whatever order the database returns them, since
		// allSql has no ORDER BY.
		return allStruType.execute();
	}

  
}
