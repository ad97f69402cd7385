/*
 * Service layer over the JDBC DAO and the document-content domain; CommonSingleParmsViewUtils
 * converts between CommonSingleParmsView and CommonSingleParms. Writes run inside the inherited
 * transaction template, so document inserts or updates and the row change commit or roll back
 * together. Reads fetch the row first, then the show and edit contents by the file ids stored in
 * it. Both collaborators are injected through setters, and initService checks only the DAO.
 */
package net.privatra.bsp.lc.service;

import java.io.UnsupportedEncodingException;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.domain.IDocContentDomain;
import net.privatra.bsp.lc.dao.ICommonSingleParmsDao;
import net.privatra.bsp.lc.data.CommonSingleParms;
import net.privatra.bsp.lc.utils.CommonSingleParmsViewUtils;
import net.privatra.bsp.lc.view.CommonSingleParmsView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class CommonSingleParmsServiceImpl extends BaseService implements ICommonSingleParmsService  {

    
    private static Log log = LogFactory.getLog(CommonSingleParmsServiceImpl.class);

   
	private ICommonSingleParmsDao commonSingleParmsDao=null;
	
	private IDocContentDomain docContentDomain=null;
    
	/* 
	* <p>功能描述：删除信息</p>
	*/   
	public void deleteCommonSingleParms(final String organId)
	{
	    final String toorganId = organId;
	    getTransactionTemplate().execute(
	            new TransactionCallbackWithoutResult()
	            {
	                protected void doInTransactionWithoutResult(TransactionStatus status)
	                {
	        			getCommonSingleParmsDao().deleteCommonSingleParms(toorganId);
	                }
	            } );
		
	}

	/* 
	* <p>功能描述：获取信息</p>
	*/   
	public CommonSingleParmsView getCommonSingleParmsView(String organId)
	{
		
		CommonSingleParms commonsingleparms 
			= getCommonSingleParmsDao().getCommonSingleParms(organId);
		// An empty view, rather than null, signals that no row exists for the id.
		if (commonsingleparms == null)
			return new CommonSingleParmsView();
		
		DocContent showcontent = getDocContentDomain().getDocContent(commonsingleparms.getShowFileId());
		DocContent editcontent = getDocContentDomain().getDocContent(commonsingleparms.getEditFileId());
		// Setting both contents here means the bean's lazy getters return these values, when
		// non-null, instead of doing their own lookup.
		commonsingleparms.setShowBLobHtml(showcontent);
		commonsingleparms.setDocContent(editcontent);
		return CommonSingleParmsViewUtils.getCommonSingleParmsView(commonsingleparms);
	}
	/* 
	* <p>功能描述：获取显示内容（GBK解码）</p>
	*/   
	public String getShowHtml(String id){
		CommonSingleParms commonsingleparms 
		= getCommonSingleParmsDao().getCommonSingleParms(id);
		if (commonsingleparms == null)
			return "";		
		DocContent showcontent = getDocContentDomain().getDocContent(commonsingleparms.getShowFileId());
		try {
			// The stored bytes of the show document are decoded as GBK.
			// UnsupportedEncodingException is wrapped in an unchecked exception, so callers need
			// no checked handling.
			return new String(showcontent.getContent(),"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new RuntimeException("字符编码格式不是GBK",e);
		}
	}

	
	/* 
	* <p>功能描述：保存信息</p>
	*/   
	public CommonSingleParmsView insertCommonSingleParms(CommonSingleParmsView commonsingleparmsView)
	{
		 final CommonSingleParms commonsingleparms 
			 = CommonSingleParmsViewUtils.getCommonSingleParms(commonsingleparmsView);
		 final DocContent editContent = CommonSingleParmsViewUtils.getEditHtml(commonsingleparmsView);
		 final DocContent showContent = CommonSingleParmsViewUtils.getShowHtml(commonsingleparmsView);
		 
		 CommonSingleParms newCommonSingleParms 
				= (CommonSingleParms)getTransactionTemplate().execute(new TransactionCallback(){
			 public Object doInTransaction(TransactionStatus status){	
				 // Show content is inserted before edit content, and each generated file id is
				 // copied into the bean before the row insert, so the row points at the new
				 // documents. Both documents get the same file name.
				 showContent.setFileName("portalhtml");
				 editContent.setFileName("portalhtml");
				 commonsingleparms.setShowFileId(getDocContentDomain().insertDocContent(showContent).getFileId());
				 commonsingleparms.setEditFileId(getDocContentDomain().insertDocContent(editContent).getFileId());
				 return getCommonSingleParmsDao().insertCommonSingleParms(commonsingleparms);
			 }			 
		 });	 
		 // The DAO returns the bean it was given, so this organ id is the one that came from the
		 // view.
		 commonsingleparmsView.setOrganId(newCommonSingleParms.getOrganId());				
		
		 return commonsingleparmsView;
	}
	/* 
	* <p>功能描述：保存样式信息</p>
	*/   
	public CommonSingleParmsView insertStyleCommonSingleParms(CommonSingleParmsView commonsingleparmsView)
	{
		 final CommonSingleParms commonsingleparms 
			 = CommonSingleParmsViewUtils.getCommonSingleParms(commonsingleparmsView);
		 CommonSingleParms newCommonSingleParms 
				= (CommonSingleParms)getTransactionTemplate().execute(new TransactionCallback(){
			 public Object doInTransaction(TransactionStatus status){	
				 // No document is written here; the row is inserted with whatever file ids and
				 // style the view conversion produced.
				 return getCommonSingleParmsDao().insertCommonSingleParms(commonsingleparms);
			 }			 
		 });	 
		 commonsingleparmsView.setOrganId(newCommonSingleParms.getOrganId());				
		 return commonsingleparmsView;
	}

	/* 
	* <p>功能描述：更新信息</p>
	*/   
	public CommonSingleParmsView updateCommonSingleParms(CommonSingleParmsView commonsingleparmsView)
	{
		 final CommonSingleParms commonsingleparms 
			 = CommonSingleParmsViewUtils.getCommonSingleParms(commonsingleparmsView);
		 final DocContent editContent = CommonSingleParmsViewUtils.getEditHtml(commonsingleparmsView);
		 final DocContent showContent = CommonSingleParmsViewUtils.getShowHtml(commonsingleparmsView);
		 CommonSingleParms newCommonSingleParms 
				= (CommonSingleParms)getTransactionTemplate().execute(new TransactionCallback(){
			 public Object doInTransaction(TransactionStatus status){	
				 String userid=commonsingleparms.getOrganId();
				 // File names are built from the organ id; for example A1 gives A1_showhtml and
				 // A1_edithtml.
				 showContent.setFileName(userid+"_showhtml");
				 editContent.setFileName(userid+"_edithtml");
				 // A non-empty show file id means the document exists and is overwritten under
				 // that id. A null or empty one leads to a new document, whose id is stored in the
				 // bean.
				 if(commonsingleparms.getShowFileId()!=null && !commonsingleparms.getShowFileId().equals("")){
					 showContent.setFileId(commonsingleparms.getShowFileId());
					 getDocContentDomain().updateDocContent(showContent);
				 }else{
					 commonsingleparms.setShowFileId(getDocContentDomain().insertDocContent(showContent).getFileId()); 
				 }
				 // The edit document follows the same choice.
				 if(commonsingleparms.getEditFileId()!=null && !commonsingleparms.getEditFileId().equals("")){
					 editContent.setFileId(commonsingleparms.getEditFileId());
					 getDocContentDomain().updateDocContent(editContent);
				 }else{
					 commonsingleparms.setEditFileId(getDocContentDomain().insertDocContent(editContent).getFileId());
				 }
				 // The row update writes the file ids chosen above, which matters when a new
				 // document was inserted.
				 return getCommonSingleParmsDao().updateCommonSingleParms(commonsingleparms);
			 }			 
		 });	 
		 // The view passed in is returned as it came; its file ids are not refreshed from the bean
		 // here.
		 return commonsingleparmsView;
	}
	
	/* 
	* <p>功能描述：更新样式信息</p>
	*/   
	public CommonSingleParmsView updateStyleCommonSingleParms(CommonSingleParmsView commonsingleparmsView)
	{
		 final CommonSingleParms commonsingleparms 
			 = CommonSingleParmsViewUtils.getCommonSingleParms(commonsingleparmsView);
		 CommonSingleParms newCommonSingleParms 
				= (CommonSingleParms)getTransactionTemplate().execute(new TransactionCallback(){
			 public Object doInTransaction(TransactionStatus status){	
				 // Only SINGEL_STYLE changes in the database; the document contents are not
				 // touched.
				 return getCommonSingleParmsDao().updateStyleCommonSingleParms(commonsingleparms);
			 }			 
		 });	 
		 return commonsingleparmsView;
	}
	public ICommonSingleParmsDao getCommonSingleParmsDao() {
		return commonSingleParmsDao;
	}

	public void setCommonSingleParmsDao(
			ICommonSingleParmsDao commonSingleParmsDao) {
		this.commonSingleParmsDao = commonSingleParmsDao;
	}

	protected void initService() {		
		// Throws when the DAO was not injected; docContentDomain is not checked here.
		if(getCommonSingleParmsDao()==null)
			throw new RuntimeException("CommonSingleParmsServiceSupport配置错误,属性commonSingleParmsDao不能为空");
	}
	
	public IDocContentDomain getDocContentDomain() {
		return docContentDomain;
	}

	public void setDocContentDomain(IDocContentDomain docContentDomain) {
		this.docContentDomain = docContentDomain;
	}
	
}
