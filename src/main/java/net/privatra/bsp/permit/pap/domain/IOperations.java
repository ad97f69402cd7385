package net.privatra.bsp.permit.pap.domain;

import net.privatra.bsp.permit.pap.data.Operation;

/**
 * Create, read, update and delete of Operation records keyed by a String ops id.
 */
public interface IOperations {
    /**
     * 删除一个操作
     * <p>删除操作</p>
     * @param opsId 操作ID
     * @return void
     */
    public void deleteOperations(String opsId);

    /**
     * 得到一个操作对象
     * <p>得到操作对象</p>
     * @param opsId 操作ID
     * @return Operation
     */
    public Operation getOperations(String opsId);

    /**
     * 插入一个操作对象
     * <p>插入操作</p>
     * @param operations
     * @return Operation
     */
    public Operation insertOperations(Operation operations);

    /**
     * 更新操作对象
     * <p>更新操作对象</p>
     * @param operations
     * @return Operation
     */
    public Operation updateOperations(Operation operations);

}
