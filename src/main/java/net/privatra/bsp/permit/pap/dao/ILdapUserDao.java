/*
 * Declares reads of LdapUser records by id or in full, plus single and whole-set deletion; no
 * insert is declared.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.LdapUser;

public interface ILdapUserDao 
{
    public abstract LdapUser get(String id);

    public abstract List getAll();
    
    public abstract void delete(String id);
    
    public abstract void deleteAll();
}
