/*
 * Reads the system-wide parameters from the component bean named globalManager and saves changes
 * through IGlobalDao. Any update that alters one of the fixed identity fields is refused.
 */
package net.privatra.bsp.permit.pap.domain.support;

import net.privatra.bsp.permit.pap.dao.IGlobalDao;
import net.privatra.bsp.permit.pap.data.Global;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.waf.ComponentFactory;

public class GlobalImpl implements IGlobal {

    private IGlobalDao globalDao = null;

    public Global getGlobal() {
        // The current values come from the bean container, not from globalDao, so the check in
        // validate is made against that bean's state.
        return (Global) ComponentFactory.getBean("globalManager");
    }

    public Global updateGlobal(Global global) {
        if (validate(global)) {
            return getGlobalDao().update(global);
        } else {
            throw new RuntimeException("系统全局参数中不允许修改的数据被强行修改！");
        }
    }

    /**
     * 对即将更新的全局参数进行合法性检查。
     *
     * @param global 即将更新的全局参数
     * @return 检查结果的布尔值
     */
    private boolean validate(Global global) {
        Global originallyData = getGlobal();
        // All six identity fields must equal the current ones. equals is called on the incoming
        // object's fields, so a null in any of them throws NullPointerException instead of
        // returning false.
        if (global.getSystemId().equals(originallyData.getSystemId()) && global.getGpublicUser().equals(originallyData.getGpublicUser()) &&
            global.getSuperadminUser().equals(originallyData.getSuperadminUser()) && global.getSysadminUser().equals(originallyData.getSysadminUser()) &&
            global.getSuperadminRole().equals(originallyData.getSuperadminRole()) && global.getSysadminRole().equals(originallyData.getSysadminRole())) {
            return true;
        } else {
            return false;
        }
    }

    public IGlobalDao getGlobalDao() {
        return globalDao;
    }

    public void setGlobalDao(IGlobalDao globalDao) {
        this.globalDao = globalDao;
    }
}
