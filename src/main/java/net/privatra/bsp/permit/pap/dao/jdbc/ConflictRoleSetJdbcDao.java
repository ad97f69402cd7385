/*
 * Saves, changes, removes and lists conflict role sets in PUB_CONF_ROLESET, each with an id, a
 * name, an integer cardinality and a corporation id. Static builder methods assemble the insert,
 * delete and list SQL once, when the class is initialized. Nested statement objects wrap those
 * strings and several inline statements, and initDao creates and compiles each of them. The public
 * methods pass their arguments through to those objects. insert and update return the object they
 * were given, not a row read back from the table.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IConflictRoleSetDao;
import net.privatra.bsp.permit.pap.data.ConflictRoleSet;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 互斥角色集合
 * 
 */
public class ConflictRoleSetJdbcDao extends BaseJdbcDao implements
    IConflictRoleSetDao
{
  private static Log log = LogFactory.getLog(ConflictRoleSetJdbcDao.class);

  /**
   * These three strings are filled once, when the class is initialized, so the nested constructors
   * can pass them as SQL later on.
   */
  private static final String insertSql = ConflictRoleSetJdbcDao.getInsertSql();

  private static final String deleteSql = ConflictRoleSetJdbcDao.getDeleteSql();

  private static final String querySql = ConflictRoleSetJdbcDao.getQuerySql();

  /**
   * The column order here (SET_ID, SET_NAME, CARDINALITY, CORPORATION_ID) fixes the order of the
   * four placeholders. ConflictRoleSetInsert must declare and bind its values in that same
   * sequence; the numbered comments mark each position.
   */
  public static String getInsertSql()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO PUB_CONF_ROLESET (");
    sb.append("SET_ID"); //1
    sb.append(",");
    sb.append("SET_NAME"); //2
    sb.append(",");
    sb.append("CARDINALITY"); //3
    sb.append(",");
    sb.append("CORPORATION_ID"); //4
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
   * Produces a statement with one placeholder, the set id, which ConflictRoleSetDelete declares as
   * VARCHAR.
   */
  public static String getDeleteSql()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("DELETE FROM PUB_CONF_ROLESET WHERE ");
    sb.append("SET_ID=?");

    return sb.toString();
  }

  /**
   * Has no WHERE clause and no placeholder, so the statement returns every set; the text ends with
   * a space after the table name.
   */
  public static String getQuerySql()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("SELECT ");
    sb.append("SET_ID");
    sb.append(",");
    sb.append("SET_NAME");
    sb.append(",");
    sb.append("CARDINALITY");
    sb.append(",");
    sb.append("CORPORATION_ID");
    sb.append(" FROM PUB_CONF_ROLESET ");
    return sb.toString();
  }

  /**
   * Loads one set by SET_ID through one VARCHAR parameter.
   */
  protected static class ConflictRoleSetDetail extends MappingSqlQuery
  {
    protected ConflictRoleSetDetail(DataSource ds)
    {
      super(ds, "SELECT SET_ID,SET_NAME,CARDINALITY,CORPORATION_ID"
          + " FROM PUB_CONF_ROLESET WHERE SET_ID=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
    {
      ConflictRoleSet conflictRoleSet = new ConflictRoleSet();
      conflictRoleSet.setSetId(rs.getString("SET_ID"));
      conflictRoleSet.setSetName(rs.getString("SET_NAME"));
      // JDBC getInt returns 0 when CARDINALITY is SQL NULL, so a null column reads the same as a
      // cardinality of zero.
      conflictRoleSet.setCardinality(rs.getInt("CARDINALITY"));
      conflictRoleSet.setCorporationId(rs.getString("CORPORATION_ID"));
      return conflictRoleSet;
    }

    public ConflictRoleSet load(String setId)
    {
      return (ConflictRoleSet) findObject(new Object[] { setId });
    }
  }

  /**
   * Declares no parameters to match querySql, so getAllConflictRoleSets calls execute with no
   * arguments.
   */
  protected static class ConflictRoleSetQuery extends
      MappingSqlQuery
  {
    protected ConflictRoleSetQuery(DataSource ds)
    {
      super(ds, querySql);
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
    {
      ConflictRoleSet conflictRoleSet = new ConflictRoleSet();
      conflictRoleSet.setSetId(rs.getString("SET_ID"));
      conflictRoleSet.setSetName(rs.getString("SET_NAME"));
      conflictRoleSet.setCardinality(rs.getInt("CARDINALITY"));
      conflictRoleSet.setCorporationId(rs.getString("CORPORATION_ID"));

      return conflictRoleSet;
    }

  }

  /**
   * Filters sets by CORPORATION_ID and maps each row the same way as the other two queries.
   */
  protected static class QueryByCorporationId extends
      MappingSqlQuery
  {
    protected QueryByCorporationId(DataSource ds)
    {
      super(ds, "SELECT SET_ID,SET_NAME,CARDINALITY,CORPORATION_ID"
          + " FROM PUB_CONF_ROLESET WHERE CORPORATION_ID=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
    {
      ConflictRoleSet conflictRoleSet = new ConflictRoleSet();
      conflictRoleSet.setSetId(rs.getString("SET_ID"));
      conflictRoleSet.setSetName(rs.getString("SET_NAME"));
      conflictRoleSet.setCardinality(rs.getInt("CARDINALITY"));
      conflictRoleSet.setCorporationId(rs.getString("CORPORATION_ID"));
      return conflictRoleSet;
    }

  }

  protected static class ConflictRoleSetInsert extends SqlUpdate
  {
    protected ConflictRoleSetInsert(DataSource ds)
    {
      // The declared types follow the column order from getInsertSql: VARCHAR, VARCHAR, INTEGER,
      // VARCHAR.
      super(ds, insertSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.INTEGER));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    public int insert(ConflictRoleSet conflictRoleSet)
    {
      // The cardinality is boxed so that it lines up with the INTEGER declared third. For example,
      // set "S1" named "N" with cardinality 2 in corporation "C" binds the values "S1", "N", 2,
      // "C".
      Object[] objs = new Object[] {
          conflictRoleSet.getSetId(),
          conflictRoleSet.getSetName(),
          new Integer(conflictRoleSet.getCardinality()),
          conflictRoleSet.getCorporationId() };
      return super.update(objs);
    }

  }

  protected static class ConflictRoleSetUpdate extends SqlUpdate
  {
    protected ConflictRoleSetUpdate(DataSource ds)
    {
      // The key comes last here: SET_ID is the WHERE placeholder that follows the three SET
      // columns.
      super(ds, "UPDATE PUB_CONF_ROLESET SET SET_NAME=? , CARDINALITY=?, CORPORATION_ID=? WHERE SET_ID=?");

      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.INTEGER));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    public int update(ConflictRoleSet conflictRoleSet)
    {
      // setId goes fourth to fill the WHERE placeholder; putting it first would shift every value
      // into the wrong column.
      Object[] objs = new Object[] { conflictRoleSet.getSetName(),
          new Integer(conflictRoleSet.getCardinality()),
          conflictRoleSet.getCorporationId(), conflictRoleSet.getSetId() };
      return update(objs);
    }
  }

  /**
   * Changes only the corporation of a set and leaves its name and cardinality untouched.
   */
  protected static class ChangeLegal extends SqlUpdate
  {
    protected ChangeLegal(DataSource ds)
    {
      super(ds, "UPDATE PUB_CONF_ROLESET SET CORPORATION_ID=? WHERE SET_ID=?");

      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * corporationId binds the SET placeholder and setId binds the WHERE placeholder, in that
     * order.
     */
    public int update(String corporationId, String setId)
    {
      Object[] objs = new Object[] { corporationId, setId };
      return update(objs);
    }
  }

  protected static class ConflictRoleSetDelete extends SqlUpdate
  {
    protected ConflictRoleSetDelete(DataSource ds)
    {
      super(ds, deleteSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    public int delete(String setId)
    {
      Object[] objs = new Object[] { setId };
      return super.update(objs);
    }

  }

  private ConflictRoleSetDelete deleter = null;

  private ConflictRoleSetInsert inserter = null;

  private ConflictRoleSetDetail finder = null;

  private ConflictRoleSetUpdate updater = null;

  private ConflictRoleSetQuery query = null;

  private QueryByCorporationId queryByCorporationId = null;

  private ChangeLegal changeLegal = null;

  /**
   * Follows the same pattern as other DAOs: each object is built only while its field is null and
   * is compiled right after its constructor declares the parameters.
   */
  protected void initDao()
  {
    if (deleter == null)
    {
      deleter = new ConflictRoleSetDelete(getDataSource());
      deleter.compile();
    }

    if (inserter == null)
    {
      inserter = new ConflictRoleSetInsert(getDataSource());
      inserter.compile();
    }

    if (finder == null)
    {
      finder = new ConflictRoleSetDetail(getDataSource());
      finder.compile();
    }

    if (updater == null)
    {
      updater = new ConflictRoleSetUpdate(getDataSource());
      updater.compile();
    }

    if (query == null)
    {
      query = new ConflictRoleSetQuery(getDataSource());
      query.compile();
    }

    if (queryByCorporationId == null)
    {
      queryByCorporationId = new QueryByCorporationId(getDataSource());
      queryByCorporationId.compile();
    }

    if (changeLegal == null)
    {
      changeLegal = new ChangeLegal(getDataSource());
      changeLegal.compile();
    }

  }

  public void delete(String setId)
  {
    deleter.delete(setId);
  }

  /**
   * Returns whatever finder.load produces for the id, without any further check.
   */
  public ConflictRoleSet get(String setId)
  {
    ConflictRoleSet set = finder.load(setId);
    return set;
  }

  /**
   * Returns its argument unchanged and discards the count from the insert.
   */
  public ConflictRoleSet insert(ConflictRoleSet conflictRoleSet)
  {
    inserter.insert(conflictRoleSet);
    return conflictRoleSet;
  }

  /**
   * The update is matched on getSetId, so changing a set's id through this method is not possible.
   */
  public ConflictRoleSet update(ConflictRoleSet conflictRoleSet)
  {
    updater.update(conflictRoleSet);
    return conflictRoleSet;
  }

  public List getAllConflictRoleSets()
  {
    List list = query.execute();
    return list;
  }

  public List getConflictRoleSetOfCorporation(String corporationId)
  {
    return queryByCorporationId.execute(corporationId);
  }

  /**
   * Passes newStruId as the new CORPORATION_ID and returns the count from the ChangeLegal update.
   */
  public int changeLegal(String newStruId, String setId)
  {
    return changeLegal.update(newStruId, setId);
  }

}
