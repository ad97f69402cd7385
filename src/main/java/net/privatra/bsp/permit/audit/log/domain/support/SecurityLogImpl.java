/*
 * Domain-layer security-log service that passes each call to an injected DAO. It turns null reads
 * into empty objects and adds an organization filter to paged queries. setSecurityLogDao must
 * supply the DAO before use, and initDomain throws when it is missing. getAll always narrows a
 * query to one organization path: either the corporation named in the criteria or the logged-in
 * user's corporation.
 */
package net.privatra.bsp.permit.audit.log.domain.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.permit.audit.log.dao.ISecurityLogDao;
import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.bsp.permit.audit.log.domain.ISecurityLog;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityLogImpl extends BaseDomain implements ISecurityLog {

    private static Log log = LogFactory.getLog(SecurityLogImpl.class);

    /**
     * Set through setSecurityLogDao. Every public operation reaches it through getSecurityLogDao,
     * so it must be non-null before any of them runs.
     */
    private net.privatra.bsp.permit.audit.log.dao.ISecurityLogDao securityLogDao = null;

	/**
	 * @see net.privatra.bsp.permit.audit.log.domain.ISecurityLog#dropLogs(java.lang.String,
	 *      java.lang.String)
	 */
    public void dropLogs(String fromDay, String toDay) {
    
        getSecurityLogDao().dropLogs(fromDay, toDay);
    }

	/**
	 * @see net.privatra.bsp.permit.audit.log.domain.ISecurityLog#get(java.lang.String,
	 *      java.lang.String)
	 */
    public SecurityLog get(String logId, String logTime) {
    
        // A missing row yields a fresh empty SecurityLog instead of null, so callers can read
        // fields without a null check.
        SecurityLog securityLog = getSecurityLogDao().get(logId, logTime);
        if (securityLog == null) {
            securityLog = new SecurityLog();
        }
        return securityLog;
    }

	/**
	 * @see net.privatra.bsp.permit.audit.log.domain.ISecurityLog#insert(net.privatra.bsp.permit.audit.log.data.SecurityLog)
	 */
    public SecurityLog insert(SecurityLog pubSecurityLog) {
    
        return getSecurityLogDao().insert(pubSecurityLog);
    }

    public ISecurityLogDao getSecurityLogDao() {
    
        return this.securityLogDao;
    }

    /**
     * @param dao
     */
    public void setSecurityLogDao(ISecurityLogDao dao) {
    
        this.securityLogDao = dao;
    }

    /**
     * @see net.privatra.util.domain.BaseDomain#initDomain()
     */
    protected void initDomain() {
    
        // Fails fast at initialization rather than with a NullPointerException on the first log
        // operation.
        if (getSecurityLogDao() == null) {
            throw new RuntimeException(
                    "SecurityLogImpl配置错误,属性securityLogDao不能为空!");
        }
    }
    
    
    
    
    public Page getAll(RowSelection rowSelection, Map map)
    {
    	// Map values are String arrays in request-parameter style. Only the first element of
    	// corporationId is used, and an empty string counts as no filter.
    	String[] id=(String[])map.get("corporationId");
        Stru stru=null;
    	if (id!=null&&!id[0].equals("")){
    		// An unknown id is an error rather than an empty result, so a query never runs with an
    		// unresolved organization.
    		stru=StruObjectFactory.getStruByStruId(id[0]);	
    		if (stru==null){
    			throw new RuntimeException("查询条件中的机构不存在！");
    		}
    		// Overwrites any struPath the caller put in the map, so the DAO always filters by the
    		// resolved organization path.
    		map.put("struPath",new String[] { stru.getStruPath()});
    	}
    	else {
        	// With no corporation criterion, the scope defaults to the logged-in user's
        	// corporation, so the query is never left without a struPath.
        	BspInfo bspInfo = GetBspInfo.getBspInfo();
        	stru = bspInfo.getLoginCorporation();
        	String path=stru.getStruPath();
			map.put("struPath",new String[]{path});
        }
        return getSecurityLogDao().getAll(rowSelection,map);
    }
    
    
    public List getSessionTerminal(String sessionId)
    {
    	List list=getSecurityLogDao().getSessionTerminal(sessionId);
    	// Normalizes a null DAO result to an empty list so callers can iterate directly.
    	if (list==null) list=new ArrayList();
    	return list;
    }
}
