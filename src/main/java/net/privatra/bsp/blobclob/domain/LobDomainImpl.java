/*
 * Domain layer that forwards each insert and get call unchanged to an injected ILobDao and returns
 * whatever the DAO returns. initDomain throws when no DAO was set, so a missing dependency is
 * reported by name rather than as a later NullPointerException.
 */
package net.privatra.bsp.blobclob.domain;

import net.privatra.bsp.blobclob.dao.ILobDao;
import net.privatra.bsp.blobclob.data.Blobs;
import net.privatra.bsp.blobclob.data.Clobs;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LobDomainImpl extends BaseDomain implements ILobDomain {

	private static Log log = LogFactory.getLog(LobDomainImpl.class);

    private ILobDao lobDao=null;
    
    
    
    public String insertBlob(Blobs blobs){
    	
    	return this.getLobDao().insertBlob(blobs);
                	
    }
    
	public String insertClob(Clobs clobs) {
		
		return this.getLobDao().insertClob(clobs);
	}
    
	public Blobs getBlob(String id) {
		
		return this.getLobDao().getBlob(id);
		
	}
	
	public Clobs getClob(String id){
		
		return this.getLobDao().getClob(id);
	}

	/**
	 * Every delegating method calls getLobDao() with no null check of its own, so this is the only
	 * place an unset DAO is reported clearly.
	 */
	protected void initDomain() {
		if(this.getLobDao()==null){
			throw new RuntimeException("LobDomainImpl配置错误,属性lobDao不能为空");
		}
	}

	public ILobDao getLobDao() {
		return lobDao;
	}

	public void setLobDao(ILobDao lobDao) {
		this.lobDao = lobDao;
	}
    
}
