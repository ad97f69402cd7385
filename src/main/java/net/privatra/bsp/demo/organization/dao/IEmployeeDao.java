/*
 * Contract for deleting, loading, inserting and updating Employee records by a string id;
 * EmployeeJdbcDao implements it.
 */
package net.privatra.bsp.demo.organization.dao;

import net.privatra.bsp.demo.organization.data.Employee;

public interface IEmployeeDao {
	public  void                        delete(String empId);
	public  Employee                    get(String empId);
	public  Employee                    insert(Employee emp);
	public  Employee                    update(Employee emp);
}
