/*
 * Stores Employee data in the PUB_EXAMPLE_ORGAN table through four reusable JDBC operation
 * objects: one each for select, insert, update and delete. The SQL strings are built once into
 * static fields when the class loads. Each nested operation class binds one of those strings and
 * declares one VARCHAR parameter for every placeholder. initDao creates and compiles the four
 * operations against the DataSource from BaseJdbcDao. The public delete, get, insert and update
 * methods then delegate to them, so initDao must have run before any of them is called.
 */
package net.privatra.bsp.demo.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.demo.organization.dao.IEmployeeDao;
import net.privatra.bsp.demo.organization.data.Employee;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmployeeJdbcDao extends    BaseJdbcDao implements IEmployeeDao {
	private static Log log=LogFactory.getLog(EmployeeJdbcDao.class);

	/**
	 * The nested operation constructors read these fields, so each builder must return the
	 * complete statement with its placeholders in the order the operations bind their values.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	
	/**
	 * Produces INSERT INTO PUB_EXAMPLE_ORGAN (ORGAN_ID,TEL,WWW,E_MAIL,MSN,QQ) VALUES(?,?,?,?,?,?),
	 * with six columns and six placeholders in the same order EmployeeInsert fills its array.
	 */
	public static String getInsertSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_EXAMPLE_ORGAN (");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("TEL");	
		sb.append(",");
		sb.append("WWW");		
		sb.append(",");
		sb.append("E_MAIL");			
		sb.append(",");
		sb.append("MSN");		
		sb.append(",");
		sb.append("QQ");			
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
		sb.append(",");
		sb.append("?");
		sb.append(")");	
		return sb.toString();
	}
		
	/**
	 * Produces UPDATE PUB_EXAMPLE_ORGAN SET TEL=? , WWW=? , E_MAIL=? , MSN=? , QQ=? WHERE
	 * ORGAN_ID=?; the key placeholder comes last, so EmployeeUpdate puts the organ id at the end
	 * of its array.
	 */
	public static String getUpdateSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_EXAMPLE_ORGAN SET ");
		sb.append("TEL");
		sb.append("=");
		sb.append("?");
		sb.append(" ");	
		sb.append(",");
		sb.append(" ");		
		sb.append("WWW");
		sb.append("=");
		sb.append("?");
		sb.append(" ");	
		sb.append(",");
		sb.append(" ");		
		sb.append("E_MAIL");
		sb.append("=");
		sb.append("?");
		sb.append(" ");	
		sb.append(",");
		sb.append(" ");		
		sb.append("MSN");
		sb.append("=");
		sb.append("?");
		sb.append(" ");	
		sb.append(",");
		sb.append(" ");		
		sb.append("QQ");
		sb.append("=");
		sb.append("?");
		
		// The leading space is required because the preceding QQ=? has no trailing space.
		sb.append(" WHERE ");
		sb.append("ORGAN_ID");
		sb.append("=");
		sb.append("?");
		return sb.toString();
	}
	

	public static String getDeleteSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_EXAMPLE_ORGAN WHERE ");
		sb.append("ORGAN_ID");
		sb.append("=");
		sb.append("?");		
		return sb.toString();
	}
	
	/**
	 * The selected column names must match the labels that EmployeeDetail.mapRow reads by name.
	 */
	public static String getDetailSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("TEL");	
		sb.append(",");
		sb.append("WWW");		
		sb.append(",");
		sb.append("E_MAIL");			
		sb.append(",");
		sb.append("MSN");		
		sb.append(",");
		sb.append("QQ");		
		
		sb.append(" FROM PUB_EXAMPLE_ORGAN WHERE ");
		sb.append("ORGAN_ID");
		sb.append("=");
		sb.append("?");		
		return sb.toString();
	}
	

	protected static class EmployeeDetail extends MappingSqlQuery {
		protected EmployeeDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));   
		}

		/**
		 * Builds one Employee per result row, reading each column by its label from the select
		 * list.
		 */
		protected Object mapRow(ResultSet rs, int rowNum)throws SQLException {
			Employee employee = new Employee();
			employee.setOrganId(rs.getString("ORGAN_ID"));
			employee.setTel(rs.getString("TEL"));
			employee.setWww(rs.getString("WWW"));
			employee.setEmail(rs.getString("E_MAIL"));
			employee.setMsn(rs.getString("MSN"));	
			employee.setQq(rs.getString("QQ"));		
			return employee;
		}

		/**
		 * Wraps the id in a one-element array to match the single declared VARCHAR parameter, then
		 * casts the mapped result.
		 */
		public Employee load(String organId) {			
			return (Employee) findObject(new Object[] {organId});
		}
	}

	protected static class EmployeeInsert extends SqlUpdate {
		protected EmployeeInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));   
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
		}
		
		/**
		 * The array order must follow the insert column list: ORGAN_ID first, then TEL, WWW,
		 * E_MAIL, MSN and QQ.
		 */
		public int insert(Employee employee) {
			Object objs[] = new Object[]{employee.getOrganId(),
										 employee.getTel(),
										 employee.getWww(),
				                         employee.getEmail(),
				                         employee.getMsn(),
				                         employee.getQq()};
			return super.update(objs);
		}
	}
	
	protected static class EmployeeUpdate extends SqlUpdate {
		protected EmployeeUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));   
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
			declareParameter(new SqlParameter(Types.VARCHAR)); 
		}
		
		public int update(Employee employee) {
			// The organ id goes last because it binds the WHERE placeholder; for example, index 0
			// (tel) binds TEL=?.
			Object objs[] = new Object[]{employee.getTel(),
										 employee.getWww(),
				                         employee.getEmail(),
				                         employee.getMsn(),
				                         employee.getQq(),
				                         employee.getOrganId()};
			// The argument is an Object[] rather than an Employee, so this resolves to the
			// inherited SqlUpdate.update overload and does not recurse.
			return update(objs);
		}
	}

	protected static class EmployeeDelete extends SqlUpdate {
		
		protected EmployeeDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));   
		}
		
		public int delete(String organId) {
			Object objs[] = new Object[]{organId};
			// Returns the affected row count, which the outer delete discards.
			return super.update(objs);
		}
	}
	
	/**
	 * All four stay null until initDao runs.
	 */
	private EmployeeDelete deleter=null;
	private EmployeeInsert inserter=null;
	private EmployeeDetail finder=null;
	private EmployeeUpdate updater=null;
	
	/**
	 * The null checks make repeat calls no-ops, and each operation is compiled before any call
	 * uses it.
	 */
	protected void initDao() {
		if (deleter==null){
			deleter=new EmployeeDelete(getDataSource());
			deleter.compile();
		}
		if (inserter==null){
			inserter=new EmployeeInsert(getDataSource());
			inserter.compile();
		}
		if (finder==null){
			finder=new EmployeeDetail(getDataSource());	
			finder.compile();
		}
		if (updater==null){
			updater=new EmployeeUpdate(getDataSource());	
			updater.compile();
		}
	}
	
	public void delete(String empId) {
		// Because the row count is ignored, deleting an id with no row does not report an error.
		deleter.delete(empId);
	}
	
	public Employee get(String empId) {
		return  finder.load(empId);
	}
	
	/**
	 * If no row is affected, a RuntimeException is thrown; otherwise the same emp instance passed
	 * in is returned.
	 */
	public Employee insert(Employee emp){
		int i=inserter.insert(emp);
		if (i>0) return emp;
		throw new RuntimeException("增加员工记录操作失败.");
	}
	
	/**
	 * Updating an id that has no row affects zero rows and throws, rather than inserting.
	 */
	public Employee update(Employee emp){
		int i=updater.update(emp);	
		if (i>0) return emp;
		throw new RuntimeException("修改员工记录操作失败.");
	}
}
