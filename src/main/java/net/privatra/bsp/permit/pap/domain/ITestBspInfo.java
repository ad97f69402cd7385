/*
 * Declares one test operation with no arguments and no result.
 */
package net.privatra.bsp.permit.pap.domain;

public interface ITestBspInfo {
    public void test();
}
