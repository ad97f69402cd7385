/*
 * Writes log entries for an Organ or a Stru and removes a StruType's entries, each returning an
 * int.
 */
package net.privatra.bsp.organization.domain;

import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;

public interface IStruLog {
    public int log(Organ organ);

    public int log(Stru stru);

    public int deleteStruTypeLog(String struTypeId);
    
}
