/*
 * Copies id and content stream between data records and view objects in both directions.
 * Converting to a view rejects a null record with BaseRuntimeException; converting to a record
 * keeps the record's generated id unless the view carries one. Any failure while copying is
 * rethrown wrapped in BaseRuntimeException.
 */
package net.privatra.bsp.blobclob.utils;

import net.privatra.bsp.blobclob.data.Blobs;
import net.privatra.bsp.blobclob.data.Clobs;
import net.privatra.bsp.blobclob.view.BlobView;
import net.privatra.bsp.blobclob.view.ClobView;
import net.privatra.commons.exception.BaseRuntimeException;

public class LobViewUtils {

	public static ClobView getClobView(Clobs clobs){
		
		// A null record is reported as an exception, so callers never receive a null view.
		if(clobs==null){
			
			throw new BaseRuntimeException("查询Clobs 记录为空 出错");
			
		}
		
		ClobView clobView=new ClobView();
		
		try {
			clobView.setId(clobs.getId());
			clobView.setMemo(clobs.getMemo());
		}catch(Exception ex){
			throw new BaseRuntimeException("由Clobs得到ClobView出错",ex);
		}
		return clobView;
	}

	public static Clobs getClobs(ClobView clobView){
		
		Clobs clobs=new Clobs();
		
		try {
			
			// A view with a null id keeps the id the Clobs constructor generated, so a new view
			// inserted without an id gets a fresh one; a null view throws inside the try and comes
			// out wrapped.
			if (clobView.getId() != null)
				clobs.setId(clobView.getId());
			clobs.setMemo(clobView.getMemo());
			
			return clobs;
			
		}catch(Exception ex){
			throw new BaseRuntimeException("由ClobView得到Clobs出错",ex);
		}
		
	}
	
	public static BlobView getBlobView(Blobs blobs){
		
		if(blobs==null){
			
			throw new BaseRuntimeException("查询Blobs 记录为空 出错");
			
		}
		
		BlobView blobView=new BlobView();
		
		try {
			blobView.setId(blobs.getId());
			blobView.setMemo(blobs.getMemo());
		}catch(Exception ex){
			throw new BaseRuntimeException("由Blobs得到BlobView出错",ex);
		}
		return blobView;
	}

	public static Blobs getBlobs(BlobView blobView){
		Blobs blobs=new Blobs();
		try {
			if (blobView.getId() != null)
				blobs.setId(blobView.getId());
			blobs.setMemo(blobView.getMemo());
			return blobs;
		}catch(Exception ex){
			throw new BaseRuntimeException("由BlobView得到Blobs出错",ex);
		}
	}
	
}
