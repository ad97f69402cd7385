/*
 * Forwards test() to an injected ITestBspInfo; if none was set, test() throws a
 * NullPointerException.
 */
package net.privatra.bsp.permit.pap.service.support;

import net.privatra.bsp.permit.pap.domain.ITestBspInfo;
import net.privatra.bsp.permit.pap.service.ITestBspInfoService;

public class TestBspInfoServiceImpl
    implements ITestBspInfoService
{

    /**
     * Set by setTestBspInfo, and nothing here checks it for null.
     */
    private ITestBspInfo testBspInfo;

    public TestBspInfoServiceImpl()
    {
        testBspInfo = null;
    }

    public void test()
    {
        getTestBspInfo().test();
    }

    public ITestBspInfo getTestBspInfo()
    {
        return testBspInfo;
    }

    public void setTestBspInfo(ITestBspInfo testBspInfo)
    {
        this.testBspInfo = testBspInfo;
    }
}
