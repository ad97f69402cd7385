/*
 * Finds and removes orphan rows, meaning rows in a child table whose key value does not appear in
 * a given column of a parent table. A WasteData describes each pair by its child table, child key
 * column, parent table and parent column. getCheckSql and getDeleteSql turn that into a NOT IN
 * subquery. check runs the SELECT through Checkdata, whose mapRow copies each row into its own
 * WasteData, and delelte runs the DELETE through WasteDataDelete and reports how many rows went.
 * The check and clear methods walk fixed lists of pairs for organisations, resources, users and
 * roles, reusing one mutable WasteData and collecting one result per pair.
 */
package net.privatra.bsp.util.database;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckData extends BaseJdbcDao {
	private  static Log log = LogFactory.getLog(CheckData.class);
	/**
	 * Map key under which check and delelte store a row count as an Integer.
	 */
	public static final String Waste_Data_Number ="wastedataNumber";

	/**
	 * Builds the orphan query by pasting the four names in as they are. For table PUB_ORGAN, id
	 * ORGAN_TYPE, foreign table PUB_ORGAN_TYPE and key ORGAN_TYPE it gives SELECT * FROM PUB_ORGAN
	 * where ORGAN_TYPE not in ( SELECT ORGAN_TYPE FROM PUB_ORGAN_TYPE ). Under standard SQL a row
	 * whose own id is NULL never matches, and a NULL anywhere in the parent column makes NOT IN
	 * match no row at all.
	 */
	public static String getCheckSql(WasteData data){
		StringBuffer buf =new StringBuffer();
		buf.append("SELECT * FROM ")
			.append(data.getTable())
			.append(" where ")
			.append(data.getIdName())
			.append(" not in ( SELECT ")
			.append(data.getForeignKeyName())
			.append(" FROM ")
			.append(data.getForeignTable())
			.append(" )");
		return buf.toString();
		
	}

	/**
	 * Uses the same condition as getCheckSql, so a clear removes the rows that a check with the
	 * same WasteData would list, as long as the tables do not change in between.
	 */
	public static String  getDeleteSql(WasteData data){
		StringBuffer buf =new StringBuffer();
		buf.append("DELETE FROM ")
			.append(data.getTable())
			.append(" WHERE ")
			.append(data.getIdName())
			.append(" not in ( SELECT ")
			.append(data.getForeignKeyName())
			.append(" FROM ")
			.append(data.getForeignTable())
			.append(" )");
		return buf.toString();
	}

	/**
	 * Copies the current row into a new WasteData. Every column, numbered from 1 as JDBC requires,
	 * goes into a map keyed by column name, with its value read as a string. The four names are
	 * copied from outdata, so each row keeps them after the caller changes outdata for the next
	 * pair. If a column name repeats, the later column's value wins. Any failure is logged and
	 * rethrown unchecked, naming both tables.
	 */
	protected static WasteData getWasteData(ResultSet rs,WasteData outdata){
		WasteData view =new WasteData();
		try{
			ResultSetMetaData meta =rs.getMetaData();
			Map map =new HashMap();
			for(int i=1 ; i<=meta.getColumnCount();i++){
				map.put(meta.getColumnName(i),rs.getString(i));
			}
			view.setTable(outdata.getTable());
			view.setForeignTable(outdata.getForeignTable());
			view.setIdName(outdata.getIdName());
			view.setForeignKeyName(outdata.getForeignKeyName());
			view.setWastedata(map);
			return view;
		}catch(Exception e){
			log.error("查找表："+ outdata.getTable()+ "以及表："+outdata.getForeignTable()+"出现错误，操作无法继续",e);
			throw new RuntimeException("查找表："+ outdata.getTable()+ "以及表："+outdata.getForeignTable()+"出现错误，操作无法继续");
		}
	}
	
	/**
	 * Update object that holds the delete statement for one WasteData; its SQL is fixed when the
	 * object is built.
	 */
	protected static class WasteDataDelete extends SqlUpdate{
		protected WasteDataDelete(DataSource ds, WasteData outdata){
			super();
			setDataSource(ds);
			setSql(getDeleteSql(outdata));
		}
	}



	/**
	 * Query object that holds the orphan SELECT for one WasteData. outdata is kept so that mapRow
	 * can pass the table and column names on to every mapped row.
	 */
	protected static class Checkdata extends MappingSqlQuery{
		public WasteData outdata=null;
		protected Checkdata(DataSource ds, WasteData outdata){
			super();
			setDataSource(ds);
			this.outdata = outdata;
			setSql(getCheckSql(outdata));
		}
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException{
			return getWasteData(rs, outdata);
		}
	}

	protected void initDao(){
		
	}

	/**
	 * Runs the orphan SELECT and returns one WasteData per orphan row. A DataAccessException is
	 * logged and rethrown unchecked, with the SQL text added. When nothing is found, the list
	 * still holds one element, a clone of data, so each pair yields at least one entry. Otherwise
	 * the count goes only into the first row's map: 3 orphans give a list of 3 whose first map
	 * holds wastedataNumber = 3.
	 */
	public final List check(WasteData data){
		List outlist =null;
		try{
			Checkdata checker=new Checkdata(getDataSource(),data);
			outlist=checker.execute();
		}catch(DataAccessException e){
			log.error("请确认您输入的数据组装无误！"+ getCheckSql(data),e);
			throw new RuntimeException("请确认您输入的数据组装无误！"+ getCheckSql(data),e);
		}
		if (outlist==null||outlist.isEmpty()){
			// A clone is needed because the check methods go on to change data for the next pair.
			WasteData outdata=(WasteData)data.clone();
			outlist =new ArrayList();
			outlist.add(outdata);
		}else{
			WasteData  outdata=(WasteData) outlist.get(0);
			outdata.getWastedata().put(Waste_Data_Number,new Integer(outlist.size()));
		}
		
		return outlist;
	}
	/**
	 * Deletes the orphan rows and returns a clone of data, so the caller's later changes to data
	 * do not touch it. The map is replaced only when at least one row was deleted, by a new map
	 * holding just the count under Waste_Data_Number. With 0 rows deleted, the clone keeps
	 * whatever map data had.
	 */
	public  WasteData  delelte(WasteData data){
		
		WasteDataDelete  deleter= new WasteDataDelete(getDataSource(), data);
		int number =deleter.update();
		WasteData outdata=(WasteData) data.clone();
		if(number>0){
			Map map =new HashMap();
			map.put(Waste_Data_Number, new Integer(number));
			outdata.setWastedata(map);
		}
		return outdata;
	}
	/***************************************************************************
	 * 
	 * 详细检查机构、机构树
	 * 
	 ***************************************************************************/
	public List  checkOrgenaztion(){
		// Returns one check result list per table pair, in the order listed, so the outer list
		// holds 11 lists. One data object is reset before each pair. This is possible because
		// check has already copied the names into each returned row or clone before it returns.
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_ORGAN");
		data.setIdName("ORGAN_TYPE");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(check(data));
		
		
		data.setTable("PUB_ORGAN_HIST");
		data.setIdName("ORGAN_TYPE");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(check(data));
		
		
		data.setTable("PUB_STRU");
		data.setIdName("ORGAN_ID");
		data.setForeignTable("PUB_ORGAN");
		data.setForeignKeyName("ORGAN_ID");
		outlist.add(check(data));
		

		
		data.setTable("PUB_STRU");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(check(data));
		

		
		data.setTable("PUB_STRU_HIST");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(check(data));
		
		
		data.setTable("PUB_STRU_HIST");
		data.setIdName("ORGAN_ID");
		data.setForeignTable("PUB_ORGAN");
		data.setForeignKeyName("ORGAN_ID");
		outlist.add(check(data));
		
		
		// Here the child column SRC_REF is matched against ORGAN_TYPE of PUB_ORGAN_TYPE. idName is
		// used on the child side and foreignKeyName inside the subquery, so the two names may
		// differ.
		data.setTable("PUB_STRU_RULE");
		data.setIdName("SRC_REF");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(check(data));
		
		data.setTable("PUB_STRU_RULE");
		data.setIdName("TARGET_REF");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(check(data));
		
		
		data.setTable("PUB_STRU_RULE");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(check(data));
		
		
		data.setTable("PUB_HR_EVENT");
		data.setIdName("EVENT_TYPE");
		data.setForeignTable("PUB_HR_EVENT_TYPE");
		data.setForeignKeyName("EVENT_TYPE");
		outlist.add(check(data));
		
		
		data.setTable("PUB_HR_EVENT");
		data.setIdName("STRU_ID");
		data.setForeignTable("PUB_STRU");
		data.setForeignKeyName("STRU_ID");
		outlist.add(check(data));		
		return outlist;
	}
	/**
	 * Deletes the same 11 pairs as checkOrgenaztion and returns one WasteData per pair. Order
	 * matters here. PUB_ORGAN rows go before PUB_STRU and PUB_STRU_HIST are matched against
	 * PUB_ORGAN, and PUB_STRU rows go before PUB_HR_EVENT is matched against PUB_STRU. As a
	 * result, rows that an earlier delete leaves orphaned are removed in the same call.
	 */
	public List  clearOrgenaztion(){
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_ORGAN");
		data.setIdName("ORGAN_TYPE");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_ORGAN_HIST");
		data.setIdName("ORGAN_TYPE");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_STRU");
		data.setIdName("ORGAN_ID");
		data.setForeignTable("PUB_ORGAN");
		data.setForeignKeyName("ORGAN_ID");
		outlist.add(delelte(data));

		data.setTable("PUB_STRU");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(delelte(data));

		data.setTable("PUB_STRU_HIST");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_STRU_HIST");
		data.setIdName("ORGAN_ID");
		data.setForeignTable("PUB_ORGAN");
		data.setForeignKeyName("ORGAN_ID");
		outlist.add(delelte(data));
		
		data.setTable("PUB_STRU_RULE");
		data.setIdName("SRC_REF");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_STRU_RULE");
		data.setIdName("TARGET_REF");
		data.setForeignTable("PUB_ORGAN_TYPE");
		data.setForeignKeyName("ORGAN_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_STRU_RULE");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_HR_EVENT");
		data.setIdName("EVENT_TYPE");
		data.setForeignTable("PUB_HR_EVENT_TYPE");
		data.setForeignKeyName("EVENT_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_HR_EVENT");
		data.setIdName("STRU_ID");
		data.setForeignTable("PUB_STRU");
		data.setForeignKeyName("STRU_ID");
		
		outlist.add(delelte(data));	
		return outlist;
	}
	
	/***************************************************************************
	 * 
	 * 详细检查模块、功能、资源
	 * 
	 ***************************************************************************/
	public List  checkResources(){
		// Checks four pairs along the chain from modules to functions to resources, then the two
		// tables that point at resources.
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_FUNCTIONS");
		data.setIdName("MODULE_ID");
		data.setForeignTable("PUB_MODULES");
		data.setForeignKeyName("MODULE_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_RESOURCES");
		data.setIdName("FUNCTION_ID");
		data.setForeignTable("PUB_FUNCTIONS");
		data.setForeignKeyName("FUNCTION_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_ROLE_RESOURCE");
		data.setIdName("RESOURCE_ID");
		data.setForeignTable("PUB_RESOURCES");
		data.setForeignKeyName("RESOURCE_ID");
		outlist.add(check(data));
		

		data.setTable("PUB_TROLE_OPTS");
		data.setIdName("RESOURCE_ID");
		data.setForeignTable("PUB_RESOURCES");
		data.setForeignKeyName("RESOURCE_ID");
		outlist.add(check(data));
		
		
		return outlist;
	}
	
	/**
	 * Deletes in chain order. Functions removed for a missing module leave their resources
	 * orphaned for the next delete, and those in turn orphan rows in PUB_ROLE_RESOURCE and
	 * PUB_TROLE_OPTS. For example, a missing module with one function, two resources and one role
	 * link loses all four rows in a single call.
	 */
	public List  clearResources(){
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_FUNCTIONS");
		data.setIdName("MODULE_ID");
		data.setForeignTable("PUB_MODULES");
		data.setForeignKeyName("MODULE_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_RESOURCES");
		data.setIdName("FUNCTION_ID");
		data.setForeignTable("PUB_FUNCTIONS");
		data.setForeignKeyName("FUNCTION_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_ROLE_RESOURCE");
		data.setIdName("RESOURCE_ID");
		data.setForeignTable("PUB_RESOURCES");
		data.setForeignKeyName("RESOURCE_ID");
		outlist.add(delelte(data));
		

		data.setTable("PUB_TROLE_OPTS");
		data.setIdName("RESOURCE_ID");
		data.setForeignTable("PUB_RESOURCES");
		data.setForeignKeyName("RESOURCE_ID");
		outlist.add(delelte(data));
		
		
		return outlist;
	}
	
	
	/***************************************************************************
	 * 
	 * 详细检查用户相关
	 * 
	 ***************************************************************************/
	public List  checkUser(){
		// Checks nine pairs that tie proxies, role grants and data references to users, structures
		// and structure types. This method never deletes from any parent table.
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_USER_PROXY");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(check(data));
		
		
		// PROXY_USER_ID is matched against USER_ID of PUB_USERS, so both ends of a proxy entry are
		// checked.
		data.setTable("PUB_USER_PROXY");
		data.setIdName("PROXY_USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_USER_ROLE");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(check(data));
		

		data.setTable("PUB_USER_DATAREF");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_USER_DATAREF");
		data.setIdName("STRU_ID");
		data.setForeignTable("PUB_STRU");
		data.setForeignKeyName("STRU_ID");
		outlist.add(check(data));
		
		data.setTable("PUB_USER_DATAREF");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(check(data));
		

		data.setTable("PUB_STRU_TYPE_REF");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(check(data));
		
		data.setTable("PUB_STRU_TYPE_REF");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(check(data));
		
		data.setTable("PUB_STRU_TYPE_REF");
		data.setIdName("STRU_ID");
		data.setForeignTable("PUB_STRU");
		data.setForeignKeyName("STRU_ID");
		outlist.add(check(data));
		
		return outlist;
	}
	
	/**
	 * Runs the same nine deletes as checkUser. No parent table named here is deleted from by this
	 * method, so the order of the steps does not change the result.
	 */
	public List  clearUser(){
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_USER_PROXY");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_USER_PROXY");
		data.setIdName("PROXY_USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_USER_ROLE");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(delelte(data));
		

		data.setTable("PUB_USER_DATAREF");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_USER_DATAREF");
		data.setIdName("STRU_ID");
		data.setForeignTable("PUB_STRU");
		data.setForeignKeyName("STRU_ID");
		outlist.add(delelte(data));
		
		data.setTable("PUB_USER_DATAREF");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(delelte(data));
		

		data.setTable("PUB_STRU_TYPE_REF");
		data.setIdName("USER_ID");
		data.setForeignTable("PUB_USERS");
		data.setForeignKeyName("USER_ID");
		outlist.add(delelte(data));
		
		data.setTable("PUB_STRU_TYPE_REF");
		data.setIdName("STRU_TYPE");
		data.setForeignTable("PUB_STRU_TYPE");
		data.setForeignKeyName("STRU_TYPE");
		outlist.add(delelte(data));
		
		data.setTable("PUB_STRU_TYPE_REF");
		data.setIdName("STRU_ID");
		data.setForeignTable("PUB_STRU");
		data.setForeignKeyName("STRU_ID");
		outlist.add(delelte(data));
		
		return outlist;
	}
	
	/***************************************************************************
	 * 
	 * 详细检查角色相关
	 * 
	 ***************************************************************************/
	public List  checkRole(){
		// Checks eight pairs. PUB_USER_ROLE and PUB_ROLE_PRIVS also keep role ids in GRANTED_ROLE,
		// and each is matched against ROLE_ID of PUB_ROLES.
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_USER_ROLE");
		data.setIdName("GRANTED_ROLE");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_ROLE_PRIVS");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_ROLE_PRIVS");
		data.setIdName("GRANTED_ROLE");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(check(data));
		

		data.setTable("PUB_CONF_ROLES");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_CONF_ROLES");
		data.setIdName("SET_ID");
		data.setForeignTable("PUB_CONF_ROLESET ");
		data.setForeignKeyName("SET_ID");
		outlist.add(check(data));
		
		data.setTable("PUB_ROLE_RESOURCE");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(check(data));
		

		data.setTable("PUB_TROLES");
		data.setIdName("TEMPLATE_ID");
		data.setForeignTable("PUB_TEMPLATES");
		data.setForeignKeyName("TEMPLATE_ID");
		outlist.add(check(data));
		
		
		data.setTable("PUB_TROLE_OPTS");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_TROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(check(data));
		
		return outlist;
	}
	
	
	/**
	 * Runs the same eight deletes as checkRole. PUB_TROLES rows with an unknown TEMPLATE_ID are
	 * deleted before PUB_TROLE_OPTS is matched against PUB_TROLES, so the options of those removed
	 * rows also go in the same call.
	 */
	public List  clearRole(){
		List outlist =new ArrayList();
		WasteData data=new WasteData();
		
		data.setTable("PUB_USER_ROLE");
		data.setIdName("GRANTED_ROLE");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
	
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_ROLE_PRIVS");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_ROLE_PRIVS");
		data.setIdName("GRANTED_ROLE");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");

		outlist.add(delelte(data));
		

		data.setTable("PUB_CONF_ROLES");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_CONF_ROLES");
		data.setIdName("SET_ID");
		data.setForeignTable("PUB_CONF_ROLESET ");
		data.setForeignKeyName("SET_ID");
		outlist.add(delelte(data));
		
		data.setTable("PUB_ROLE_RESOURCE");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_ROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(delelte(data));
		

		data.setTable("PUB_TROLES");
		data.setIdName("TEMPLATE_ID");
		data.setForeignTable("PUB_TEMPLATES");
		data.setForeignKeyName("TEMPLATE_ID");
		outlist.add(delelte(data));
		
		
		data.setTable("PUB_TROLE_OPTS");
		data.setIdName("ROLE_ID");
		data.setForeignTable("PUB_TROLES");
		data.setForeignKeyName("ROLE_ID");
		outlist.add(delelte(data));
		
		return outlist;
	}
}
