/*
 * Prefix string that EmployeeImpl and EmployeeViewUtils match organ types against.
 */
package net.privatra.bsp.demo.organization.data;

public class SupportType {
	public static String SUPPORTTYPE="99999";
}
