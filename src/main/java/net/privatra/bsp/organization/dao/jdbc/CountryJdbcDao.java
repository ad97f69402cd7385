/*
 * Maps Country objects to and from rows of the PUB_COUNTRY table, keyed by COUNTRY_CODE. The
 * static builders produce each SQL string once, when the class loads, and the nested statement
 * classes bind those strings with parameter types declared in placeholder order. initDao creates
 * and compiles one statement each for delete, insert, single-row lookup and update, and keeps them
 * in fields that the public methods reuse. The full-list query is instead built and compiled anew
 * on every call.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.ICountryDao;
import net.privatra.bsp.organization.domain.support.Country;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CountryJdbcDao extends BaseJdbcDao implements ICountryDao {
    private static Log log = LogFactory.getLog(CountryJdbcDao.class);
    private static final String insertSql = getInsertSql();
    private static final String deleteSql = getDeleteSql();
    private static final String detailSql = getDetailSql();
    private static final String updateSql = getUpdateSql();
    private static final String querySql = getQuerySql();

    /**
     * The column list and the placeholder list must keep the same length and order. CountryInsert
     * binds its four values by position, so a new column needs a name here, a ?, a declared
     * parameter and an array entry, all in matching places.
     */
    public static String getInsertSql(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("INSERT INTO PUB_COUNTRY (");
    	sb.append("COUNTRY_CODE");
    	sb.append(",");
    	sb.append("COUNTRY_NAME");
    	sb.append(",");
    	sb.append("SHORT_NAME");
    	sb.append(",");
    	sb.append("IN_USE");
    	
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
     * The key placeholder comes last, so CountryUpdate declares and passes COUNTRY_CODE fourth,
     * after the three SET columns.
     */
    public static String getUpdateSql(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("UPDATE PUB_COUNTRY SET ");
    	sb.append("COUNTRY_NAME=?");
    	sb.append(" , ");
    	sb.append("SHORT_NAME=?");
    	sb.append(" , ");
    	sb.append("IN_USE=?");
    	sb.append(" WHERE ");
    	sb.append("COUNTRY_CODE=?");
    	return sb.toString();
    }

    /**
     * There is no WHERE or ORDER BY, so every row comes back in whatever order the database
     * returns.
     */
    public static String getQuerySql(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("SELECT ");
    	sb.append("COUNTRY_CODE");
    	sb.append(",");
    	sb.append("COUNTRY_NAME");
    	sb.append(",");
    	sb.append("SHORT_NAME");
    	sb.append(",");
    	sb.append("IN_USE");
    	sb.append(" FROM PUB_COUNTRY");
    	return sb.toString();
    }

    public static String getDeleteSql(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("DELETE FROM PUB_COUNTRY WHERE ");
    	sb.append("COUNTRY_CODE=?");
    	return sb.toString();
    }

    /**
     * This uses the same column names as getQuerySql plus a key filter. Both mapRow methods read
     * columns by these names, so the two lists must keep them.
     */
    public static String getDetailSql(){
    	StringBuffer sb = new StringBuffer();
    	sb.append("SELECT ");
    	sb.append("COUNTRY_CODE");
    	sb.append(",");
    	sb.append("COUNTRY_NAME");
    	sb.append(",");
    	sb.append("SHORT_NAME");
    	sb.append(",");
    	sb.append("IN_USE");
    	sb.append(" FROM PUB_COUNTRY WHERE ");
    	sb.append("COUNTRY_CODE=?");
    	return sb.toString();
    }
    
    /**
     * Looks up one row by code; its single VARCHAR parameter fills the only placeholder in
     * detailSql.
     */
    protected static class CountryDetail extends MappingSqlQuery {
    	protected CountryDetail(DataSource ds) {
    		super(ds, detailSql);
    		declareParameter(new SqlParameter(Types.VARCHAR));
    	}
    
    	/**
    	 * Builds a new Country for each row and copies every column as a string, IN_USE included.
    	 */
    	protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
    		Country country = new Country();
    		country.setCountryCode(rs.getString("COUNTRY_CODE"));
    		country.setCountryName(rs.getString("COUNTRY_NAME"));
    		country.setShortName(rs.getString("SHORT_NAME"));
    		country.setInUse(rs.getString("IN_USE"));

    		return country;
    	}
    
    	/**
    	 * Wraps the code in a one-element array and casts whatever findObject returns to Country.
    	 */
    	public Country load(String countryCode) {
    		return (Country) findObject(new Object[]{countryCode});
    	}
    }

    protected static class CountryQuery extends MappingSqlQuery {
       protected CountryQuery(DataSource ds) {
            super(ds, querySql);
       }

       protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
    	   Country country = new Country();
    	   country.setCountryCode(rs.getString("COUNTRY_CODE"));
    	   country.setCountryName(rs.getString("COUNTRY_NAME"));
    	   country.setShortName(rs.getString("SHORT_NAME"));
    	   country.setInUse(rs.getString("IN_USE"));


            return country;
        }
    }
    
    
    /**
     * The declared types follow the insert columns: three VARCHARs, then CHAR for IN_USE.
     */
    protected static class CountryInsert extends SqlUpdate {
    	protected CountryInsert(DataSource ds) {
    		super(ds, insertSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));

    	}

    	public int insert(Country country) {
    		Object[] objs = new Object[] {
        		country.getCountryCode(),
        		country.getCountryName(),
        		country.getShortName(),
        		country.getInUse(),
    		};
    		return update(objs);
    	}
    }
    
    /**
     * The type order VARCHAR, VARCHAR, CHAR, VARCHAR matches COUNTRY_NAME, SHORT_NAME and IN_USE,
     * then the COUNTRY_CODE key.
     */
    protected static class CountryUpdate extends SqlUpdate {
    	protected CountryUpdate(DataSource ds) {
    		super(ds, updateSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));

    	}

    	/**
    	 * This overload takes a Country. The call update(objs) resolves to the inherited Object[]
    	 * form, not back to this method, so it does not recurse.
    	 */
    	public int update(Country country) {
    		Object[] objs = new Object[] {
        		country.getCountryName(),
        		country.getShortName(),
        		country.getInUse(),
    		    country.getCountryCode(),
    		};
    		return update(objs);
    	}
    }

    protected static class CountryDelete extends SqlUpdate {
    	protected CountryDelete(DataSource ds) {
    		super(ds, deleteSql);
    		declareParameter(new SqlParameter(Types.VARCHAR));
    	}

    	public int delete(String countryCode) {
    		Object[] objs = new Object[] { 
        		countryCode,
    		};
    		return update(objs);
    	}
    }
    
    /**
     * initDao sets these once and all later calls share them. Until initDao runs they are null,
     * and the public methods below would throw NullPointerException.
     */
    private CountryDelete deleter = null;
    private CountryInsert inserter = null;
    private CountryDetail finder = null;
    private CountryUpdate updater = null;
    
    /**
     * Each null check means a second call keeps the compiled objects it already has.
     */
    protected void initDao() {
    	if(deleter == null) {
    		deleter = new CountryDelete(getDataSource());
    		deleter.compile();
    	}
    	if(inserter == null) {
    		inserter = new CountryInsert(getDataSource());
    		inserter.compile();
    	}
    	if(finder == null) {
    		finder= new CountryDetail(getDataSource());
    		finder.compile();
    	}

    	if(updater == null) {
    		updater = new CountryUpdate(getDataSource());
    		updater.compile();
    	}
    	
    }
    
    final public void deleteCountry(String countryCode) {
    	deleter.delete(countryCode);
	}

	final public Country getCountry(String countryCode) {
    	return finder.load(countryCode);
	}

	/**
	 * Returns the same object it was given and ignores the affected-row count.
	 */
	final public Country insertCountry(Country country) {
    	inserter.insert(country);
    	return country;
	}

	/**
	 * Example: a Country whose code matches no row makes the UPDATE touch 0 rows, yet this still
	 * returns that Country with no exception.
	 */
	final public Country updateCountry(Country country) {
    	updater.update(country);
    	return country;
	}

	/**
	 * A new CountryQuery is created and compiled on every call instead of being kept like the
	 * other four. Paging is switched on before compile, and execute runs with no parameters.
	 */
	public List getAllCountry() {
    	CountryQuery queryer = new CountryQuery(getDataSource());
    	StringBuffer sb = new StringBuffer(queryer.getSql());
    	queryer.setSql(sb.toString());

    	queryer.setPageAble(true);
    	queryer.compile();

        return queryer.execute();
    }
}
