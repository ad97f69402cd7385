/*
 * Stores and reads mail address-book entries in PUB_MAIL_ADDRESS, and reads related rows from
 * PUB_MAIL_ADDRESS_CATEGORY and PUB_USERS. The SQL text for the fixed statements is built once by
 * the static builder methods and handed to nested query and update objects, each of which declares
 * its bind parameters in the same order as the placeholders in its SQL. initDao creates and
 * compiles the shared fixed-SQL objects once. The public insert, update, delete, detail and
 * category-lookup methods delegate to those objects, so they depend on initDao having run; until
 * then the fields are null. The tree, paging, department and existence lookups instead build a
 * fresh query object on each call, append caller values to its SQL text, compile it and execute
 * it.
 */
package net.privatra.bsp.mail.address.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.mail.address.dao.IMailAddressDao;
import net.privatra.bsp.mail.address.data.MailAddress;
import net.privatra.bsp.mail.address.data.MailAddressCategory;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailAddressJdbcDao extends BaseJdbcDao implements IMailAddressDao {
	
	private static Log log=LogFactory.getLog(MailAddressJdbcDao.class);
    /**
     * Each SQL string is built once when the class is initialized; the nested classes read these
     * constants when their constructors run.
     */
    private static final String insertSql = getInsertSql();
    private static final String deleteSql = getDeleteSql();
    private static final String detailSql = getDetailSql();
    private static final String updateSql = getUpdateSql();
    private static final String queryMailAddressByCategorySql = getQueryMailAddressByCategorySql();
    private static final String queryMailAddressByCategory_typeSql =getQueryMailAddressByCategory_typeSql();

    /**
     * 新增用户(填写Email)
     * @return sql
     */
    public static String getInsertSql() {
            // Produces INSERT INTO PUB_MAIL_ADDRESS
            // (ADDRESS_ID,ADDRESS_NAME,ADDRESS_EMAIL,ADDRESS_TYPE,CATEGORY_ID) VALUES(?,?,?,?,?);
            // the column order here fixes the order of the parameters declared in
            // MailAddressInsert and of the values array in its insert method.
            StringBuffer sb = new StringBuffer();
            sb.append("INSERT INTO PUB_MAIL_ADDRESS (");
            sb.append("ADDRESS_ID");
            sb.append(","); 
            sb.append("ADDRESS_NAME");
            sb.append(","); 
            sb.append("ADDRESS_EMAIL");
            sb.append(","); 
            sb.append("ADDRESS_TYPE");
            sb.append(","); 
            sb.append("CATEGORY_ID");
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
     * 更新用户
     * @return sql
     */
    public static String getUpdateSql() {
            // The key ADDRESS_ID is the last placeholder, after the four SET columns, so
            // MailAddressUpdate must bind the address id last.
            StringBuffer sb = new StringBuffer();
            sb.append("UPDATE PUB_MAIL_ADDRESS SET ");
            sb.append("ADDRESS_NAME=?");
            sb.append(" , ");
            sb.append("ADDRESS_EMAIL=?");
            sb.append(" , ");
            sb.append("ADDRESS_TYPE=?");
            sb.append(" , ");
            sb.append("CATEGORY_ID=?");
            sb.append(" WHERE ");
            sb.append("ADDRESS_ID=?");
            return sb.toString();
    }

    /**
     * 根据addressId删除用户
     * @return sql
     */
    public static String getDeleteSql() {
            // Single placeholder for ADDRESS_ID, matching the one VARCHAR parameter declared by
            // MailAddressDelete.
            StringBuffer sb = new StringBuffer();
            sb.append("DELETE FROM PUB_MAIL_ADDRESS WHERE ");
            sb.append("ADDRESS_ID=?");
            return sb.toString();
    }

    /**
     * 根据addressId查询用户详细信息
     * @return sql
     */
    public static String getDetailSql() {
            // The select list names exactly the five columns that MailAddressDetail.mapRow reads
            // by name.
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT ");
            sb.append("ADDRESS_ID");
            sb.append(","); 
            sb.append("ADDRESS_NAME");
            sb.append(","); 
            sb.append("ADDRESS_EMAIL");
            sb.append(","); 
            sb.append("ADDRESS_TYPE");
            sb.append(","); 
            sb.append("CATEGORY_ID");
            sb.append(" FROM PUB_MAIL_ADDRESS WHERE ");
            sb.append("ADDRESS_ID=?");
            return sb.toString();
    }

    /**
     * 根据categoryId查询邮件地址,按ADDRESS_TYPE排序
     * @return sql
     */
    public static String getQueryMailAddressByCategorySql(){
            // Ordering by ADDRESS_TYPE keeps entries of the same type next to each other in the
            // returned list.
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT ");
            sb.append("ADDRESS_ID");
            sb.append(","); 
            sb.append("ADDRESS_NAME");
            sb.append(","); 
            sb.append("ADDRESS_EMAIL");
            sb.append(","); 
            sb.append("ADDRESS_TYPE");
            sb.append(","); 
            sb.append("CATEGORY_ID");
            sb.append(" FROM PUB_MAIL_ADDRESS WHERE ");
            sb.append("CATEGORY_ID=?"); 
            sb.append(" ORDER BY ADDRESS_TYPE");
            return sb.toString();	
    }
    
    /**
     * 根据categoryId和addressType查询邮件地址,按ADDRESS_ID排序
     * @return sql
     */
    private static String getQueryMailAddressByCategory_typeSql() {
        // Two placeholders, category first and type second, which is the order
        // QueryMailAddressByCategory_type.query passes its arguments.
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("ADDRESS_ID");
        sb.append(","); 
        sb.append("ADDRESS_NAME");
        sb.append(","); 
        sb.append("ADDRESS_EMAIL");
        sb.append(","); 
        sb.append("ADDRESS_TYPE");
        sb.append(","); 
        sb.append("CATEGORY_ID");
        sb.append(" FROM PUB_MAIL_ADDRESS WHERE ");
        sb.append("CATEGORY_ID=? "); 
        sb.append(" AND ADDRESS_TYPE=?");
        sb.append(" ORDER BY ADDRESS_ID");
        return sb.toString();	
    }
    /**
     * 根据addressId查询用户详细信息
     *         
     */
    protected static class MailAddressDetail extends MappingSqlQuery {
            /**
             * 初始化数据访问层对象，使DataSource和SQL语句正确注入
             */
            protected MailAddressDetail(DataSource ds) {
                    // One VARCHAR parameter for the single ADDRESS_ID placeholder in detailSql.
                    super(ds, detailSql);
                    declareParameter(new SqlParameter(Types.VARCHAR));
            }
            /**
             * 封装单条记录
             * @param rs                 记录集
             * @param rowNum             行号
             * @return                   取出并封装之后的对象
             */
            @SuppressWarnings("unchecked")
			protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                    // Columns are read by name, so the order of the select list does not affect
                    // the mapping.
                    MailAddress mailaddress = new MailAddress();
                    mailaddress.setAddressId(rs.getString("ADDRESS_ID"));
                    mailaddress.setAddressName(rs.getString("ADDRESS_NAME"));
                    mailaddress.setAddressEmail(rs.getString("ADDRESS_EMAIL"));
                    mailaddress.setAddressType(rs.getString("ADDRESS_TYPE"));
                    mailaddress.setCategoryId(rs.getString("CATEGORY_ID"));
                    return mailaddress;
            }
            /**
             * 根据addressId查询用户
             * @param addressId       地址ID
             * @return                返回mailaddress对象
             */
            public MailAddress load(String addressId) {
                    // Wraps the id in a one-element array matching the single declared parameter
                    // and casts the mapped row back to MailAddress.
                    return (MailAddress) findObject(new Object[] { addressId });
            }
    }

    /**
     * 新增用户
     *         
     */
    protected static class MailAddressInsert extends SqlUpdate {
            /**
             * 初始化数据访问层对象，使sql语句正确注入
             */
            protected MailAddressInsert(DataSource ds) {
                    // Five parameters in insertSql column order; only the fourth, ADDRESS_TYPE, is
                    // declared as CHAR, the rest as VARCHAR.
                    super(ds, insertSql);
                    declareParameter(new SqlParameter(Types.VARCHAR));
                    declareParameter(new SqlParameter(Types.VARCHAR));
                    declareParameter(new SqlParameter(Types.VARCHAR));
                    declareParameter(new SqlParameter(Types.CHAR));
                    declareParameter(new SqlParameter(Types.VARCHAR));
            }
            /**
             * 新增用户
             * @param mailaddress         Mail地址
             * @return                    影响条数
             */
            public int insert(MailAddress mailaddress) {
        			// Values must follow the insertSql column order exactly; the address id is
        			// taken from the object as given, so the caller must set it before inserting.
        			Object[] objs = {
                            mailaddress.getAddressId(),
                            mailaddress.getAddressName(),
                            mailaddress.getAddressEmail(),
                            mailaddress.getAddressType(),
                            mailaddress.getCategoryId()
                            };
                    // Returns the affected-row count reported by the inherited update.
                    return update(objs);
            }
    }

    /**
     * 更新用户
     *         
     */
    protected static class MailAddressUpdate extends SqlUpdate {
            /**
             * 初始化数据访问层对象，使DataSource和SQL语句正确注入
             */
            protected MailAddressUpdate(DataSource ds) {
                    // The CHAR parameter sits third because ADDRESS_TYPE=? is the third
                    // placeholder in updateSql; the final VARCHAR binds the WHERE key.
                    super(ds, updateSql);
                    declareParameter(new SqlParameter(Types.VARCHAR));
                    declareParameter(new SqlParameter(Types.VARCHAR));
                    declareParameter(new SqlParameter(Types.CHAR));
                    declareParameter(new SqlParameter(Types.VARCHAR));
                    declareParameter(new SqlParameter(Types.VARCHAR));
            }
            /**
             * 更新用户
             * @param mailaddress      Mail地址
             * @return                    影响条数
             */
            public int update(MailAddress mailaddress) {
                    // The address id goes last because it binds the WHERE clause rather than a SET
                    // column.
                    Object[] objs = {
                            mailaddress.getAddressName(),
                            mailaddress.getAddressEmail(),
                            mailaddress.getAddressType(),
                            mailaddress.getCategoryId(),
                            mailaddress.getAddressId()
                            };
                    // The argument is an Object[], so this calls the inherited update(Object[])
                    // overload rather than recursing into update(MailAddress).
                    return update(objs);    
            }
    }

    /**
     * 根据addressId删除用户
     *         
     */
    protected static class MailAddressDelete extends SqlUpdate {
            /**
             * 初始化数据访问层对象，使DataSource和SQL语句正确注入
             */
            protected MailAddressDelete(DataSource ds) {
                    super(ds, deleteSql);
                    // One VARCHAR parameter for the ADDRESS_ID placeholder in deleteSql.
                    declareParameter(new SqlParameter(Types.VARCHAR));
            }
            /**
             * 删除用户
             * @param addressId      地址ID
             * @return                    影响条数
             */
            public int delete(String addressId) {
                    // The id is passed as a one-element array to the inherited update, which
                    // returns the number of rows deleted.
                    Object[] objs = {
                            addressId
                            };
                    return update(objs);
            }
    }

    /**
     * 查询部门下所有用户
     *         
     */
    protected static class OrgToTeam extends MappingSqlQuery{

        /**
         * 构造函数，SQL语句以DEPARTMENT_ID='结尾，调用方补全条件
         */
        protected OrgToTeam(DataSource ds1) {
            // The SQL ends with an open quote after DEPARTMENT_ID= and declares no parameters;
            // impOrgToTeam appends the escaped department id, the closing quote and an ORDER BY
            // before compiling.
            super(ds1,"SELECT USER_NAME, E_MAIL FROM PUB_USERS WHERE DEPARTMENT_ID='");            
        }
        /**
		 * 封装单条记录
		 * @param rs                 记录集
		 * @param rowNum             行号
		 * @return                   取出并封装之后的对象
		 */
        @SuppressWarnings("unchecked")
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Only USER_NAME and E_MAIL are copied onto the User; no other user fields are set.
            User user = new User();
            user.setUserName(rs.getString("USER_NAME"));
            user.setEMail(rs.getString("E_MAIL"));
            return user;
        }
        /**
         * 查询部门下所有用户
         * 
         * @return           一个用户集合的List
         */
        public List getAll(){
            // Runs with no arguments, since no parameters are declared and any condition is
            // already part of the SQL text.
            return this.execute();

        }
    }
    
    /**
           *        查询邮件地址簿类
    */
    protected static class MailAddressRoot extends MappingSqlQuery{

        /**
           *        构造函数
        */
        protected MailAddressRoot(DataSource ds1) {
            // A prefix ending in an open quote after user_id=; getPersonAddressRoot completes it
            // with the escaped user id and a closing quote.
            super(ds1,"select * from PUB_MAIL_ADDRESS_CATEGORY where user_id='");            
        }
        /**
        *        根据查询出行的数据对类对象进行赋值
        *         @param
        *        rs 查询出的数据行
        *         @param rowNum 行号
        */
        @SuppressWarnings("unchecked")
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
        	// Because the query selects *, mapRow picks out CATEGORY_ID, USER_ID and CATEGORY_NAME
        	// by name and ignores any other columns.
        	MailAddressCategory mac =new MailAddressCategory();
        	mac.setCategoryId(rs.getString("CATEGORY_ID"));
        	mac.setUserId(rs.getString("USER_ID"));
        	mac.setCategoryName(rs.getString("CATEGORY_NAME"));
            return mac;
        }
        /**
        *         返回查询结果
        *
        */
        public List getAll(){
            return this.execute();

        }
    }
    
    /**
           *        mailaddresscategory的子节点，也就是邮件地址
        *        
    */
    protected static class MailAddressNode extends MappingSqlQuery{

        /**
           *        构造函数
        */
        protected MailAddressNode(DataSource ds1) {
            // A prefix ending in an open quote after CATEGORY_ID=; getPersonAddressNode completes
            // it with the escaped category id and a closing quote.
            super(ds1,"select * from PUB_MAIL_ADDRESS where CATEGORY_ID='");            
        }
        /**
        *        根据查询出行的数据对类对象进行赋值
        *         @param
        *        rs 查询出的数据行
        *         @param rowNum 行号
        */
        @SuppressWarnings("unchecked")
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
        	// Copies the same five columns that the fixed address queries read, so node entries
        	// have the same shape as other MailAddress results.
        	MailAddress ma =new MailAddress();
        	ma.setCategoryId(rs.getString("CATEGORY_ID"));
        	ma.setAddressEmail(rs.getString("ADDRESS_EMAIL"));
        	ma.setAddressId(rs.getString("ADDRESS_ID"));
        	ma.setAddressName(rs.getString("ADDRESS_NAME"));
        	ma.setAddressType(rs.getString("ADDRESS_TYPE"));
            return ma;
        }
        /**
        *         返回查询结果
        *
        */
        public List getAll(){
            return this.execute();

        }
    }
    
    
    /**
        *        查询邮件地址及其所属地址簿
    */
    protected static class MailAddressPersonAll extends MappingSqlQuery{

        /**
           *        构造函数
        */
        protected MailAddressPersonAll(DataSource ds1) {
            // Joins each address to its category row and selects only the address columns; the SQL
            // ends with the join condition, so text appended by the paging methods follows it
            // directly.
            super(ds1,"SELECT PUB_MAIL_ADDRESS.* FROM PUB_MAIL_ADDRESS,PUB_MAIL_ADDRESS_CATEGORY where "+
					" PUB_MAIL_ADDRESS.CATEGORY_ID=PUB_MAIL_ADDRESS_CATEGORY.CATEGORY_ID ");            
        }
        /**
        *        根据查询出行的数据对类对象进行赋值
        *         @param
        *        rs 查询出的数据行
        *         @param rowNum 行号
        */
        @SuppressWarnings("unchecked")
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
        	// Only PUB_MAIL_ADDRESS columns are selected, so these names match the address table
        	// alone even though two tables are joined.
        	MailAddress mpa  = new MailAddress();
        	mpa.setCategoryId(rs.getString("CATEGORY_ID"));
        	mpa.setAddressEmail(rs.getString("ADDRESS_EMAIL"));
        	mpa.setAddressId(rs.getString("ADDRESS_ID"));
        	mpa.setAddressName(rs.getString("ADDRESS_NAME"));
        	mpa.setAddressType(rs.getString("ADDRESS_TYPE"));
            return mpa;
        }
        /**
        *         返回查询结果
        *
        */
        public List getAll(RowSelection rowSelection){
            return this.execute();

        }
    }
    
    /**
     * 根据categoryId查询邮件地址
     * 
     * 
     */
    protected static class QueryMailAddressByCategory extends MappingSqlQuery {
            /**
             * 构造函数
             * 初始化数据访问层对象，使DataSource和SQL语句正确注入
             */
            protected QueryMailAddressByCategory(DataSource ds) {
                    // One VARCHAR parameter for the CATEGORY_ID placeholder.
                    super(ds, queryMailAddressByCategorySql);
                    declareParameter(new SqlParameter(Types.VARCHAR));
            }

            /**
             * 根据查询出的数据行对MailAddress对象进行赋值
             * @param rs                记录集
             * @param rowNum              行号
             * @return                   返回mailaddress对象
             */
            @SuppressWarnings("unchecked")
			protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                    // Same five-column mapping as MailAddressDetail, read by column name.
                    MailAddress mailaddress = new MailAddress();
                    mailaddress.setAddressId(rs.getString("ADDRESS_ID"));
                    mailaddress.setAddressName(rs.getString("ADDRESS_NAME"));
                    mailaddress.setAddressEmail(rs.getString("ADDRESS_EMAIL"));
                    mailaddress.setAddressType(rs.getString("ADDRESS_TYPE"));
                    mailaddress.setCategoryId(rs.getString("CATEGORY_ID"));
                    return mailaddress;
            }

            /**
             * 查询邮件地址
             * @param categoryId          地址簿ID
             * @return                    查询结果
             */
            public List query(String categoryId) {

                    // Returns every matching row as MailAddress objects in ADDRESS_TYPE order.
                    return execute(new Object[]{categoryId});
            }
    }
    
    /**
     * 根据categoryId和addressType查询邮件地址
     */
    protected static class QueryMailAddressByCategory_type extends MappingSqlQuery {
        /**
         * 构造函数
         * 初始化数据访问层对象，使DataSource和SQL语句正确注入
         */
        protected QueryMailAddressByCategory_type(DataSource ds) {
                // Two VARCHAR parameters, category id first and address type second, matching the
                // placeholder order.
                super(ds, queryMailAddressByCategory_typeSql);
                declareParameter(new SqlParameter(Types.VARCHAR));
                declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * 根据查询出的数据行对MailAddress对象进行赋值
         * @param rs                记录集
         * @param rowNum              行号
         * @return                   返回mailaddress对象
         */
        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                // Same five-column mapping as the other address queries.
                MailAddress mailaddress = new MailAddress();
                mailaddress.setAddressId(rs.getString("ADDRESS_ID"));
                mailaddress.setAddressName(rs.getString("ADDRESS_NAME"));
                mailaddress.setAddressEmail(rs.getString("ADDRESS_EMAIL"));
                mailaddress.setAddressType(rs.getString("ADDRESS_TYPE"));
                mailaddress.setCategoryId(rs.getString("CATEGORY_ID"));
                return mailaddress;
        }

        /**
         * 查询邮件地址
         * @param categoryId          地址簿ID
         * @param addressType         地址类型
         * @return                    查询结果
         */
        public List query(String categoryId,String addressType) {

                // Argument order must match the declared parameters: category id, then address
                // type.
                return execute(new Object[]{categoryId,addressType});
        }
    }
    
    /**
     * 判断公共邮件地址是否存在
     * 
     *         
     */
    protected static class ExistMailAddress extends MappingSqlQuery {
            /**
             * 构造函数
             * 初始化数据访问层对象，使DataSource和SQL语句正确注入
             */
            protected ExistMailAddress(DataSource ds) {
                    // Counts rows with ADDRESS_TYPE '0' that match a name and category.
                    // existMailAddress may append an ADDRESS_ID exclusion after the two
                    // placeholders, so the bind order stays name, then category id.
                    super(ds, "SELECT COUNT(*) AS NAME_COUNT FROM PUB_MAIL_ADDRESS WHERE ADDRESS_TYPE='0' AND ADDRESS_NAME=? AND CATEGORY_ID=?");
                    declareParameter(new SqlParameter(Types.VARCHAR));
                    declareParameter(new SqlParameter(Types.VARCHAR));
            }

            /**
             * 封装单条记录
             * @param rs                 记录集
             * @param rowNum             行号
             * @return                   取出并封装之后的对象
             */
            protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            		String nameCount;
            		// The count is read as text; existMailAddress parses it back to an int.
            		nameCount=rs.getString("NAME_COUNT");
            		return nameCount;
            }
            /**
             * 查询同名公共邮件地址的数量
             * @param name, categoryId  名称和地址簿ID
             * @return                数量
             */
            public String query(String name, String categoryId) {
                    // Concatenating with an empty string turns the single mapped count into a
                    // String.
                    return findObject(new Object[] { name, categoryId })+"";
            }
    }
    
    /**
     * Shared statement objects, null until initDao creates and compiles them; the delegating
     * public methods use these instances.
     */
    private MailAddressDelete deleter = null;
    private MailAddressInsert inserter = null;
    private MailAddressDetail finder = null;
    private MailAddressUpdate updater = null;
    private MailAddressRoot mar=null;
    private MailAddressNode man=null;
    private QueryMailAddressByCategory queryMailAddressByCategory = null;
    private QueryMailAddressByCategory_type queryMailAddressByCategory_type = null;
    @SuppressWarnings("unused")
	private MailAddressPersonAll mailAddressPersonAll = null;
    @SuppressWarnings("unused")
	private OrgToTeam ott=null;
    
    /**
     * Each guard creates and compiles its object only if the field is still null, so calling
     * initDao again keeps the existing instances. Each constructor declares its parameters before
     * compile is called here.
     */
    protected void initDao() {
            if (deleter == null) {
                    deleter = new MailAddressDelete(getDataSource());
                    deleter.compile();
            }
            if (inserter == null) {
                    inserter = new MailAddressInsert(getDataSource());
                    inserter.compile();
            }
            if (finder == null) {
                    finder = new MailAddressDetail(getDataSource());
                    finder.compile();
            }
            if (updater == null) {
                    updater = new MailAddressUpdate(getDataSource());
                    updater.compile();
            }
          
            if (queryMailAddressByCategory == null) {
                queryMailAddressByCategory = new QueryMailAddressByCategory(getDataSource());
                queryMailAddressByCategory.compile();
            }
            if (mar == null) {
                mar = new MailAddressRoot(getDataSource());
                mar.compile();
            }
            if (man == null) {
                man = new MailAddressNode(getDataSource());
                man.compile();
            }
            if (queryMailAddressByCategory_type == null) {
                queryMailAddressByCategory_type = new QueryMailAddressByCategory_type(getDataSource());
                queryMailAddressByCategory_type.compile();
            }
            if (mailAddressPersonAll == null) {
                mailAddressPersonAll = new MailAddressPersonAll(getDataSource());
                mailAddressPersonAll.compile();
            }
            if(ott==null){
                ott = new OrgToTeam(getDataSource());
                ott.compile();
            }
    }


    
    /**
     * 删除MailAddress
     *         
     * @param addressId         需删除的MailAddressID
     */
    public void deleteMailAddress(String addressId) {
            // The affected-row count from the deleter is discarded, so deleting an id with no
            // matching row returns normally.
            deleter.delete(addressId);
    }

    /**
     * 获得一个具体的MailAddress
     *         
     * @param addressId MailAddressID
     * @return                    MailAddress实例
     */
    public MailAddress getMailAddress(String addressId) {
            // Delegates to the compiled detail query for a lookup by primary key.
            return (MailAddress) finder.load(addressId);
    }

    /**
     * 保存MailAddress
     *         
     * @param mailaddress         实例
     * @return                    传入的MailAddress实例
     */
    public MailAddress insertMailAddress(MailAddress mailaddress) {
    		// Returns the same instance that was passed in; the row count from the insert is not
    		// returned.
    		inserter.insert(mailaddress);
            return mailaddress;
    }

    /**
     * 更新MailAddress
     *         
     * @param mailaddress      实例
     * @return                    传入的MailAddress实例
     */
    public MailAddress updateMailAddress(MailAddress mailaddress) {
            // Returns the caller's instance unchanged; the row count from the update is not
            // returned.
            updater.update(mailaddress);
            return mailaddress;
    }


    /**
     * 根据categoryId获得邮件地址空间内容
     * @param categoryId                     地址簿ID
     * @return                       List<MailAddress>
     */
    public List getMailAddressByCategory(String categoryId){
    	// The result is ordered by ADDRESS_TYPE, as fixed in queryMailAddressByCategorySql.
    	return queryMailAddressByCategory.query(categoryId);
    }
    
    /**
     * Overload that also filters on address type, with results ordered by ADDRESS_ID instead.
     */
    public List getMailAddressByCategory(String categoryId,String addressType){
		return queryMailAddressByCategory_type.query(categoryId, addressType);
    }

    /**获取个人邮件地址簿的根节点
     *         
     * 
    */
    public List getPersonAddressRoot(String useId){
        // A fresh query object is built on each call because the user id becomes part of the SQL
        // text itself rather than a bound parameter.
        MailAddressRoot category = new MailAddressRoot(getDataSource());
        StringBuffer sb = new StringBuffer(category.getSql());  
        if (useId != null && ! useId.equalsIgnoreCase(""))
         {
            // Backslashes and then single quotes are doubled before the id is placed inside the
            // quoted literal. For example, a'b yields ...user_id='a''b' order by CATEGORY_ID.
            sb.append( useId.replace("\\", "\\\\").replace("'", "''") );
            sb.append("' order by CATEGORY_ID");
        }
        category.setSql(sb.toString());
        category.setPageAble(true);
        // Compiling after setSql makes the query run the completed text rather than the
        // constructor's prefix.
        category.compile();
        return(category.execute());


    }
    
    /**获取个人邮件地址簿的子节点，即地址簿下的邮件地址
      *        
     * 
    */
    public List getPersonAddressNode(String id,String useId){
        // Built per call, like getPersonAddressRoot, because the category id is spliced into the
        // SQL text; the useId argument is not read.
        MailAddressNode address = new MailAddressNode(getDataSource());
        StringBuffer sb = new StringBuffer(address.getSql());  
        if (id != null && ! id.equalsIgnoreCase(""))
         {
            // Same escaping as getPersonAddressRoot; results are ordered by ADDRESS_TYPE and then
            // ADDRESS_ID within each category.
            sb.append( id.replace("\\", "\\\\").replace("'", "''") );
            sb.append("' order by ADDRESS_TYPE,ADDRESS_ID");
        }
        address.setSql(sb.toString());
        address.setPageAble(true);
        address.compile();
        return(address.execute());
    }
    
    /**获取个人邮件地址,分页查询
         *          @param rowSelection                   分页对象
        *  @param map                 排序字段 
        *  @param sql                 查询条件
     * 
    */
    public Page getPersonAddressAll(RowSelection rowSelection, Map map, String sql){
        // The map must be non-null, since sortName and sortType are read from it directly. The sql
        // argument is appended verbatim after the join condition.
        MailAddressPersonAll mapa = new MailAddressPersonAll(getDataSource());
        StringBuffer sb = new StringBuffer(mapa.getSql());  
        Object sortName = map.get("sortName");
        Object sortType = map.get("sortType");
        // Sorting is added only when extra condition text is given and both sort values are
        // non-empty. For example, sortName ADDRESS_NAME and sortType DESC append " ORDER BY
        // ADDRESS_NAME DESC".
        if(sql != null && !sql.equalsIgnoreCase("")){
            sb.append(sql);
            if(sortType != null && sortName != null && !sortName.equals("")
    	    		&& !sortType.equals("")){
    	    	sb.append(" ORDER BY ").append(sortName+" ").append(sortType);
    	    }
        }
        mapa.setSql(sb.toString());
        mapa.setPageAble(true);
        mapa.compile();
        // Paging is delegated to executePage with the caller's RowSelection, which returns a Page
        // rather than a List.
        return(mapa.executePage(rowSelection));
    }    
    
    /**获取个人邮件地址,分页查询
      *          @param rowSelection                   分页对象
     *  @param map                 排序字段 
     *  @param sql                 查询条件
  * 
 */
 public Page getPersonAddressAll1(RowSelection rowSelection, Map map, String sql){
     // Differs from getPersonAddressAll only in its guard: an empty sql string still enters the
     // block, so sorting can apply without an extra condition.
     MailAddressPersonAll mapa = new MailAddressPersonAll(getDataSource());
     StringBuffer sb = new StringBuffer(mapa.getSql());  
     Object sortName = map.get("sortName");
     Object sortType = map.get("sortType");
     // For example, sql "" with sortName ADDRESS_ID and sortType ASC gives the base join SQL
     // followed by " ORDER BY ADDRESS_ID ASC"; a null sql gives neither condition nor sort.
     if(sql != null){
         sb.append(sql);
         if(sortType != null && sortName != null && !sortName.equals("")
         		&& !sortType.equals("")){
         	sb.append(" ORDER BY ").append(sortName+" ").append(sortType);
         }
     }
     mapa.setSql(sb.toString());
     mapa.setPageAble(true);
     mapa.compile();
     return(mapa.executePage(rowSelection));
 }  
    
    /**查询部门下所有用户

    */
    public List impOrgToTeam(String departmentId){
		boolean sign=false;
		List list =new ArrayList();
        // This local variable shadows the field of the same name; a new instance is needed because
        // the department id is spliced into the SQL text.
        OrgToTeam ott = new OrgToTeam(getDataSource());
        StringBuffer sb = new StringBuffer(ott.getSql());  
        if (departmentId != null && ! departmentId.equalsIgnoreCase(""))
         {
            // Escapes the department id the same way as the other tree lookups, then closes the
            // literal and orders users by USER_ID.
            sb.append( departmentId.replace("\\", "\\\\").replace("'", "''") );
            sb.append("' order by USER_ID");
        }
        ott.setSql(sb.toString());
        ott.setPageAble(true);
        ott.compile();
        return(ott.execute());
    }
    
    /**
     * 判断公共邮件地址是否已存在
     * @param name               名称
     * @param id                 需排除的地址ID，可为null
     * @param categoryId         地址簿ID
     * @return                   是否存在
     */
    public boolean existMailAddress(String name, String id,String categoryId) {
    	// A fresh query object is used on each call because the SQL may gain an ADDRESS_ID
    	// exclusion that depends on the id argument.
    	ExistMailAddress queryer = new ExistMailAddress(getDataSource());
        
        String sql = queryer.getSql();
        if(id != null){
        	// Excludes the given address id from the count. For example, id A1 appends " AND
        	// ADDRESS_ID<>'A1'" after the bound placeholders, so the declared parameters still
        	// bind name and category id in order.
        	sql += " AND ADDRESS_ID<>'" + id.replace("\\", "\\\\").replace("'", "''") + "'";
        }
        
        queryer.setSql(sql);
        queryer.compile();
        
        String nameCount = queryer.query(name, categoryId);
        if(nameCount==null) return false;
        
        // Parses the count text; "2" gives true and "0" gives false. Text that is not an integer
        // would make parseInt throw NumberFormatException.
        int nameCountInt = Integer.parseInt(nameCount);
        
        if (nameCountInt > 0) {
            return true;
        }
        return false;
    }
}
