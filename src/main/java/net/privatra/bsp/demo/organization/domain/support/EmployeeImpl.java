/*
 * Extends OrganImpl so that organs of a matching type also carry Employee extension data stored
 * through an IEmployeeDao. Each write runs the parent operation together with the DAO operation,
 * and get merges both sources. employeeDao must be set before use, and initDomain checks this.
 */
package net.privatra.bsp.demo.organization.domain.support;

import net.privatra.bsp.demo.organization.dao.IEmployeeDao;
import net.privatra.bsp.demo.organization.data.Employee;
import net.privatra.bsp.demo.organization.data.SupportType;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.OrganImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmployeeImpl extends OrganImpl{
	private static Log             log=LogFactory.getLog(EmployeeImpl.class);
	private IEmployeeDao employeeDao=null;

	/**
	 * A null or empty type gives 0, and any type starting with SupportType.SUPPORTTYPE gives 1;
	 * for example, "999990" gives 1 and "9999" gives 0.
	 */
	public int support(String organType) {
        if (organType==null || organType.equals("")) return 0;
        if (organType.startsWith(SupportType.SUPPORTTYPE)){
        	return 1;
        }
        return 0;
	}
	
	/**
	 * The parent insert runs before the extension row is written, and the organ passed in must be
	 * an Employee or the cast fails.
	 */
	public Organ insert(Organ organ) {
		super.insert(organ);
		Employee emp=(Employee) organ;
		employeeDao.insert(emp);
		return emp;
	}
	
	public Organ update(Organ organ) {
		super.update(organ);
		Employee emp=(Employee) organ;
		employeeDao.update(emp);
		return emp;
	}
	
	/**
	 * The extension row is removed before the parent delete, and 1 is returned whatever either
	 * call affects.
	 */
	public int delete(String organId) {
		employeeDao.delete(organId);
		super.delete(organId);
		return 1;
	}
	
	public int physicalDelete(String organId) {
		employeeDao.delete(organId);
		super.physicalDelete(organId);
		return 1;
	}	
	
	/**
	 * Returns null if the parent has no record. If there is no extension row, returns a new
	 * Employee built from the parent record. Otherwise, passes the loaded row and that Employee to
	 * InputOrganInfo and returns the loaded row.
	 */
	public Organ get(String empId) {
		Organ tempOrgan=super.get(empId);
		if (tempOrgan==null) return null;
		Employee emp=new Employee();
		InputOrganInfo(emp,tempOrgan);
		Employee myEmp=employeeDao.get(empId);
		if (myEmp==null) return emp;
		InputOrganInfo(myEmp,emp);
		return myEmp;
	}
	
	public Organ initData() {
		Employee employee=new Employee();
		employee.setOrganId(this.getOrganId());
		return employee;
	}
	
	public IEmployeeDao getEmployeeDao() {
		return employeeDao;
	}
	public void setEmployeeDao(IEmployeeDao employeeDao) {
		this.employeeDao = employeeDao;
	}
	
	protected void initDomain() {
		if (employeeDao==null){
			throw new RuntimeException("initDomain配置错误,属性employeeDao不能为空");
		}		
	}
}
