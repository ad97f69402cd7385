/*
 * Manages links between roles and resources by delegating to the injected IRoleResources domain.
 * Each deletion and the bulk update run inside the transaction template's callback. Insert calls
 * the domain directly and returns its int result. The domain must be set via
 * setRoleResourceDomain, because initService throws if it is absent.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.domain.IRoleResources;
import net.privatra.bsp.permit.pap.service.IRoleResourceService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class RoleResourceServiceImpl extends BaseService implements IRoleResourceService, InitializingBean {
    /**
     * 日志实例
     */
    private static Log log=LogFactory.getLog(RoleResourceServiceImpl.class);
    
    /**
     * Injected role-resource domain, dereferenced by every method.
     */
    private IRoleResources roleResourceDomain = null;
    
    

    /**
     * Runs outside the transaction template and passes back the domain's int unchanged; what the
     * number means is decided by the domain.
     */
    public int insert(String roleId, String resourceId) {
        return this.getRoleResourceDomain().insert(roleId, resourceId);

    }



    /**
     * Removes the role's resource links in one transaction; the id is copied to a final local so
     * the anonymous callback can capture it.
     */
    public void deleteResourcesOfRole(String roleId) {
        final String toroleId = roleId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                RoleResourceServiceImpl.this.getRoleResourceDomain().deleteResourcesOfRole(toroleId);
            }
            
        });
        

    }

    public void delete(String roleId, String resourceId) {
        final String toroleId = roleId;
        final String toresourceId = resourceId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                RoleResourceServiceImpl.this.getRoleResourceDomain().delete(toroleId, toresourceId);
            }
            
        });


    }

    /**
     * The whole list goes to the domain in a single call inside one transaction, so an unchecked
     * exception from the domain rolls back the entire call.
     */
    public void deleteOfList(String roleId, List resourceList) {
        final String toroleId = roleId;
        final List toresourceList = resourceList;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                RoleResourceServiceImpl.this.getRoleResourceDomain().deleteOfList(toroleId, toresourceList);
            }
            
        });

    }



    /**
     * The module id, role id and list are handed to the domain together in one transaction, so
     * whatever the domain changes for them commits or rolls back together.
     */
    public void updateRoleResource(String moduleId, String roleId, List resourceList) {
        final String tomoduleId = moduleId;
        final String toroleId = roleId;
        final List toresourceList = resourceList;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {

            protected void doInTransactionWithoutResult(TransactionStatus status) {
                RoleResourceServiceImpl.this.getRoleResourceDomain().updateRoleResource(tomoduleId, toroleId, toresourceList);               
            }
        });
 

    }

    
    /**
     * Throws a RuntimeException when roleResourceDomain was never injected.
     */
    protected void initService() {
        if(this.getRoleResourceDomain()==null){
            throw new RuntimeException("RoleResourceServiceImpl配置错误,属性roleResourceDomain不能为空");
        }
        
    }



    public IRoleResources getRoleResourceDomain() {
        return roleResourceDomain;
    }



    public void setRoleResourceDomain(IRoleResources roleResourceDomain) {
        this.roleResourceDomain = roleResourceDomain;
    }

    
}
