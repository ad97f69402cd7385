/*
 * A single test entry point that takes no arguments and returns nothing.
 */
package net.privatra.bsp.permit.pap.service;

public interface ITestBspInfoService {

	public void test();
}
