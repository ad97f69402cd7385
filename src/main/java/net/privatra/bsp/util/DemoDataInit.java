/*
 * Loads the user, role, structure and organization tables into in-memory caches when the servlet
 * is initialised. init picks the data source bean name, opens one shared connection and statement,
 * then runs the four loaders in order. Each loader runs its query, builds an object from every row
 * with the matching get method, and passes it to an add method that stores it in PermitCache or
 * OrganizationCache by its id. The shared statement and connection are closed and cleared once the
 * loaders finish or one of them throws.
 */
package net.privatra.bsp.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.jdbc.OrganizationCache;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.dao.jdbc.PermitCache;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DemoDataInit extends HttpServlet{
    
	private static Log log = LogFactory.getLog(DemoDataInit.class);
	
	/**
	 * Lists its columns explicitly: the same set getUser reads. The trailing space after NUM_2
	 * keeps that column apart from FROM when the pieces are joined.
	 */
	public static final String PUB_USERS = "SELECT "+
        "USER_ID,"+//用户ID
        "EXTERNAL_USER,"+//外部用户ID
        "USER_NAME ,"+//用户名
        "PASSWORD,"+//密码
        "ACCOUNT_STATUS,"+//帐号状态
        "SECURITY_LEVEL,"+//安全级别
        "MAX_SESSIONS,"+//最大在线数
        "IS_SYS ,"+//是否系统保留
        "IS_CPUBLIC , "+//是否虚拟交互态
        "CREATE_TIME , "+//建立时间
        "LOCK_TIME,"+//锁时间
        "EXPIRED_TIME ,"+//用户有效时间
        "PSWD_UPT_TIME , "+//密码最后修改时间
        "PSWD_TIME,"+//密码生存期
        "CORPORATION_ID, "+//对应法人ID
        "DEPARTMENT_ID , "+//对应部门ID
        "EMPLOYEE_ID , "+//对应员工ID	        
        "E_MAIL ,"+//Email
        "MSN ,"+//msn
        "QQ ,"+//qq
        "MOBILE ,"+//手机
        "CHAR_1,"+//备用字段1
        "CHAR_2 , "+//备用字段2
        "NUM_1 , "+//备用数字域1
        "NUM_2 "+//备用数字域2
		"FROM PUB_USERS";
	
	/**
	 * The other three queries select every column, so their builders depend only on the column
	 * names they read.
	 */
	public static final String PUB_Orgen = "SELECT * FROM PUB_ORGAN";
	 
	public static final String PUB_Stru = "SELECT * "+
			" FROM PUB_STRU";
	
	public static final String PUB_Role = "SELECT * "+
	" FROM PUB_ROLES";
	
	/**
	 * Shared by init and all four loaders. init closes and nulls both at the end, so a loader
	 * called later has to open its own connection and statement.
	 */
	static Connection conn = null;
	static Statement stmt = null;
	
	/**
	 * Bean name used by getConnection. init replaces it with the servlet's dataSource parameter,
	 * but only when that parameter is present and not empty.
	 */
	static String dataSource = "dataSource";//监控的数据源连接名

	public void init() throws ServletException { 
		String ds = this.getInitParameter("dataSource");//如果指定了特定的dataSource监控，则在此指定其名字
		if(ds != null && !ds.equals("")){
			dataSource = ds;
		}
		
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			
			// The order is users, roles, structures, organizations. Each loader handles its own
			// SQLException, so the next loader still runs. A RuntimeException from a row builder
			// skips the remaining loaders and is caught below.
			InitUser();
			InitRole();
			InitStru();
			InitOrgan();
			
		}catch(SQLException se){
	        se.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			//finally块用于关闭资源
			try{
			   // Close failures are ignored so the connection close is still attempted. Both
			   // fields are nulled so later loader calls reconnect.
			   if(stmt!=null) stmt.close();
			}catch(SQLException se){
			}
			stmt=null;
			
			try{
			   if(conn!=null) conn.close();
			}catch(SQLException se){
			}
			conn=null;
		}
	}
	
	/**
	 * build Stru from the current row
	 * @param rs
	 * @return
	 */
	public static Stru getStru(ResultSet rs) {
		// Any failure while reading a column, such as an unknown column name, is rethrown as a
		// RuntimeException that carries the original exception text. InitStru's SQLException catch
		// does not intercept it.
		Stru stru = new Stru();

		try {
			stru.setHist(false);//设置为当前库查询
			stru.setStruId(rs.getString("STRU_ID"));
			stru.setOrganId(rs.getString("ORGAN_ID"));
			stru.setParentId(rs.getString("PARENT_ID"));
			stru.setPrincipalId(rs.getString("PRINCIPAL_ID"));
			stru.setCorporationId(rs.getString("CORPORATION_ID"));
			stru.setDepartmentId(rs.getString("DEPARTMENT_ID"));
			stru.setStruTypeId(rs.getString("STRU_TYPE"));
			stru.setOrganAlias(rs.getString("ORGAN_ALIAS"));
			// For a NULL in STRU_LEVEL, STRU_ORDER, GLOBAL_ORDER or SCN, getInt yields 0.
			stru.setStruLevel(rs.getInt("STRU_LEVEL"));
			stru.setStruPath(rs.getString("STRU_PATH"));
			stru.setStruOrder(rs.getInt("STRU_ORDER"));
			stru.setGlobalOrder(rs.getInt("GLOBAL_ORDER"));
			stru.setBeginDate(rs.getString("BEGIN_DATE"));
			stru.setEndDate(rs.getString("END_DATE"));
	        stru.setScn(rs.getInt("SCN"));
			stru.setIsLeaf(rs.getString("IS_LEAF"));
			stru.setInUse(rs.getString("IN_USE"));
			return stru;			
		} catch (Exception e) {
			throw new RuntimeException("组织结构数据转换出现错误，操作无法继续" + e);
		}
    }
	/**
	 * build Organ from the current row
	 * @param rs
	 * @return
	 */
	public static Organ getOrgan(ResultSet rs) {
		// Failures become a RuntimeException with a fixed message that drops the cause. It escapes
		// InitOrgan and is caught by init.
		Organ organ = new Organ();

		try {
			// JDBC matches column labels case-insensitively, so these lower-case names read the
			// same columns as upper-case ones.
			organ.setOrganId(rs.getString("organ_id"));
			organ.setOrganCode(rs.getString("organ_code"));
			organ.setOrganName(rs.getString("organ_name"));
			organ.setShortName(rs.getString("short_name"));
			organ.setType(rs.getString("organ_type"));
			organ.setWorkplaceId(rs.getString("workplace_id"));
			organ.setBeginDate(rs.getString("begin_date"));
			organ.setEndDate(rs.getString("end_date"));
			organ.setScn(rs.getInt("scn"));
			organ.setInUse(rs.getString("in_use"));
			
			return organ;
			
		} catch (Exception e) {
			 throw new RuntimeException("组织单元数据构建错误");
		}
    }
	
	/**
	 * build User from the current row
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static User getUser(ResultSet rs) throws SQLException  {
		//从结果集中读取生成用户对象，填入用户基本信息
		User users = new User();
        // Only DataAccessException is converted here. An SQLException from a getter propagates to
        // InitUser, which logs it and stops loading users.
        try {
            users.setUserId(rs.getString("USER_ID"));//用户ID
            users.setExternalUser(rs.getString("EXTERNAL_USER"));//外部用户ID
            users.setUserName(rs.getString("USER_NAME"));//用户名
            users.setPassword(rs.getString("PASSWORD"));//密码
            users.setAccountStatus(rs.getString("ACCOUNT_STATUS"));//帐号状态
            // getInt and getDouble return 0 for NULL in SECURITY_LEVEL, MAX_SESSIONS, NUM_1 and
            // NUM_2.
            users.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));//安全级别
            users.setMaxSessions(rs.getInt("MAX_SESSIONS"));//最大在线数
            users.setIsSys(rs.getString("IS_SYS"));//是否系统保留
            users.setIsCpublic(rs.getString("IS_CPUBLIC"));//虚拟交互态标识
            users.setCreateTime(rs.getString("CREATE_TIME"));//建立时间
            users.setLockTime(rs.getString("LOCK_TIME"));//锁时间
            users.setExpiredTime(rs.getString("EXPIRED_TIME"));//用户有效时间
            users.setPswdUptTime(rs.getString("PSWD_UPT_TIME"));//密码最后修改时间
            users.setPswdTime(rs.getString("PSWD_TIME"));//密码生存期
            users.setCorporationId(rs.getString("CORPORATION_ID"));//对应法人ID
            users.setDepartmentId(rs.getString("DEPARTMENT_ID"));//对应部门ID
            users.setEmployeeId(rs.getString("EMPLOYEE_ID"));//对应员工ID
            users.setEMail(rs.getString("E_MAIL"));//Email
            users.setMsn(rs.getString("MSN"));//msn
            users.setQq(rs.getString("QQ"));//qq
            users.setMobile(rs.getString("MOBILE"));//手机
            users.setChar1(rs.getString("CHAR_1"));//备用字段1
            users.setChar2(rs.getString("CHAR_2"));//备用字段2
            users.setNum1(rs.getDouble("NUM_1"));//备用数字域1
            users.setNum2(rs.getDouble("NUM_2"));//备用数字域2
            return users;
		    
		} catch (DataAccessException e) {
			throw new RuntimeException("获取用户信息出错，错误摘要：" + e.getMessage());
		}
	}
	
	 /**
	  * build Role from the current row
	  * @param rs
	  * @return
	  * @throws SQLException
	  */
	public static Role getRole(ResultSet rs) throws SQLException  {
		// There is no exception handling here: an SQLException ends InitRole's loop, and the roles
		// read so far stay in the cache.
		Role role = new Role();
		role.setRoleId(rs.getString("ROLE_ID"));
		role.setRoleName(rs.getString("ROLE_NAME"));
		role.setRoleAlias(rs.getString("ROLE_ALIAS"));	    
	    role.setCorporationId(rs.getString("CORPORATION_ID"));
	    role.setIsSys(rs.getString("IS_SYS"));
		return role;
		
	}
	
	/**
	 * init User to memory table
	 * @return
	 */
	public static int InitUser(){
		
		ResultSet rs= null;
		int i=0;
		try{
			// Reconnects when called outside init, either before the shared connection exists or
			// after init has closed it.
			if(conn==null||conn.isClosed()){
				conn=getConnection();
			}
			if(stmt==null){
      		  stmt = conn.createStatement();
			}
			rs =stmt.executeQuery(PUB_USERS);
			while(rs.next()){
                User user= getUser(rs);
				DemoDataInit.addUser(user);
				// i counts the rows already cached. It is both the return value and the figure
				// logged if a later row fails.
				i++;
			}
		}catch(SQLException se){
          // On an SQLException, rows cached before the failure stay in place and the method
          // returns their count instead of throwing.
          log.warn("有"+i+"条记录被放入缓存"+se);
		}finally{
			//finally块用于关闭资源
			try{
			   // Only the result set is closed here. The shared statement and connection stay open
			   // for the next loader.
			   if(rs!=null) rs.close();
			}catch(SQLException se){
			}
			rs=null;
		}		
		
		return i;
	}
	
	/**
	 * Same flow as InitUser, but over PUB_ROLES, filling ROLECACHE through addRole. An
	 * SQLException from getRole ends the loop and is logged.
	 */
	public static int InitRole(){
		
		ResultSet rs= null;
		int i=0;
		try{
			if(conn==null||conn.isClosed()){
				conn=getConnection();
			}
			if(stmt==null){
      		  stmt = conn.createStatement();
			}
				rs =stmt.executeQuery(PUB_Role);
				             
			while(rs.next()){
				Role role = getRole(rs);
				DemoDataInit.addRole(role);
				i++;
			}
		}catch(SQLException se){
          log.warn("有"+i+"条记录被放入缓存"+se);
		}finally{
			//finally块用于关闭资源
			try{
			   if(rs!=null) rs.close();
			}catch(SQLException se){
			}
			rs=null;
		}		

		return i;
		
	}
	
	/**
	 * Same flow as InitUser, but over PUB_STRU. A conversion failure in getStru is a
	 * RuntimeException, so it bypasses the SQLException catch and propagates after the result set
	 * is closed.
	 */
	public static int InitStru(){
		
		ResultSet rs= null;
		int i=0;
		try{
			if(conn==null||conn.isClosed()){
				conn=getConnection();
			}
			if(stmt==null){
      		  stmt = conn.createStatement();
			}
			rs =stmt.executeQuery(PUB_Stru);	
			while(rs.next()){
				Stru stru= getStru(rs);
				DemoDataInit.addStru(stru);
				i++;
			}
		}catch(SQLException se){
          log.warn("有"+i+"条记录被放入缓存"+se);
		}finally{
			//finally块用于关闭资源
			try{
			   if(rs!=null) rs.close();
			}catch(SQLException se){
			}
			rs=null;
		}		
		
		return i;
	}
	
	/**
	 * Same flow as InitUser, but over PUB_ORGAN. As with InitStru, a RuntimeException from
	 * getOrgan passes through after the result set is closed.
	 */
	public static int InitOrgan(){
		
		ResultSet rs= null;
		int i=0;
		try{
			if(conn==null||conn.isClosed()){
				conn=getConnection();
			}
			if(stmt==null){
      		  stmt = conn.createStatement();
			}
			rs =stmt.executeQuery(PUB_Orgen);
			while(rs.next()){
				Organ organ= getOrgan(rs);
				DemoDataInit.addOrgan(organ);
				i++;
			}
		}catch(SQLException se){
          log.warn("有"+i+"条记录被放入缓存"+se);
		}finally{
			//finally块用于关闭资源
			try{
			   if(rs!=null) rs.close();
			}catch(SQLException se){
			}
			rs=null;
		}	
		
		return i;
	}
	
	/**
	 * Stores the user keyed by user id. The per-user helpers below seed PermitCache entries keyed
	 * by user id, most of them with a new empty ArrayList.
	 */
	public static void addUser(User user){
	  PermitCache.usersCache.put(user.getUserId(), user);
	}

	/** 初始化用户委托关系缓存 */
	public static void addUserAgentCache(String userId){
	  PermitCache.userAgentCache.put(userId, new ArrayList());
	}	

	/** 初始化用户角色关系表 */
	public static void addRoleCache(String userId){
	  PermitCache.roleCache.put(userId,new ArrayList());
	}

	/** 初始化用户组织结构类型引用 */
	public static void addSTRU_TYPE_REF(String userId,List StruTypeRef){
	  PermitCache.STRU_TYPE_REF_CACHE.put(userId, StruTypeRef);
	}

	/**
	 * Overload that seeds the entry with an empty list instead of a supplied one.
	 */
	public static void addSTRU_TYPE_REF(String userId){
	  PermitCache.STRU_TYPE_REF_CACHE.put(userId, new ArrayList());
	}

	public static void addUSER_DATAREF(String userId,List UserDataReference){
	  PermitCache.USER_DATAREF_CACHE.put(userId, UserDataReference);
	}

	public static void addUSER_DATAREF(String userId){
	  PermitCache.USER_DATAREF_CACHE.put(userId, new ArrayList());
	}	
	
	
	/**
	 * Keyed by role id in ROLECACHE, which is separate from roleCache and its per-user entries.
	 */
	public static void addRole(Role role){
	  PermitCache.ROLECACHE.put(role.getRoleId(),role);
	}

	public static void addRoleResourcesCacheUser(String roleId,List resourceslist){
	  PermitCache.roleResourcesCache.put(roleId, resourceslist);
	}

	/**
	 * Delegates to the two-argument form with an empty list.
	 */
	public static void addRoleResourcesCacheUser(String roleId){
	  addRoleResourcesCacheUser(roleId,new ArrayList());
	}
	
	/**
	 * Structures and organizations go into OrganizationCache, keyed by structure id and
	 * organization id respectively.
	 */
	public static void addStru(Stru stru){
	 OrganizationCache.struCache.put(stru.getStruId(), stru);
	}
	
	public static void addOrgan(Organ organ){
	 OrganizationCache.organCache.put(organ.getOrganId(), organ);
	}	
	
	/**
	   * 获取默认的数据库连接
	   * @return java.sql.Connection 数据库连接类库
	   */
	public static Connection getConnection() {
		try {
			// Looks up the bean named by the dataSource field, which init may have replaced with
			// the servlet parameter.
			DataSource DataSource1 = (DataSource) ComponentFactory.getBean(dataSource);
		    return DataSource1.getConnection();
		} catch (Exception f) {
			// Any exception, including a missing bean or a failed cast, leads to exactly one retry
			// after the sleep, against the bean literally named dataSource.
			try{//等待10秒后以默认数据源再次尝试，如果再不成功，则抛出异常
				Thread.sleep(10000);
				DataSource DataSource1 = (DataSource) ComponentFactory.getBean("dataSource");
				return DataSource1.getConnection();
			}catch(Exception e){
				// Both the log entry and the thrown exception describe the first failure f. The
				// retry's exception e is discarded.
				log.error("获取默认的数据源连接dataSource错误",f);
				throw new BaseRuntimeException("获取监控数据源连接错误" +  f);
			}
		}
    }	
	
}
