/*
 * Persists menu items in one table whose name comes from MenuTableUtil, with one compiled
 * statement or query object per operation. initDao builds each object once against the DataSource
 * and seeds a counter shared by the whole class from the table's current MAX(ID). The public
 * MenuDao methods then hand off to those objects. Single-row and child queries return
 * MenuDomainObject instances that hold this DAO, so items can load their parent and children and
 * save themselves through it. The all-rows and orphan queries return maps of column strings.
 * initDao must run before any public method, because every delegate field starts null.
 */
package net.privatra.bsp.permit.menu;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.util.MenuTableUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlFunction;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

public class MenuDaoJdbcSupport extends BaseJdbcDao implements MenuDao {
    /**
     * Resolved once when the class loads; every SQL string below is built from it, so a later
     * change to the table setting is not seen.
     */
    private static final String MENU_TABLE = MenuTableUtil.getMenuTable();

    /**
     * Id of the root menu; load creates this row on demand when it is missing.
     */
    public static final int ROOT_ID = 0;

    /**
     * Highest menu id handed out, shared by all instances because it is static; -1 means it has
     * not yet been read from the table. newMenu pre-increments it, so if MAX(ID) was 41 the next
     * new item gets 42.
     */
    private static int maxId = -1;

    /**
     * 新增数据库记录
     */
    private static String insertSQL =
        new StringBuilder("INSERT INTO ").append(MENU_TABLE).append(
                "(ID,TITLE,TEXT,TYPE,FUNCTION1,TARGET,PARENT,SEQ,OPTIONS,FUNCTION2)VALUES(?,?,?,?,?,?,?,?,?,?)").toString();

    /**
     * 新增
     *
     */
    private static class InsertMenu extends SqlUpdate {
        /**
         * Parameters are declared in the same order as the placeholders in insertSQL; compile must
         * come after the declarations.
         */
        public InsertMenu(DataSource dataSource) {
            super(dataSource, insertSQL);

            declareParameter(new SqlParameter(Types.INTEGER)); //ID
            declareParameter(new SqlParameter(Types.VARCHAR)); //TITLE
            declareParameter(new SqlParameter(Types.VARCHAR)); //TEXT
            declareParameter(new SqlParameter(Types.VARCHAR)); //TYPE
            declareParameter(new SqlParameter(Types.VARCHAR)); //FUNCTION
            declareParameter(new SqlParameter(Types.VARCHAR)); //TARGET
            declareParameter(new SqlParameter(Types.INTEGER)); //PARENT
            declareParameter(new SqlParameter(Types.INTEGER)); //SEQ
            declareParameter(new SqlParameter(Types.VARCHAR)); //OPTIONS
            declareParameter(new SqlParameter(Types.VARCHAR)); //FUNCTION2

            compile();
        }

        public void insertMenu(MenuDomainObject mdo) {
            // Argument order mirrors the column list: ID first, then FUNCTION2 last, filled from
            // functionId; ints are boxed to match the INTEGER parameters.
            Object[] args =
                new Object[] {
                    new Integer(mdo.getId()),
                    mdo.getTitle(),
                    mdo.getText(),
                    mdo.getType(),
                    mdo.getFunction(),
                    mdo.getTarget(),
                    new Integer(mdo.getParentId()),
                    new Integer(mdo.getSeq()),
                    mdo.getOptions(),
                    mdo.getFunctionId()};

            update(args);
        }
    }

    /**
     * Same columns as the insert, with ID moved into the WHERE clause, so it binds the last
     * placeholder.
     */
    private static String updateSQL =
        new StringBuilder("UPDATE ").append(MENU_TABLE).append(
                " SET TITLE=?,TEXT=?,TYPE=?,FUNCTION1=?,TARGET=?,PARENT=?,SEQ=?,OPTIONS=?,FUNCTION2=? WHERE ID=?").toString();

    /**
     * 更新
     *
     */
    private static class UpdateMenu extends SqlUpdate {
        public UpdateMenu(DataSource dataSource) {
            super(dataSource, updateSQL);

            declareParameter(new SqlParameter(Types.VARCHAR)); //TITLE
            declareParameter(new SqlParameter(Types.VARCHAR)); //TEXT
            declareParameter(new SqlParameter(Types.VARCHAR)); //TYPE
            declareParameter(new SqlParameter(Types.VARCHAR)); //FUNCTION
            declareParameter(new SqlParameter(Types.VARCHAR)); //TARGET
            declareParameter(new SqlParameter(Types.INTEGER)); //PARENT
            declareParameter(new SqlParameter(Types.INTEGER)); //SEQ
            declareParameter(new SqlParameter(Types.VARCHAR)); //OPTIONS
            declareParameter(new SqlParameter(Types.VARCHAR)); //FUNCTION2

            declareParameter(new SqlParameter(Types.INTEGER)); //ID

            compile();
        }

        /**
         * Nine SET values, then the id for the WHERE clause; if no row has this id, nothing is
         * changed.
         */
        public void updateMenu(MenuDomainObject mdo) {
            Object[] args =
                new Object[] {
                    mdo.getTitle(),
                    mdo.getText(),
                    mdo.getType(),
                    mdo.getFunction(),
                    mdo.getTarget(),
                    new Integer(mdo.getParentId()),
                    new Integer(mdo.getSeq()),
                    mdo.getOptions(),
                    mdo.getFunctionId(),
                    new Integer(mdo.getId())};

            update(args);
        }
    }

    private static String deleteSQL =
        new StringBuilder("DELETE FROM ").append(MENU_TABLE).append(" WHERE ID=?").toString();

    /**
     * Removes exactly one row by id; children are not touched here, so MenuDomainObject.delete
     * deletes them first.
     */
    private static class DeleteMenu extends SqlUpdate {
        public DeleteMenu(DataSource dataSource) {
            super(dataSource, deleteSQL);

            declareParameter(new SqlParameter(Types.INTEGER)); //ID

            compile();
        }

        public void deleteMenu(int id) {
            Object[] args =
                new Object[] {new Integer(id)};

            update(args);
        }
    }

    private static String detailSQL =
        new StringBuilder("SELECT ID,TITLE,TEXT,TYPE,FUNCTION1,TARGET,PARENT,SEQ,OPTIONS,FUNCTION2 FROM ").append(
                MENU_TABLE).append(" WHERE ID=?").toString();

    private static class DetailMenu extends MappingSqlQuery {
        private MenuDao dao = null;

        public DetailMenu(DataSource dataSource, MenuDao dao) {
            super(dataSource, detailSQL);

            declareParameter(new SqlParameter(Types.INTEGER)); //ID

            compile();

            this.dao = dao;
        }

        /**
         * Columns are read by name, so the column order in detailSQL does not matter; id, parent
         * and seq go into the constructor and the strings go through setters.
         */
        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            int id = rs.getInt("ID");
            int parentId = rs.getInt("PARENT");
            int seq = rs.getInt("SEQ");

            String title = rs.getString("TITLE");
            String text = rs.getString("TEXT");
            String type = rs.getString("TYPE");
            String function = rs.getString("FUNCTION1");
            String target = rs.getString("TARGET");
            String options = rs.getString("OPTIONS");
            String functionId = rs.getString("FUNCTION2");
            MenuDomainObject menu = new MenuDomainObject(this.dao, id, parentId, seq);
            menu.setFunction(function);
            menu.setTitle(title);
            menu.setTarget(target);
            menu.setText(text);
            menu.setType(type);
            menu.setOptions(options);
            menu.setFunctionId(functionId);
            return menu;
        }

        /**
         * Returns the first mapped row, or null when no row has this id; load uses that null to
         * decide whether to create the root.
         */
        public MenuDomainObject detailMenu(int id) {
            List list = execute(id);
            if (list != null && !list.isEmpty()) {
                return (MenuDomainObject) list.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Children of one parent, sorted by SEQ, so list positions follow sibling order.
     */
    private static String subSQL =
        new StringBuilder("SELECT ID,TITLE,TEXT,TYPE,FUNCTION1,TARGET,PARENT,SEQ,OPTIONS,FUNCTION2 FROM ").append(
                MENU_TABLE).append(" WHERE PARENT=? ORDER BY SEQ").toString();

    private static class SubMenu extends MappingSqlQuery {
        private MenuDao dao = null;

        public SubMenu(DataSource dataSource, MenuDao dao) {
            super(dataSource, subSQL);

            declareParameter(new SqlParameter(Types.INTEGER));

            compile();

            this.dao = dao;
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            int id = rs.getInt("ID");
            int parentId = rs.getInt("PARENT");
            int seq = rs.getInt("SEQ");

            String title = rs.getString("TITLE");
            String text = rs.getString("TEXT"); 
            String type = rs.getString("TYPE");
            String function = rs.getString("FUNCTION1");
            String target = rs.getString("TARGET");
            String options = rs.getString("OPTIONS");
            String functionId = rs.getString("FUNCTION2");
            MenuDomainObject menu = new MenuDomainObject(this.dao, id, parentId, seq);
            menu.setType(type);
            menu.setFunction(function);
            menu.setTitle(title);
            menu.setTarget(target);
            menu.setText(text);
            menu.setOptions(options);
            menu.setFunctionId(functionId);
            return menu;
        }

        /**
         * moveUp and moveDown use positions in this SEQ-ordered list as the new seq values.
         */
        public List list(int parentId) {
            return execute(parentId);
        }
    }

    /**
     * Every row, sorted by parent and then seq, so siblings come out grouped and in display order.
     */
    private static String allSQL =
        new StringBuilder("SELECT ID,TITLE,TEXT,TYPE,FUNCTION1,FUNCTION2,TARGET,PARENT,SEQ,OPTIONS FROM ").append(
                MENU_TABLE).append(" ORDER BY PARENT,SEQ").toString();

    /**
     * Finds rows whose PARENT matches no existing ID, leaving out the -1 parent held by the root.
     */
    private static String checkMenuParentSql = 
		new StringBuilder("SELECT ID,PARENT FROM ").append(MENU_TABLE)
		.append(" WHERE PARENT NOT IN (SELECT ID FROM ").append(MENU_TABLE).append(") AND PARENT!=-1 ").toString();
    
    
    private static class QueryCheckMenuParent extends MappingSqlQuery {
        private MenuDao dao = null;
        public QueryCheckMenuParent(DataSource dataSource, MenuDao dao) {
        	super(dataSource, checkMenuParentSql);

            compile();
            this.dao = dao;
        }
        /**
         * Each orphan row becomes a map with the keys ID and PARENT, both read as strings.
         */
        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
        	Map map = new HashMap();
            map.put("ID", rs.getString("ID"));
            map.put("PARENT", rs.getString("PARENT"));
            return map;
        }
        public List all() {
            return execute();
        }
    }

    private static class AllMenu extends MappingSqlQuery {
        private MenuDao dao = null;

        public AllMenu(DataSource dataSource, MenuDao dao) {
            super(dataSource, allSQL);

            compile();
            this.dao = dao;
        }

        /**
         * Every value is read as a string, including ID, PARENT and SEQ; FUNCTION1 is stored under
         * the key FUNCTION and FUNCTION2 under FUNCTIONID.
         */
        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            Map map = new HashMap();

            map.put("ID", rs.getString("ID"));
            map.put("PARENT", rs.getString("PARENT"));
            map.put("TYPE", rs.getString("TYPE"));
            map.put("SEQ", rs.getString("SEQ"));
            map.put("FUNCTION", rs.getString("FUNCTION1"));
            map.put("FUNCTIONID", rs.getString("FUNCTION2"));
            map.put("TARGET", rs.getString("TARGET"));
            map.put("OPTIONS", rs.getString("OPTIONS"));
            
            map.put("TITLE", rs.getString("TITLE"));
            map.put("TEXT", rs.getString("TEXT"));
            return map;
        }

        public List all() {
            return execute();
        }
    }

    /**
     * Created in initDao and reused by every call on this instance.
     */
    private InsertMenu inserter = null;
    private UpdateMenu updater = null;
    private DetailMenu detailer = null;
    private DeleteMenu deleter = null;
    private SubMenu subber = null;
    private AllMenu aller = null;
    private QueryCheckMenuParent queryCheckMenuParent = null;
    private SqlFunction exister = null;


    /**
     * Each delegate is built only while its field is null, so repeated calls keep the first
     * instances.
     */
    protected void initDao() {
        if (inserter == null) {
            inserter = new InsertMenu(getDataSource());
        }

        if (updater == null) {
            updater = new UpdateMenu(getDataSource());
        }

        if (detailer == null) {
            detailer = new DetailMenu(getDataSource(), this);
        }

        if (deleter == null) {
            deleter = new DeleteMenu(getDataSource());
        }

        if (subber == null) {
            subber = new SubMenu(getDataSource(), this);
        }

        if (aller == null) {
            aller = new AllMenu(getDataSource(), this);
        }
        if(queryCheckMenuParent == null) {
        	queryCheckMenuParent =  new QueryCheckMenuParent(getDataSource(), this);
        }

        if (exister == null) {
            // Counts the rows with the given id; store treats any count above zero as an existing
            // row.
            exister = new SqlFunction(getDataSource(), "SELECT COUNT(1) FROM " + MENU_TABLE + " WHERE ID=?", new int[] { Types.INTEGER }, Types.INTEGER);
            exister.compile();
        }

        // Because maxId is static, MAX(ID) is queried only by the first instance to initialise,
        // not once per instance.
        if (maxId == -1) {
            SqlFunction maxFunc = new SqlFunction(getDataSource(), "SELECT MAX(ID) FROM " + MENU_TABLE);
            maxFunc.compile();
            maxId = maxFunc.run();
        }
    }

    /**
     * Upsert: the existence count picks UPDATE or INSERT, so one save call serves both new and
     * loaded items.
     */
    public void store(MenuDomainObject mdo) {
        if (exister.run(mdo.getId()) > 0) { //exist 
            updater.updateMenu(mdo);
        } else {
            inserter.insertMenu(mdo);
        }
    }

    /**
     * Returns null for any missing id except ROOT_ID.
     */
    public MenuDomainObject load(int id) {
        MenuDomainObject domainObject = detailer.detailMenu(id);
        if (domainObject == null) {
            // A missing root is built with parent -1 and seq 0, stored at once through save, and
            // returned; the -1 parent keeps it out of the orphan query.
            if (id == ROOT_ID) {
                domainObject = new MenuDomainObject(this, ROOT_ID, -1, 0);
                domainObject.setText("菜单");
                domainObject.setTitle("菜单");
                domainObject.setType("0");
                domainObject.save();
            }
        }
        return domainObject;
    }

    public List getSubMenuList(int id) {
        return subber.list(id);
    }

    public List getAllMenuItem() {
        return aller.all();
    }

    public void delete(int id) {
        deleter.deleteMenu(id);
    }

    /**
     * parentId must load to a menu. The new item's seq is the parent's current child count, so
     * with three children it gets seq 3 and sorts last. Its id comes from the shared counter, and
     * nothing is stored until it is saved.
     */
    public MenuDomainObject newMenu(int parentId) {
        MenuDomainObject parent = load(parentId);
        return new MenuDomainObject(this, ++maxId, parentId, parent.getSubList().size());
    }

    public MenuDomainObject getRootMenu() {
        return load(ROOT_ID);
    }

	/**
	 * Each entry is a map from QueryCheckMenuParent with ID and PARENT strings.
	 */
	public List getCheckMenuParentList() {
		return queryCheckMenuParent.all();
	}
}
