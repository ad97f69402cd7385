/*
 * Domain-level contract with the same four Employee operations as IEmployeeDao, keyed by an id
 * string.
 */
package net.privatra.bsp.demo.organization.domain;

import net.privatra.bsp.demo.organization.data.Employee;

public interface IEmployee{
	public  void                        delete(String empId);
	public  Employee                       get(String empId);
	public  Employee                      insert(Employee emp);
	public  Employee                      update(Employee emp);
}
