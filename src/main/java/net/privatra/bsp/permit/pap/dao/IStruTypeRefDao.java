/*
 * Declares storage of StruTypeRef records keyed by a struId and struTypeId pair. It covers batch
 * insert, per-user listing, and deletion by user, by type or by stru id. It also declares a cache
 * refresh.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.StruTypeRef;

public interface IStruTypeRefDao 
{	
    public abstract void delete(String struId, String struTypeId);
    
    public abstract StruTypeRef get(String struId, String struTypeId);

    public abstract StruTypeRef insert(StruTypeRef struTypeRef);

    public abstract int[] batchinsert(StruTypeRef[] struTypeRefs);

    public abstract StruTypeRef update(StruTypeRef struTypeRef);

    public abstract List getAllOfUserId(String userId);

    public abstract void delAllOfUserId(String userId);
    
    public abstract void delAllOfStruType(String struTypeId);
    
    public abstract void delOfStruId(String struId);

    /**
     * Takes no key, so one call carries no user or type scope.
     */
    public abstract void refreshCache();
}
