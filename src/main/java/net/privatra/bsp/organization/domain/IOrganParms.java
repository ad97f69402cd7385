/*
 * Declares access to OrganParms entries addressed by an organ id plus a parameter name, and lists
 * one organ's entries.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganParms;

public interface IOrganParms {
    public void delete(String organId, String parmName);

    public OrganParms get(String organId, String parmName);

    public OrganParms insert(OrganParms parm);

    public OrganParms update(OrganParms parm);
    
    public List getOrganParmsList(String OrganId);
}
