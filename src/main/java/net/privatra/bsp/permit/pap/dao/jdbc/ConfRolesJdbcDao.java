/*
 * Stores and reads which roles belong to which conflict role set, one row per ROLE_ID and SET_ID
 * pair in PUB_CONF_ROLES. Five nested statement objects each wrap one fixed, parameterized SQL
 * statement. initDao builds and compiles each of them against the DAO's data source. The public
 * methods only pass their arguments through to those objects. Because the five fields start out
 * null, initDao has to run before any public method is called.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IConfRolesDao;
import net.privatra.bsp.permit.pap.data.ConfRoles;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 角色互斥表
 * 
 */
public class ConfRolesJdbcDao extends BaseJdbcDao implements IConfRolesDao
{
  private static Log log = LogFactory.getLog(ConfRolesJdbcDao.class);

  /**
   * Looks up one membership row by both keys, so the two VARCHAR parameters are bound by position
   * in WHERE order: role first, then set.
   */
  protected static class ConfRolesDetail extends MappingSqlQuery
  {
    protected ConfRolesDetail(DataSource ds)
    {
      super(ds, "SELECT ROLE_ID, SET_ID FROM PUB_CONF_ROLES"
          + " WHERE ROLE_ID=? AND SET_ID=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * Builds a ConfRoles that holds just the two key columns; ConfRolesQueryAll maps its rows the
     * same way.
     */
    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
    {
      ConfRoles pubconfroles = new ConfRoles();
      pubconfroles.setRoleId(rs.getString("ROLE_ID"));
      pubconfroles.setSetId(rs.getString("SET_ID"));
      return pubconfroles;
    }

    /**
     * The argument order must match the declared parameters: roleId fills the first placeholder
     * and setId the second.
     */
    public ConfRoles load(String roleId, String setId)
    {
      return (ConfRoles) findObject(new Object[] { roleId, setId });
    }
  }

  /**
   * Returns only the rows of one set, filtered by SET_ID, with a single VARCHAR parameter.
   */
  protected static class ConfRolesQueryAll extends
      MappingSqlQuery
  {
    protected ConfRolesQueryAll(DataSource ds)
    {
      super(ds, "SELECT ROLE_ID, SET_ID FROM PUB_CONF_ROLES"
          + " WHERE SET_ID=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException
    {
      ConfRoles pubconfroles = new ConfRoles();
      pubconfroles.setRoleId(rs.getString("ROLE_ID"));
      pubconfroles.setSetId(rs.getString("SET_ID"));
      return pubconfroles;
    }

  }

  protected static class ConfRolesInsert extends SqlUpdate
  {
    protected ConfRolesInsert(DataSource ds)
    {
      super(ds, "INSERT INTO PUB_CONF_ROLES (ROLE_ID,SET_ID)"
          + " VALUES(?,?)");
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));

    }

    /**
     * Returns the count from update, which the DAO's insert method discards.
     */
    public int insert(String roleId, String setId)
    {
      Object[] objs = new Object[] { roleId, setId };
      return update(objs);
    }

  }

  protected static class ConfRolesDelete extends SqlUpdate
  {
    protected ConfRolesDelete(DataSource ds)
    {
      super(ds, "DELETE FROM PUB_CONF_ROLES "
          + "WHERE ROLE_ID=? AND SET_ID=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * Removes one role from one set; the count it returns is dropped by delete(roleId, setId).
     */
    public int delete(String roleId, String setId)
    {
      Object[] objs = new Object[] { roleId, setId };
      return update(objs);
    }

  }

  /**
   * Removes every role of the given set with a single statement.
   */
  protected static class ConfRolesDeleteAll extends SqlUpdate
  {
    protected ConfRolesDeleteAll(DataSource ds)
    {
      super(ds, "DELETE FROM PUB_CONF_ROLES "
          + "WHERE SET_ID=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    public int delete(String setId)
    {
      Object[] objs = new Object[] { setId };
      return update(objs);
    }

  }

  private ConfRolesDelete deleter = null;

  private ConfRolesInsert inserter = null;

  private ConfRolesDetail finder = null;

  private ConfRolesQueryAll queryAll = null;

  private ConfRolesDeleteAll deleteAll = null;

  /**
   * A field that is already assigned is kept as it is. compile runs right after construction, once
   * the constructor has declared the parameters.
   */
  protected void initDao()
  {
    if (deleter == null)
    {
      deleter = new ConfRolesDelete(getDataSource());
      deleter.compile();
    }

    if (inserter == null)
    {
      inserter = new ConfRolesInsert(getDataSource());
      inserter.compile();
    }

    if (finder == null)
    {
      finder = new ConfRolesDetail(getDataSource());
      finder.compile();
    }

    if (queryAll == null)
    {
      queryAll = new ConfRolesQueryAll(getDataSource());
      queryAll.compile();
    }

    if (deleteAll == null)
    {
      deleteAll = new ConfRolesDeleteAll(getDataSource());
      deleteAll.compile();
    }
  }

  /**
   * The one-argument overload removes every membership of a set; the two-argument overload removes
   * a single pair.
   */
  public void delete(String setId)
  {
    deleteAll.delete(setId);
  }

  public void delete(String roleId, String setId)
  {
    deleter.delete(roleId, setId);
  }

  public ConfRoles get(String roleId, String setId)
  {
    return finder.load(roleId, setId);
  }

  /**
   * Returns the mapped ConfRoles rows for the set as a raw List.
   */
  public List get(String setId)
  {
    return queryAll.execute(setId);
  }

  public void insert(String roleId, String setId)
  {
    inserter.insert(roleId, setId);
  }
}
