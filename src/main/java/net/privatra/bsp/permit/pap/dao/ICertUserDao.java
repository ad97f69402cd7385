/*
 * Declares storage operations for CertUser records: lookup by record id or by user id, create and
 * update that return a CertUser, deletion, and listing with or without paging.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.CertUser;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface ICertUserDao 
{  
    public void deleteCertUser(String certUserId);
    
    public CertUser getCertUser(String certUserId);
    
    public CertUser getCertUserByUserId(String userId);
    
    /**
     * Takes a RowSelection and an untyped Map of filter values and returns a Page;
     * getAllCertUserNoPage takes the same kind of Map without paging.
     */
    public Page getAllCertUser(RowSelection rs, Map nv);

    public List getAllCertUserNoPage(Map nv);

    public CertUser insertCertUser(CertUser certUser);

    public CertUser updateCertUser(CertUser certUser);
    
    public void delAllOfUserId(String certUserId);
}
