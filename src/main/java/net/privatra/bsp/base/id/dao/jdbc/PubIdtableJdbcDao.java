/*
 * Reads and writes PUB_IDTABLE rows as PubIdtable objects through query and update objects built
 * on the DAO's DataSource. initDao creates and compiles one object per fixed statement, and the
 * public methods delegate to them, so initDao must run before those methods are used or the fields
 * are still null. The two paging methods instead build a fresh query on each call, append WHERE
 * and ORDER BY text to the base SELECT, compile it and return one page. Parameters bind by
 * position, so declared types, value arrays and the SQL markers must stay in the same order.
 */
package net.privatra.bsp.base.id.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.base.id.dao.IPubIdtableDao;
import net.privatra.bsp.base.id.data.PubIdtable;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubIdtableJdbcDao extends BaseJdbcDao implements IPubIdtableDao {
    private static Log log = LogFactory.getLog(PubIdtableJdbcDao.class);
    
    /**
     * Maps rows of the unfiltered base SELECT; both paging methods create one and extend its SQL
     * before compiling.
     */
    protected static class CorporationIdtableQuery extends MappingSqlQuery {

        protected CorporationIdtableQuery(DataSource ds) {

            super(ds, IdTableSql.queryIdOfCorporation);

        }
        /**
         * getInt yields 0 when ID_VALUE, CACHE_SIZE or ID_LENGTH is SQL NULL, while the string
         * columns stay null.
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            PubIdtable pubidtable = new PubIdtable();
            pubidtable.setId(rs.getString("ID_ID"));
            pubidtable.setValue(rs.getInt("ID_VALUE")) ;
            pubidtable.setName(rs.getString("ID_NAME")) ;
            pubidtable.setCacheSize(rs.getInt("CACHE_SIZE"));
            pubidtable.setPrefix(rs.getString("ID_PREFIX"));
            pubidtable.setIsPrefix(rs.getString("IS_PREFIX"));
            pubidtable.setIdLength(rs.getInt("ID_LENGTH"));
            pubidtable.setSuffix(rs.getString("ID_SUFFIX"));
            pubidtable.setIsSuffix(rs.getString("IS_SUFFIX"));
            pubidtable.setIsGlobal(rs.getString("IS_GLOBAL"));
            pubidtable.setOrganId(rs.getString("ORGAN_ID"));            
            return pubidtable;
        }

        public PubIdtable load(String id) {

            return (PubIdtable) findObject(new Object[] { id });

        }
    }
	
    /**
     * Maps the same columns the same way over the same base SELECT text.
     */
    protected static class SubCorporationIdtableQuery extends MappingSqlQuery {

        protected SubCorporationIdtableQuery(DataSource ds) {

            super(ds, IdTableSql.queryIdOfSubCorporation);

        }
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            PubIdtable pubidtable = new PubIdtable();
            pubidtable.setId(rs.getString("ID_ID")) ;
            pubidtable.setValue(rs.getInt("ID_VALUE")) ;
            pubidtable.setName(rs.getString("ID_NAME"));
            pubidtable.setCacheSize(rs.getInt("CACHE_SIZE")) ;
            pubidtable.setPrefix(rs.getString("ID_PREFIX")) ;
            pubidtable.setIsPrefix(rs.getString("IS_PREFIX")) ;
            pubidtable.setIdLength(rs.getInt("ID_LENGTH")) ;
            pubidtable.setSuffix(rs.getString("ID_SUFFIX")) ;
            pubidtable.setIsSuffix(rs.getString("IS_SUFFIX")) ;
            pubidtable.setIsGlobal(rs.getString("IS_GLOBAL")) ;
            pubidtable.setOrganId(rs.getString("ORGAN_ID")) ;
            return pubidtable;
        }
        public PubIdtable load(String id) {

            return (PubIdtable) findObject(new Object[] { id });

        }
    }
	
    /**
     * Fetches one row by ID_ID; the single VARCHAR declaration matches the one marker in
     * detailSql.
     */
    protected static class PubIdtableDetail extends MappingSqlQuery {
        protected PubIdtableDetail(DataSource ds) {
            
            super(
            	ds,
                IdTableSql.detailSql);
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            PubIdtable pubidtable = new PubIdtable();
            pubidtable.setId(rs.getString("ID_ID"));
            pubidtable.setValue(rs.getInt("ID_VALUE")) ;
            pubidtable.setName(rs.getString("ID_NAME")) ;
            pubidtable.setCacheSize(rs.getInt("CACHE_SIZE"));
            pubidtable.setPrefix(rs.getString("ID_PREFIX"));
            pubidtable.setIsPrefix(rs.getString("IS_PREFIX"));
            pubidtable.setIdLength(rs.getInt("ID_LENGTH"));
            pubidtable.setSuffix(rs.getString("ID_SUFFIX"));
            pubidtable.setIsSuffix(rs.getString("IS_SUFFIX"));
            pubidtable.setIsGlobal(rs.getString("IS_GLOBAL"));
            pubidtable.setOrganId(rs.getString("ORGAN_ID"));
            return pubidtable;
        }
 
        public PubIdtable load(String id) {

            return (PubIdtable) findObject(new Object[] { id });

        }
    }
    /**
     * 根据组织ID获取标识表信息
     *
     */
    protected static class PubIdtableDetailByOrganId extends MappingSqlQuery {
        /**
         * The two VARCHAR declarations bind the ID and then the organ ID, the order of the markers
         * in detailByOrganIdSql.
         */
        protected PubIdtableDetailByOrganId(DataSource ds) {
             super(
             	ds,
                 IdTableSql.detailByOrganIdSql);
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            PubIdtable pubidtable = new PubIdtable();
            pubidtable.setId(rs.getString("ID_ID"));
            pubidtable.setValue(rs.getInt("ID_VALUE")) ;
            pubidtable.setName(rs.getString("ID_NAME")) ;
            pubidtable.setCacheSize(rs.getInt("CACHE_SIZE"));
            pubidtable.setPrefix(rs.getString("ID_PREFIX"));
            pubidtable.setIsPrefix(rs.getString("IS_PREFIX"));
            pubidtable.setIdLength(rs.getInt("ID_LENGTH"));
            pubidtable.setSuffix(rs.getString("ID_SUFFIX"));
            pubidtable.setIsSuffix(rs.getString("IS_SUFFIX"));
            pubidtable.setIsGlobal(rs.getString("IS_GLOBAL"));
            pubidtable.setOrganId(rs.getString("ORGAN_ID"));
            return pubidtable;
        }
        /**
         * Arguments go into the array in marker order, ID first, so swapping them would search
         * ID_ID for the organ ID.
         */
        public PubIdtable load(String id, String organId) {
            return (PubIdtable) findObject(new Object[] { id, organId});
        }
    }
    /**
     * 将标识表对象的值插入数据库，对应标识表对象的插入。
     */
    protected static class PubIdtableInsert extends SqlUpdate {

        /**
         * The eleven types follow insertSql's column order, with the three IS_ flag columns as
         * CHAR and the value, cache size and length as INTEGER.
         */
        protected PubIdtableInsert(DataSource ds) {
            super(ds, IdTableSql.insertSql);
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.INTEGER));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.INTEGER));
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.INTEGER)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
        }
        /**
         * The int fields are boxed because the value array holds objects, and the array order
         * mirrors the declarations. The returned count is the update's row count.
         */
        public int insert(PubIdtable pubidtable) {
            Object[] objs = new Object[] {
            		pubidtable.getId(),
            		new Integer(pubidtable.getValue()),
            		pubidtable.getName(),
            		new Integer(pubidtable.getCacheSize()), 
            		pubidtable.getPrefix(),
            		pubidtable.getIsPrefix(),
            		new Integer(pubidtable.getIdLength()),
            		pubidtable.getSuffix(),
            		pubidtable.getIsSuffix(),
            		pubidtable.getIsGlobal(),
            		pubidtable.getOrganId() 
            };
            return update(objs);
        }
    }
    /**
     * 根据标识表主键，更新标识表信息。
     */
    protected static class PubIdtableUpdate extends SqlUpdate {

        /**
         * Ten types follow the SET clause from ID_VALUE to ORGAN_ID, and the final VARCHAR is the
         * ID_ID in the WHERE clause.
         */
        protected PubIdtableUpdate(DataSource ds) {
            super(
            	ds,IdTableSql.updateIdTableByIdSql);
            declareParameter(new SqlParameter(java.sql.Types.INTEGER)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.INTEGER)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.INTEGER)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
        }
        /**
         * The organ ID comes before the ID to match ORGAN_ID=? in SET and ID_ID=? in WHERE;
         * reversing them would write the key into ORGAN_ID and match on the organ ID.
         */
        public int update(PubIdtable pubidtable) {
            Object[] objs = new Object[] {
            	new Integer(pubidtable.getValue()), 
            	pubidtable.getName(),
            	new Integer(pubidtable.getCacheSize()), 
            	pubidtable.getPrefix(),
            	pubidtable.getIsPrefix(),
            	new Integer(pubidtable.getIdLength()),
            	pubidtable.getSuffix(),
            	pubidtable.getIsSuffix(),
            	pubidtable.getIsGlobal(),
            	pubidtable.getOrganId(),
            	pubidtable.getId()
            		
            };

            return update(objs);

        }

    }    
    
	
    protected static class PubIdtableUpdateByOrganId extends SqlUpdate {

        /**
         * Same eleven types, but the last two VARCHARs are the WHERE markers, ID_ID and then
         * ORGAN_ID, because ORGAN_ID is not set.
         */
        protected PubIdtableUpdateByOrganId(DataSource ds) {
            super(
            	ds,IdTableSql.updateIdTableByIdAndOrganIdSql);
            declareParameter(new SqlParameter(java.sql.Types.INTEGER)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.INTEGER)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.INTEGER)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.CHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
            declareParameter(new SqlParameter(java.sql.Types.VARCHAR)) ;
        }
        /**
         * Unlike PubIdtableUpdate, the ID precedes the organ ID here, since both sit in the WHERE
         * clause in that order.
         */
        public int update(PubIdtable pubidtable) {
            Object[] objs = new Object[] {
            	new Integer(pubidtable.getValue()), 
            	pubidtable.getName(),
            	new Integer(pubidtable.getCacheSize()), 
            	pubidtable.getPrefix(),
            	pubidtable.getIsPrefix(),
            	new Integer(pubidtable.getIdLength()),
            	pubidtable.getSuffix(),
            	pubidtable.getIsSuffix(),
            	pubidtable.getIsGlobal(),
            	pubidtable.getId(),
            	pubidtable.getOrganId()
            };

            return update(objs);

        }
    }   
	
    protected static class PubIdtableDelete extends SqlUpdate {

        protected PubIdtableDelete(DataSource ds) {

            super(ds, IdTableSql.deleteSql);

            declareParameter(new SqlParameter(java.sql.Types.VARCHAR));

        }

        /**
         * Returns the count from update; a missing ID matches no row and raises no error here.
         */
        public int delete(String id) {

            Object[] objs = new Object[] { id };

            return update(objs);

        }

    }    
    /**
     * 删除指定标识表主键和指定组织ID的标识表信息。
     *
     *
     */
	protected static class PubIdtableDeleteByOrganId extends SqlUpdate {

		protected PubIdtableDeleteByOrganId(DataSource ds) {
			super(ds,
					IdTableSql.deleteByIdAndOrganIdSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Deletes only when both the ID and the organ ID match, given in that order.
		 */
		public int delete(String id, String organId) {
			Object[] objs = new Object[] { id, organId };
			return update(objs);
		}
	}
    
    
    /**
     * Each field stays null until initDao builds it, and then holds one compiled statement reused
     * on every call.
     */
    private PubIdtableDelete deleter = null;
	private PubIdtableDeleteByOrganId deleteByOrganId = null;


    private PubIdtableInsert inserter = null;

    private PubIdtableDetail finder = null;
    private PubIdtableDetailByOrganId finderByOrganId = null;

    private PubIdtableUpdate updater = null;
    private PubIdtableUpdateByOrganId updateByOrganId = null;

    /**
     * The null checks mean a repeat call keeps the existing objects. Each constructor declares its
     * parameters and compile runs afterwards, so the parameter list is fixed before first use.
     * getDataSource must already return the configured source when this runs.
     */
    protected void initDao() {

        if (deleter == null) {
            deleter = new PubIdtableDelete(getDataSource());

            deleter.compile();
        }
        if (deleteByOrganId == null) {
			deleteByOrganId = new PubIdtableDeleteByOrganId(getDataSource());
			deleteByOrganId.compile();
		}
        if (inserter == null) {

            inserter = new PubIdtableInsert(getDataSource());

            inserter.compile();

        }

        if (finder == null) {

            finder = new PubIdtableDetail(getDataSource());

            finder.compile();

        }
        if (finderByOrganId == null) {
            finderByOrganId = new PubIdtableDetailByOrganId(getDataSource());

            finderByOrganId.compile();

        }
        if (updater == null) {

            updater = new PubIdtableUpdate(getDataSource());

            updater.compile();

        }
        if (updateByOrganId == null) {
            updateByOrganId = new PubIdtableUpdateByOrganId(getDataSource());

            updateByOrganId.compile();

        }

    }

    /**
     * The delete count is dropped, so the caller cannot tell whether a row was removed.
     */
    public void deleteById(String id) {
        deleter.delete(id);

    }
	public void deleteByIdAndOrganId(String id, String organId) {
        deleteByOrganId.delete(id, organId);
    }
    public PubIdtable getById(String id) {

        return finder.load(id);

    }
    public PubIdtable getByIdAndOrganId(String id, String organId) {
        return finderByOrganId.load(id, organId);
    }

    /**
     * Returns the object it was given; nothing is read back from the database after the insert.
     */
    public PubIdtable insertPubIdtable(PubIdtable pubidtable) {

        inserter.insert(pubidtable);

        return pubidtable;

    }

    /**
     * Returns the argument unchanged, whether or not any row matched its ID.
     */
    public PubIdtable updateById(PubIdtable pubidtable) {

        updater.update(pubidtable);

        return pubidtable;

    }
    public PubIdtable updateByIdAndOrganId(PubIdtable pubidtable) {

        updateByOrganId.update(pubidtable);

        return pubidtable;

    }
    /**
     * Runs the same lookup as getById but returns the mapped rows as a list instead of one object.
     */
    public List get(String id) {
        return finder.execute(id);
    }
	/**
	 * The array supplies the ID and organ ID in marker order.
	 */
	public List get(String id, String organId) {
		String[] s = {id, organId};
        return finderByOrganId.execute(s);
	}

	/**
	 * Builds a new query on each call because setSql changes its text. A search ID is matched
	 * anywhere in ID_ID, and sorting is added only when valid names are given. With no search or
	 * sort keys the whole table is paged in database order.
	 */
	public Page getAllOfCorporation(RowSelection rowSelection, Map map) {
		CorporationIdtableQuery query = new CorporationIdtableQuery(
				getDataSource());

		StringBuffer sb = new StringBuffer(query.getSql());
		String sortType = (String) map.get("sortType");
		String sortName = (String) map.get("sortName");
        // idIdSearch must be stored as a String array; a plain String would fail this cast with
        // ClassCastException, and only element 0 is used.
        String[] id = (String[])map.get("idIdSearch");
        if(id!=null && id[0]!=null && !"".equals(id[0]))
        {
        	// Backslashes are doubled first and then single quotes, so a search for a'b produces
        	// WHERE ID_ID LIKE '%a''b%'.
        	sb.append("  WHERE ID_ID LIKE '%").append(id[0].replace("\\", "\\\\").replace("'", "''")).append("%'");
        }
		// only plain column names and ASC/DESC are allowed in the ORDER BY clause
		if (sortType != null && sortName != null && !sortType.equals("")
				&& !sortName.equals("") && sortName.matches("[A-Za-z0-9_.]+")
				&& ("ASC".equalsIgnoreCase(sortType) || "DESC".equalsIgnoreCase(sortType))) {
			// With sortName ID_NAME and sortType desc this appends " ORDER BY ID_NAME desc"; a
			// sortType other than ASC or DESC in any case drops ordering entirely.
			sb.append(" ORDER BY ").append(sortName + " ").append(sortType);
		}
		
		// setSql must come before compile so the compiled statement holds the appended clauses,
		// and the paging flag is set first so executePage can apply the RowSelection.
		query.setSql(sb.toString());
		query.setPageAble(true);
		query.compile();
		Page page = query.executePage(rowSelection);
		return page;
	}

    /**
     * Follows the same build, compile and page steps as getAllOfCorporation, but always limits
     * rows to the organ ID of GetBspInfo's login corporation.
     */
    public Page getAllOfSubCorporation(RowSelection rowSelection,Map map) {
    	CorporationIdtableQuery query =new CorporationIdtableQuery(getDataSource());
    	StringBuffer sb = new StringBuffer(query.getSql());
    	String sortType = (String)map.get("sortType");
    	String sortName = (String)map.get("sortName");
        String[] id = (String[])map.get("idIdSearch");


    	// The organ filter opens the WHERE clause, so the optional search below joins with AND.
    	sb.append(" WHERE  ORGAN_ID='");
    	sb.append(GetBspInfo.getBspInfo().getLoginCorporation().getOrganId());
    	sb.append("'");//根据登录单位的组织ID查询标识表
    	
        if(id!=null && id[0]!=null && !"".equals(id[0]))
        {
        	// The search gets the same escaping as above; for A1 the clause becomes AND ID_ID LIKE
        	// '%A1%' after the organ filter.
        	sb.append("  AND ID_ID LIKE '%").append(id[0].replace("\\", "\\\\").replace("'", "''")).append("%'");
        }

    	// only plain column names and ASC/DESC are allowed in the ORDER BY clause
    	if(sortType!=null&&sortName!=null&&
    	   !sortType.equals("")&&!sortName.equals("")&&
    	   sortName.matches("[A-Za-z0-9_.]+")&&
    	   ("ASC".equalsIgnoreCase(sortType)||"DESC".equalsIgnoreCase(sortType))){
    		sb.append(" ORDER BY ").append(sortName+" ").append(sortType);
    	}
    	// Each call compiles its own query, so changing the SQL for one request does not alter
    	// another request's query.
    	query.setSql(sb.toString());
    	query.setPageAble(true);
    	query.compile();
    	return query.executePage(rowSelection);
    }
}
