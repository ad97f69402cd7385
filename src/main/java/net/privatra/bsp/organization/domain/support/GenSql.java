/*
 * Writes SQL INSERT scripts of generated test data for the user, role, user-role, module,
 * function, resource, proxy and role-resource tables. Two kinds of method share the class:
 * per-call appenders open a file under C:\ in append mode, write one row or a batch and close it,
 * while the fixed-size generators overwrite a file in the working directory with a whole data set.
 * The static counters ii and jj carry user and role numbers across calls, so ids keep rising. The
 * module, function and resource scripts form one tree whose ids are built from loop digits, and
 * main runs the fixed generators in turn and prints the elapsed milliseconds.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenSql {
	
	public static final int TEST_NUMBER = 10000;
	
	/**
	 * Next user number for getUsersSql; it starts at 0, rises once per written row and is never
	 * reset, so USER ids stay unique across calls within one run.
	 */
	private static int ii = 0;
	
	/**
	 * Next role number for getRolesSql, kept the same way as ii.
	 */
	private static int jj = 0;
	
	private static Log log = LogFactory.getLog(GenSql.class);
	
	/**
	 * 生成pub_users.sql
	 */
	public static int getUsersSql(String empName, String corpId, String departId, String empId, boolean isSysUser) {
		// Appends one PUB_USERS row per call; for example, the first call writes USER0 and returns
		// 0, and the second writes USER1 and returns 1.
		BufferedWriter bfw = null;
		try {
			// The true flag appends, so rows from earlier calls stay in the file.
			bfw = new BufferedWriter(new FileWriter(new File("C:\\pub_users.sql"),true));;
			// (int)(2*Math.random()) is 0 or 1, because Math.random() is below 1, so it always
			// picks a valid index here.
			String[] IS_SYS = {"0","1"};
			StringBuffer sb = new StringBuffer();
			for(int i = 0;i < 1;i++) {
				sb.append("INSERT INTO PUB_USERS VALUES('");
				sb.append("USER" + ii );//USER_ID
				sb.append("','USER" + ii);//USER_CODE
				sb.append("','" + empName);//USER_NAME
				sb.append("','7bcdf4f7c8c2a4834ffe5bead3fabde6");//PWD
				sb.append("','11");//MEMO
				// PWD_CAPABILITY is random in 0..9, and LOGIN_COUNTER below is random in 0..99;
				// both are written unquoted as numbers.
				sb.append("'," + (int)(10*Math.random()));//PWD_CAPABILITY
				sb.append("," + (int)(100*Math.random()));//LOGIN_COUNTER
				sb.append(",'" + IS_SYS[(int)(2*Math.random())]);//IS_SYS:0否，1是
				// IS_LOGIN follows isSysUser, while IS_SYS above is random, so the two flags are
				// set independently.
				if(isSysUser) {
					sb.append("','" + "1");//IS_LOGIN：0不可登陆，1可登陆
				}
				else {
					sb.append("','" + "0");//IS_LOGIN：0不可登陆，1可登陆
				}
				sb.append("','" + "20050427");//LAST_LOGIN_DATE
				// Empty values become '' literals; with no column list, the VALUES order must
				// match the table's column order.
				sb.append("','" + "");//LAST_LOGIN_DATETIME
				sb.append("','" + "");//LAST_LOGIN_IP
				sb.append("','" + "");//LOCK_DATE
				sb.append("','" + "");
				sb.append("','" + corpId);//CORP_ID
				sb.append("','" + departId);//DEPARTMENT_ID
				sb.append("','" + empId);//EMP_ID
				sb.append("','" + "");//GENDER_CODE
				sb.append("','" + "");//BIRTH_DATE
				sb.append("','" + "");//MOB_PHONE
				sb.append("','" + "");//EMAIL
				sb.append("','" + "");//ADDRESS
				sb.append("','" + "");//POST_CODE
				// The quote closes before the comma, so the last two columns are numeric literals.
				sb.append("'," + 0);//MAX_LOGIN_FAILS
				sb.append("," + 0);//VERSION
				sb.append(");");
				bfw.write(sb.toString());
				bfw.write("\n");
				// A fresh buffer per row keeps one statement from being written again with the
				// next.
				sb = new StringBuffer();
				ii++;
			}
			bfw.flush();
			bfw.close();
		}
		catch(IOException ex) {
			// On an IOException the error is logged and the method still returns ii-1.
			log.error("",ex);
		}
		// ii was incremented after the row, so ii-1 is the number just written.
		return ii-1;
	}
	
	/**
	 * 生成pub_roles.sql
	 */
	public static int getRolesSql(String corpId, boolean isCorp, int num) {
		String sql = "INSERT INTO PUB_ROLES VALUES('SUPERADMIN','SUPERADMIN','超级管理员','1','1');";
		BufferedWriter bfw = null;
		try {
			// Append mode again, so repeated calls build one growing roles script.
			bfw = new BufferedWriter(new FileWriter(new File("C:\\pub_roles.sql"),true));
			String[] IS_ADMIN = {"0","1"};
			StringBuffer sb = new StringBuffer();
			// Writes num rows ROLE<jj>, ROLE<jj+1> and so on; with num 0 nothing is written and
			// the method returns the last number from earlier calls, or -1 on the first call.
			for(int i = 0;i < num;i++) {
				sb.append("INSERT INTO PUB_ROLES VALUES('");
				sb.append("ROLE" + jj);//ROLE_ID
				sb.append("','ROLE" + jj);//CODE
				// Company roles all share one fixed name, while other roles get the role number in
				// the name.
				if(isCorp) {
					sb.append("','公司级角色");
				}
				else {
					sb.append("','普通角色" + jj);//NAME
				}
				sb.append("','" + corpId);//CORP_ID
				sb.append("','" + IS_ADMIN[(int)(2*Math.random())] + "');");//IS_ADMIN
				bfw.write(sb.toString());
				bfw.write("\n");
				sb = new StringBuffer();
				jj++;
			}
			bfw.flush();
			bfw.close();
		}
		catch(IOException ex) {
			log.error("",ex);
		}
		return jj-1;
	}
	
	/**
	 * 生成pub_user_role.sql
	 * @throws Exception
	 */
	public static void getUserRoleSql() throws Exception {
		// No append flag, so each run replaces pub_user_role.sql in the working directory.
		BufferedWriter bfw = new BufferedWriter(new FileWriter(new File("pub_user_role.sql")));
		String[] IS_ALIVE = {"0","1"};
		StringBuffer sb = new StringBuffer();
		int kk = 0;
		// This local jj hides the static role counter, which this method leaves untouched.
		int jj = 0;
		// Runs i from 1 to 1000; kk is the position inside a block of 50 users and jj is the block
		// index.
		for(int i = 1;i < 10*100+1;i++) {
			kk = (i-1)%50;
			jj = (i-1)/50;
			// 每50个用户跳过一个
			if(kk != 0) {
				sb.append("INSERT INTO PUB_USER_ROLE VALUES('");
				sb.append("USER" + i);//USER_ID
				// The role is jj*21 plus 1..20; for example, i=2 gives a role from ROLE1 to
				// ROLE20, i=52 from ROLE22 to ROLE41, and i=1000 from ROLE400 to ROLE419.
				sb.append("','ROLE" + (new Integer(jj*21+(int)(20*Math.random())+1)));//ROLE_ID
				sb.append("','" + IS_ALIVE[(int)(2*Math.random())]);//IS_ALIVE
				sb.append("','" + "1" + "');");//CORP_ID
				bfw.write(sb.toString());
				bfw.write("\n");
				sb = new StringBuffer();
				bfw.flush();
			}
		}
		System.out.println("gen pub_user_role done!");
	}
	
	/**
	 * 生成pub_user_role.sql
	 */
	public static void getUserRoleSql(int ii, int jj) {
		// The parameters ii and jj hide the static counters; one row links USERii to ROLEjj with
		// IS_ALIVE and CORP_ID both '1'.
		BufferedWriter bfw;
		try {
			// Appends to a separate file from the no-argument getUserRoleSql.
			bfw = new BufferedWriter(new FileWriter(new File("C:\\pub_user_role_public.sql"),true));
		
			StringBuffer sb = new StringBuffer();
			sb.append("INSERT INTO PUB_USER_ROLE VALUES('");
			sb.append("USER" + ii);//USER_ID
			sb.append("','ROLE" + jj);//ROLE_ID
			sb.append("','" + "1");//IS_ALIVE
			sb.append("','" + "1" + "');");//CORP_ID
			bfw.write(sb.toString());
			bfw.write("\n");
			sb = new StringBuffer();
			bfw.flush();
			bfw.close();
		}
		catch(IOException ex) {
			log.error("",ex);
		}
	}
	
	/**
	 * 生成pub_modules.sql info
	 * 一级模块10个，二级模块每个一级模块下5个，三级模块每个二级模块下5个
	 * @throws Exception
	 */
	public static void getModulesSql() throws Exception {
		String sql = "INSERT INTO PUB_MODULES VALUES('BASE','基础服务','BASE','0');";
		// Overwrites pub_modules.sql in the working directory.
		BufferedWriter bfw = new BufferedWriter(new FileWriter(new File("pub_modules.sql")));
		StringBuffer sb = new StringBuffer();
		// Builds 10 first-level, 50 second-level and 250 third-level rows, 310 in all; ids join
		// single digits, as in MODULE3, MODULE34 and MODULE342, so each id is unique and each
		// parent row is written before its children.
		for(int i = 0;i < 10;i++) {
			sb.append("INSERT INTO PUB_MODULES VALUES('");
			sb.append("MODULE" + i);//MODULE_ID
			sb.append("','一级模块" + i);//NAME
			sb.append("','BASE");//PARENT_ID
			sb.append("','0');");//PATH
			bfw.write(sb.toString());
			bfw.write("\n");
			sb = new StringBuffer();
			for(int j = 0;j < 5;j++) {
				sb.append("INSERT INTO PUB_MODULES VALUES('");
				sb.append("MODULE" + i + j);//MODULE_ID
				sb.append("','二级模块" + i + j);//NAME
				sb.append("','MODULE" + i);//PARENT_ID
				sb.append("','0');");//PATH
				bfw.write(sb.toString());
				bfw.write("\n");
				sb = new StringBuffer();
				for(int k = 0;k < 5;k++) {
					sb.append("INSERT INTO PUB_MODULES VALUES('");
					sb.append("MODULE" + i + j + k);//MODULE_ID
					sb.append("','三级模块" + i + j + k);//NAME
					sb.append("','MODULE" + i + j);//PARENT_ID
					// PATH is '1' only on third-level rows and '0' on the others.
					sb.append("','1');");//PATH
					bfw.write(sb.toString());
					bfw.write("\n");
					sb = new StringBuffer();
				}
			}
		}
		bfw.flush();
		System.out.println("gen pub_modules done!");
	}
	
	/**
	 * 生成pub_functions.sql info
	 * @throws Exception
	 */
	public static void getFunctionsSql() throws Exception {
		String sql = "INSERT INTO PUB_FUNCTIONS VALUES('BSP0101','BSP0101','定义国家','BSP01','0');";
		BufferedWriter bfw = new BufferedWriter(new FileWriter(new File("pub_functions.sql")));
		String[] IS_SYS = {"0","1"};
		StringBuffer sb = new StringBuffer();
		// Writes 10*5*5*2 = 500 rows, two per third-level module; FUNCTIONijkm points to MODULEijk
		// from getModulesSql.
		for(int i = 0;i < 10;i++) {
			for(int j = 0;j < 5;j++) {
				for(int k = 0;k < 5;k++) {
					for(int m = 0;m < 2;m++) {
						sb.append("INSERT INTO PUB_FUNCTIONS VALUES('");
						sb.append("FUNCTION"+ i + j + k + m);
						sb.append("','FUNCTION"+ i + j + k + m);
						sb.append("','功能" + i + j + k + m);
						sb.append("','MODULE" + i + j + k);
						sb.append("','" + IS_SYS[(int)(2*Math.random())] + "');");
						bfw.write(sb.toString());
						bfw.write("\n");
						sb = new StringBuffer();
					}
				}
			}
		}
		bfw.flush();
		System.out.println("gen pub_functions done!");
	}
	
	/**
	 * 生成pub_resources.sql info
	 * @throws Exception
	 */
	public static void getResourcesSql() throws Exception {
		String sql = "INSERT INTO PUB_RESOURCES VALUES('BSP030102','增加','增加用户','user.cmd?method=get',0,'BSP0301','0','1');";
		BufferedWriter bfw = new BufferedWriter(new FileWriter(new File("pub_resources.sql")));
		String[] IS_DEFAULT = {"0","1"};
		StringBuffer sb = new StringBuffer();
		String[] fourOper = {"增加","删除","修改","查询"};
		// Writes 1000 rows, two per function; because n is only 0 or 1, only the first two entries
		// of fourOper are used.
		for(int i = 0;i < 10;i++) {
			for(int j = 0;j < 5;j++) {
				for(int k = 0;k < 5;k++) {
					for(int m = 0;m < 2;m++) {
						for(int n = 0;n < 2;n++) {
							sb.append("INSERT INTO PUB_RESOURCES VALUES('");
							sb.append("BSP" + i + j + k + m + n);//RESOURCE_ID
							sb.append("','" + fourOper[n]);//RESOURCE_NAME
							sb.append("','RESOURCES" + i + j + k + m + n + fourOper[n]);//DESCRIPTION
							sb.append("','setLoginDate.cmd");//MAPPING_PATH
							sb.append("'," + (int)(10*Math.random()));//LEVEL
							// Dropping n from the digits links each resource to its FUNCTIONijkm
							// parent.
							sb.append(",'FUNCTION"+ i + j + k + m);//FUNCTION_ID
							sb.append("','" + IS_DEFAULT[(int)(2*Math.random())]);//IS_VIEW
							sb.append("','" + IS_DEFAULT[(int)(2*Math.random())] + "');");//IS_DEFAULT
							bfw.write(sb.toString());
							bfw.write("\n");
							sb = new StringBuffer();
						}
						bfw.flush();
					}
				}
			}
		}
		System.out.println("gen pub_resources done!");
	}
	
	/**
	 * 生成pub_user_proxy.sql info
	 */
	public static void getUserProxySql(int userFlag,int superUserFlag) {
		String sql = "INSERT INTO PUB_USER_PROXY VALUES('GPUBLIC','SUPERADMIN');";
		BufferedWriter bfw;
		try {
			// Appends one proxy row per call; userFlag becomes PROXY_USER_ID and superUserFlag
			// becomes USER_ID.
			bfw = new BufferedWriter(new FileWriter(new File("C:\\pub_user_proxy.sql"),true));
		
		StringBuffer sb = new StringBuffer();
			sb.append("INSERT INTO PUB_USER_PROXY VALUES('");
			sb.append("USER" + userFlag);//PROXY_USER_ID
			sb.append("','USER" + superUserFlag + "');");//USER_ID
			bfw.write(sb.toString());
			bfw.write("\n");
			sb = new StringBuffer();
		bfw.flush();
		bfw.close();
		} catch (IOException e) {
			log.error("",e);
		}
	}
	
	/**
	 * 生成pub_role_resource.sql
	 * @throws Exception
	 */
	public static void getRoleResourceSql() throws Exception {
		String sql = "INSERT INTO PUB_ROLE_RESOURCE SELECT 'SUPERADMIN',RESOURCE_ID FROM PUB_RESOURCES;";
		BufferedWriter bfw = new BufferedWriter(new FileWriter(new File("pub_role_resource.sql")));
		StringBuffer sb = new StringBuffer();
		// Writes ROLE0 to ROLE420, each as INSERT ... SELECT, which grants the role every row in
		// PUB_RESOURCES when the script runs, so the resources script must be loaded first.
		for(int h = 0;h < 421;h++) {
			sb.append("INSERT INTO PUB_ROLE_RESOURCE SELECT '");
			sb.append("ROLE" + h);//ROLE_ID
			sb.append("',RESOURCE_ID FROM PUB_RESOURCES;");//RESOURCE_ID
			bfw.write(sb.toString());
			bfw.write("\n");
			sb = new StringBuffer();
			bfw.flush();
		}
		System.out.println("gen pub_role_resource done!");
	}
	
	/**
	 * Runs only the fixed-size generators, so the appending per-call methods and their counters
	 * are not used here.
	 */
	public static void main(String[] args)	{
		try {
			long begin = System.currentTimeMillis();
			getUserRoleSql();
			getModulesSql();
			getFunctionsSql();
			getResourcesSql();
			getRoleResourceSql();
			long end = System.currentTimeMillis();
			System.out.println(end - begin);
			
		} catch (Exception ex) {
			log.error("",ex);
		}
	}

}
