package net.privatra.bsp.permit.pap.domain;

import net.privatra.bsp.permit.pap.data.Global;

/**
 * One global record, read with getGlobal and written back with updateGlobal.
 */
public interface IGlobal {
    /**
     * 更新全局表
     * <p>更新全局表</p>
     * @param global
     * @return Global
     */
    public Global updateGlobal(Global global);

    /**
     * 获得全局表
     * <p>获得全局表</p>
     * @return Global
     */
    public Global getGlobal();
}
