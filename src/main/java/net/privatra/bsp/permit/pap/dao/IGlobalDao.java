/*
 * Declares read and update of a single Global record; get takes no key.
 */
package net.privatra.bsp.permit.pap.dao;

import net.privatra.bsp.permit.pap.data.Global;

public interface IGlobalDao 
{	
    public abstract Global get();
    
    public abstract Global update(Global global);
}
