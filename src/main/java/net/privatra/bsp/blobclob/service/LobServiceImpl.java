/*
 * Service layer that converts view objects to data records with LobViewUtils, passes them to the
 * injected ILobDomain, and converts the result back to a view. Inserts run inside a callback on
 * the inherited transaction template, while gets call the domain directly without one. initService
 * demands a non-null domain.
 */
package net.privatra.bsp.blobclob.service;

import net.privatra.bsp.blobclob.data.Blobs;
import net.privatra.bsp.blobclob.data.Clobs;
import net.privatra.bsp.blobclob.domain.ILobDomain;
import net.privatra.bsp.blobclob.utils.LobViewUtils;
import net.privatra.bsp.blobclob.view.BlobView;
import net.privatra.bsp.blobclob.view.ClobView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class LobServiceImpl extends BaseService implements ILobService,InitializingBean {

	private static Log log = LogFactory.getLog(LobServiceImpl.class);

    private ILobDomain lobDomain=null;
    
    
	/**
	 * Fails when lobDomain was never set, since every service method calls getLobDomain() without
	 * a null check.
	 */
	protected void initService() {
		if(this.getLobDomain()==null){
			throw new RuntimeException("LobServiceImpl配置错误,属性lobDomain不能为空");
		}
	}

	public ILobDomain getLobDomain() {
		return lobDomain;
	}

	public void setLobDomain(ILobDomain lobDomain) {
		this.lobDomain = lobDomain;
	}
	
	
	public BlobView insertBlob(BlobView blobView){
		
		// Converted before the transaction and declared final so the anonymous callback can
		// capture it; an id present on the view replaces the generated one.
		final Blobs blobs=LobViewUtils.getBlobs(blobView);
		
		Blobs b=(Blobs)this.getTransactionTemplate().execute(new TransactionCallback(){

			public Object doInTransaction(TransactionStatus status) {
				
				// The String the domain returns is ignored; the callback hands back the same Blobs
				// object, so the returned view carries the id the record had before the insert.
				getLobDomain().insertBlob(blobs);
				return blobs;
			}
			
		});
		
		blobView=LobViewUtils.getBlobView(b);
		
		return blobView;
	}
	
	public ClobView insertClob(ClobView clobView){
		
		final Clobs clobs=LobViewUtils.getClobs(clobView);
		
		Clobs c=(Clobs)this.getTransactionTemplate().execute(new TransactionCallback(){

			public Object doInTransaction(TransactionStatus status) {
				
				getLobDomain().insertClob(clobs);
				return clobs;
			}
			
		});
		
		clobView=LobViewUtils.getClobView(c);
		
		return clobView;
	}

	public BlobView getBlob(String id) {
		
		//默认没有加事物
		Blobs blob=this.getLobDomain().getBlob(id);
		
		BlobView blobView=LobViewUtils.getBlobView(blob);
		
		return blobView;
	}

	public ClobView getClob(String id) {
		
		//默认没有加事物
		Clobs clob=this.getLobDomain().getClob(id);
		
		ClobView clobView=LobViewUtils.getClobView(clob);
		
		return clobView;
	}
	
}
