/*
 * Runs maintenance reads and writes over PUB_USERS, PUB_USER_PROXY, PUB_STRU and related tables.
 * Each method builds its own Queryer, SqlUpdate or SqlFunction on the DataSource per call rather
 * than keeping compiled objects, so initDao has nothing to prepare. The methods cover corporation
 * public accounts (listing, checking, deleting and inserting them per corporation id), the global
 * public account named in PUB_GLOBAL, proxy relations between users, and a corporation correction
 * on PUB_STRU. Query results are the Lists from Queryer.execute, whose elements getGpubUser reads
 * as Maps keyed by column name.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.dao.ICheckUserDao;
import net.privatra.bsp.util.DateUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.Queryer;
import net.privatra.commons.jdbc.object.SqlFunction;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckUsersJdbcDao extends BaseJdbcDao implements ICheckUserDao{
	private static Log log = LogFactory.getLog(CheckUsersJdbcDao.class);
	
	protected void initDao() {
		
	}
	
	
	/**
	 * Lists every structure of STRU_TYPE '00' whose organ has ORGAN_TYPE '1', left-joined to users
	 * with IS_CPUBLIC='1' on CORPORATION_ID=STRU_ID. A structure with no such user still appears,
	 * with a null USER_ID.
	 */
	private String getAllCPubUsersSql(){
		StringBuffer sb=new StringBuffer();
		sb.append("SELECT A.");
		sb.append("USER_ID");
		sb.append(","+"B.STRU_ID");
		sb.append(","+"B.ORGAN_ALIAS");
		sb.append(" FROM (");
		sb.append("SELECT PUB_STRU.STRU_ID,PUB_STRU.STRU_TYPE,PUB_STRU.ORGAN_ALIAS ");
		sb.append(" FROM PUB_STRU,PUB_ORGAN ");
		sb.append(" WHERE PUB_STRU.ORGAN_ID=PUB_ORGAN.ORGAN_ID AND PUB_STRU.STRU_TYPE='00' AND PUB_ORGAN.ORGAN_TYPE='1'");
		sb.append(") B ");
		
		sb.append(" LEFT JOIN ");
		
		sb.append(" (");
		sb.append("SELECT USER_ID,CORPORATION_ID,IS_CPUBLIC");
		sb.append(" FROM PUB_USERS ");
		sb.append("WHERE IS_CPUBLIC='1') A");
		sb.append(" ON ");
		sb.append("A.CORPORATION_ID=B.STRU_ID");
		
		return sb.toString();
	}
	
	/**
	 * Positional INSERT with no column list, so the 25 values must match the PUB_USERS column
	 * order exactly. Five of them are placeholders, at positions 1, 2, 10, 15 and 16, bound by
	 * insertCPubOfCroId; the rest are literal defaults.
	 */
	private String insCPubSql(){
		StringBuffer sb=new StringBuffer();
		sb.append("INSERT INTO PUB_USERS VALUES(");
		sb.append("?");
		sb.append(","+"?");
		sb.append(","+"'公司公用帐号'");
		sb.append(","+"'7bcdf4f7c8c2a4834ffe5bead3fabde6'");// 默认密码111111, 按BspPasswordEncoder编码
		sb.append(","+"'11'");
		sb.append(","+"9");
		sb.append(","+"100");
		sb.append(","+"'0'");
		sb.append(","+"'1'");
		sb.append(","+"?");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"?");
		sb.append(","+"?");
		
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		
		sb.append(","+"0");
		sb.append(","+"0 )");
	
		return sb.toString();
	}
	/**
	 * Same 25-value layout for the single global account. Its first three values are fixed
	 * literals, position 9 is '0' where insCPubSql has '1', and placeholders sit at positions 10,
	 * 15 and 16.
	 */
	private String insGPubSql(){
		StringBuffer sb=new StringBuffer();
		sb.append("INSERT INTO PUB_USERS VALUES(");
		sb.append("'GPUBLIC'");
		sb.append(","+"'GPUBLIC'");
		sb.append(","+"'GPUBLIC'");
		sb.append(","+"'7bcdf4f7c8c2a4834ffe5bead3fabde6'");// 默认密码111111, 按BspPasswordEncoder编码
		sb.append(","+"'11'");
		sb.append(","+"9");
		
		sb.append(","+"100");
		sb.append(","+"'0'");
		sb.append(","+"'0'");
		sb.append(","+"?");
		
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"?");
		sb.append(","+"?");
		
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		sb.append(","+"''");
		
		sb.append(","+"0");
		sb.append(","+"0 )");
		return sb.toString();
	}

	public List getCPubUserOfCors() {
		String sql=this.getAllCPubUsersSql();
		Queryer queryer = new Queryer();
        queryer.setDataSource( getDataSource() );
        queryer.setSql( sql );
        queryer.compile();
        List rtnList=queryer.execute();
		return rtnList;
	}
	
	/**
	 * Returns the public users of one corporation, with the id bound as a parameter rather than
	 * embedded in the SQL.
	 */
	public List getCPubUserOfCors(String corporationId){
		String sql="SELECT USER_ID,CORPORATION_ID"+
		" FROM PUB_USERS WHERE "+
		"IS_CPUBLIC='1' AND "
		+"PUB_USERS.CORPORATION_ID=?";
		Queryer queryer = new Queryer();
        queryer.setDataSource( getDataSource() );
        queryer.setSql( sql );
        queryer.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
        queryer.compile();
        List rtnList=queryer.execute(new Object[]{ corporationId });
        return rtnList;
	}

	/**
	 * Deletes only rows with IS_CPUBLIC='1', so ordinary users of the same corporation remain.
	 */
	public void deleteCPubOfCroId(String corporationId){
		String sql="DELETE FROM PUB_USERS WHERE CORPORATION_ID"
		+"=? AND IS_CPUBLIC='1' ";
		SqlUpdate updatera = null;
		updatera = new SqlUpdate();
		updatera.setDataSource( getDataSource() );
		updatera.setSql( sql );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		Object[] objsa = {
			corporationId
		};
		updatera.update( objsa );
	}
	
	
	/**
	 * Binds the five placeholders of insCPubSql in order. Positions 1, 2, 15 and 16 get the
	 * corporation id and position 10 the current date-time, so one insert per corporation id.
	 */
	public void insertCPubOfCroId(String corporationId){
		String createTime = DateUtil.getCurrentDateTime();
		String insertSql=this.insCPubSql();
		SqlUpdate updatera = null;
		updatera = new SqlUpdate();
		updatera.setDataSource( getDataSource() );
		updatera.setSql( insertSql );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		
		Object[] objsa = {
			corporationId,corporationId,createTime,corporationId,corporationId
		};
		updatera.update( objsa );
	}
	
	/**
	 * Counts rows whose USER_ID equals their CORPORATION_ID for the given corporation and reports
	 * true for any count above zero.
	 */
	public boolean checkCPubOfCroId(String corporationId){
		
		String sql="SELECT COUNT(1) FROM PUB_USERS"
		+" WHERE USER_ID=CORPORATION_ID AND "
		+"CORPORATION_ID=?";
		SqlFunction checker = new SqlFunction(getDataSource(), sql,
				new int[] { java.sql.Types.VARCHAR }, java.sql.Types.INTEGER);
		int i=(int) checker.run(new Object[] { corporationId});
		if(i>0)
			return true;
		else 
			return false;
		
	}
	
	/**
	 * Expects PUB_GLOBAL to hold exactly one row. A null list, zero rows or several rows raise a
	 * RuntimeException, which also propagates through getNoPubUsers.
	 */
	public String getGpubUser(){
		String sql="SELECT GPUBLIC_USER FROM PUB_GLOBAL";
		Queryer queryer = new Queryer();
        queryer.setDataSource( getDataSource() );
        queryer.setSql( sql );
        queryer.compile();
        List rtnList=queryer.execute();
        if(rtnList!=null&&rtnList.size()==1){
        	Map gNameMap=(Map) rtnList.get(0);
        	String gPubStr=(String) gNameMap.get("GPUBLIC_USER");
        	return gPubStr;
        }else{
        	throw new RuntimeException("系统对全局公用帐号设置有误！");
        }
	}

	/**
	 * Selects all columns only to test existence; one or more returned rows give true.
	 */
	public boolean isExitsUser(String userId) {
		String sql="SELECT * FROM PUB_USERS WHERE " +
				"USER_ID=?";
		Queryer queryer=new Queryer();
		queryer.setDataSource(getDataSource());
		queryer.setSql(sql);
		queryer.declareParameter(new SqlParameter( java.sql.Types.VARCHAR ) );
		queryer.compile();
		List rtnList=queryer.execute(new Object[]{ userId });
		if(rtnList==null||
				rtnList.size()==0)
			return false;
		else
			return true;	
		
	}


	/**
	 * Binds the three placeholders of insGPubSql: the current date-time at position 10 and
	 * topStruId at positions 15 and 16.
	 */
	public void insertGpubUser(String topStruId) {
		String createTime = DateUtil.getCurrentDateTime();
		String insertSql=this.insGPubSql();
		SqlUpdate updatera = null;
		updatera = new SqlUpdate();
		updatera.setDataSource( getDataSource() );
		updatera.setSql( insertSql );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		Object[] objsa = {
			createTime,topStruId,topStruId
		};
		updatera.update( objsa );
		
	}


	/**
	 * Returns the USER_ID of each proxy row in which the given user is PROXY_USER_ID.
	 */
	public List getBeProxyedUsers(String userId) {
		String sql="SELECT USER_ID FROM "+
			"PUB_USER_PROXY WHERE PROXY_USER_ID"
			+"=?";
		 Queryer queryer = new Queryer();
	        queryer.setDataSource( getDataSource() );
	        queryer.setSql( sql );
	        queryer.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
	        queryer.compile();
	        return queryer.execute(new Object[]{ userId });
	}

	/**
	 * Reads the global account id first, then lists the corporation's users excluding that account
	 * and public accounts. Rows with a null IS_CPUBLIC are left out as well, because != on null
	 * yields unknown in SQL.
	 */
	public List getNoPubUsers(String corporationId) {
		String sql="SELECT USER_ID FROM " 
		+"PUB_USERS  WHERE  CORPORATION_ID=? "
		+"AND IS_CPUBLIC !='1' AND "+
		"USER_ID !=?";
		String gPubUser=this.getGpubUser();
		Queryer queryer = new Queryer();
		queryer.setDataSource(this.getDataSource());
		queryer.setSql(sql);
		queryer.declareParameter(new SqlParameter( java.sql.Types.VARCHAR ) );
		queryer.declareParameter(new SqlParameter( java.sql.Types.VARCHAR ) );
		queryer.compile();
		return queryer.execute(new Object[]{
			corporationId,gPubUser
		});
	}
	
	/**
	 * Removes every proxy row in which the user is PROXY_USER_ID, the same rows getBeProxyedUsers
	 * reads.
	 */
	public void clearUserPer(String userId) {
		String sql="DELETE  FROM PUB_USER_PROXY"+
			" WHERE PROXY_USER_ID=?";
		SqlUpdate updatera = null;
		updatera = new SqlUpdate();
		updatera.setDataSource( getDataSource() );
		updatera.setSql( sql );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		Object[] objsa = {
			userId
		};
		updatera.update( objsa );
		
	}

	/**
	 * The binding reverses the argument order: beProxyedUser goes to USER_ID and userId to
	 * PROXY_USER_ID, so getBeProxyedUsers(userId) will then include beProxyedUser.
	 */
	public void insertUserPer(String userId, String beProxyedUser) {
		String sql="INSERT INTO PUB_USER_PROXY"+
			" (USER_ID,"+
			"PROXY_USER_ID) "+
			"VALUES (?,?)";
		SqlUpdate updatera = null;
		updatera = new SqlUpdate();
		updatera.setDataSource( getDataSource() );
		updatera.setSql( sql );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		Object[] objsa = {
			beProxyedUser,userId
		};
		updatera.update( objsa );
	}


	/**
	 * Sets CORPORATION_ID on one PUB_STRU row; rightCorId is bound first because SET comes before
	 * WHERE.
	 */
	public void repairCorporation(String struId, String rightCorId) {
		
		String sql="UPDATE PUB_STRU"
		+" SET CORPORATION_ID=?"
		+" WHERE STRU_ID=?";
		SqlUpdate updatera = null;
		updatera = new SqlUpdate();
		updatera.setDataSource( getDataSource() );
		updatera.setSql( sql );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		updatera.declareParameter( new SqlParameter( java.sql.Types.VARCHAR ) );
		Object[] objsa = {
				rightCorId,struId
		};
		updatera.update( objsa );	
	}
	
	/**
	 * Reads the four id columns of every user, unfiltered.
	 */
	public List getAllUsers(){
		String sql="SELECT "+
		"USER_ID,"+
		"CORPORATION_ID,"+
		"DEPARTMENT_ID,"+
		"EMPLOYEE_ID"+
		" FROM PUB_USERS";
		Queryer queryer = new Queryer();
		queryer.setDataSource(this.getDataSource());
		queryer.setSql(sql);
		queryer.compile();
		return queryer.execute();
	}
	
	/**
	 * Joins each user data reference to its type, keeping only types with IS_STRU='1' and
	 * references with IN_USE='1'; TYPE_NAME comes from the type table.
	 */
	public List getUsreDataRefType(){
		StringBuffer sb=new StringBuffer();
		sb.append("SELECT A.").append("USER_ID");
		sb.append(",A.").append("DATA_RES_TYPE");
		sb.append(",B.").append("TYPE_NAME");
		sb.append(",A.").append("STRU_ID");
		sb.append(",A.").append("STRU_TYPE");
		sb.append(" FROM ").append("PUB_USER_DATAREF A").append(",")
			.append("PUB_DATA_RES_TYPE B");
		sb.append(" WHERE A.").append("DATA_RES_TYPE")
			.append("=").append("B.").append("DATA_RES_TYPE");
		sb.append(" AND B.").append("IS_STRU").append("='1'");
		sb.append(" AND A.").append("IN_USE").append("='1'");
		String sql=sb.toString();
		Queryer qryr=new Queryer();
		qryr.setDataSource(this.getDataSource());
		qryr.setSql(sql);
		qryr.compile();
		return qryr.execute();
	}
	
}
