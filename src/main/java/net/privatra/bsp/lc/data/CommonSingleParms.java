/*
 * Serializable bean for one PUB_COMMON_SINGLE_PARMS row, plus two document contents cached on
 * first access. The four string fields mirror the table columns. getDocContent and getShowBLobHtml
 * fetch the contents named by editFileId and showFileId through the docContentDomain bean, unless
 * a value is already held.
 */
package net.privatra.bsp.lc.data;

import java.io.Serializable;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.domain.IDocContentDomain;
import net.privatra.bsp.util.StringUtil;
import net.privatra.waf.ComponentFactory;

/**
 * 对应数据表为:PUB_COMMON_SINGLE_PARMS其类名称为CommonSingleParms
 */

public class CommonSingleParms implements Serializable { 
   
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** 组织机构Id<br>其字段名为:ORGAN_ID    */
    private String organId;
    /** 编辑文件<br>其字段名为:EDIT_FILE_ID    */
    private String editFileId;
    /** 显示文件<br>其字段名为:SHOW_FILE_ID    */
    private String showFileId;
    /** 样式<br>其字段名为:SINGEL_STYLE    */
    private String singelStyle;

    /** 组织机构Id的取值:
     * @return String 返回组织机构Id
     */
    public String getOrganId(){
        return organId;
    }
	/** 组织机构Id的赋值:
	 * @param organId 对应参数organId
	 * @see #getOrganId()
	 */
    public void setOrganId(String organId){
        this.organId = organId;
    }
    /** 编辑文件的取值:
     * @return String 返回编辑文件
     */
    public String getEditFileId(){
        return editFileId;
    }
	/** 编辑文件的赋值:
	 * @param editFileId 对应参数editFileId
	 * @see #getEditFileId()
	 */
    public void setEditFileId(String editFileId){
        this.editFileId = editFileId;
    }
    /** 显示文件的取值:
     * @return String 返回显示文件
     */
    public String getShowFileId(){
        return showFileId;
    }
	/** 显示文件的赋值:
	 * @param showFileId 对应参数showFileId
	 * @see #getShowFileId()
	 */
    public void setShowFileId(String showFileId){
        this.showFileId = showFileId;
    }
    /** 样式的取值:
     * @return String 返回样式
     */
    public String getSingelStyle(){
        return singelStyle;
    }
	/** 样式的赋值:
	 * @param singelStyle 对应参数singelStyle
	 * @see #getSingelStyle()
	 */
    public void setSingelStyle(String singelStyle){
        this.singelStyle = singelStyle;
    }
		
	public String toString() {
		StringBuffer sb = new StringBuffer();
			
		// For organId A1 with the other fields null this yields " [ organId=A1, editFileId=null,
		// showFileId=null, singelStyle=null]", which starts with a space.
		sb.append(" [ organId="+organId);

		sb.append(", editFileId="+editFileId);

		sb.append(", showFileId="+showFileId);

		sb.append(", singelStyle="+singelStyle);
		
			sb.append("]");
			return sb.toString();
	}
	
	/**
	 * <p>功能描述：格式化字符串</p>
	 * @param databean  格式化bean
	 * @return String 格式化后字符串
	 */
	public static String toCommonSingleParmsString(CommonSingleParms databean) {
		// Builds the same text as toString, read through the getters of the given bean.
		StringBuffer sb = new StringBuffer();
			
		sb.append(" [ organId="+databean.getOrganId());

		sb.append(", editFileId="+databean.getEditFileId());

		sb.append(", showFileId="+databean.getShowFileId());

		sb.append(", singelStyle="+databean.getSingelStyle());

       sb.append("]");
		return sb.toString();
	}



/**
 * Neither field maps to a column; they hold content that is fetched or set after the row is
 * loaded.
 */
private DocContent docContent;
private DocContent showBLobHtml;

/**
 * 
 * <p>功能描述：根据文件id，获取文件内容信息</p>
 * @return DocContent 返回文件信息
 */
public DocContent getDocContent() {
	// Fetches only when nothing is cached and editFileId is non-empty. Once a value is cached, a
	// later change to editFileId does not refresh it, and a non-null value from setDocContent
	// prevents the lookup.
	if(docContent == null && !StringUtil.isEmptyString(editFileId)){
		// The domain is looked up by bean name on every fetch, so the bean needs no injection but
		// depends on the component factory being configured.
		IDocContentDomain docContentDomain =(IDocContentDomain) ComponentFactory.getBean("docContentDomain");
		docContent = docContentDomain.getDocContent(editFileId);
	}
	return docContent;
}

/**
 * <p>功能描述：赋值文件内容</p>
 */
public void setDocContent(DocContent docContent) {
	this.docContent = docContent;
}

/**
 * <p>功能描述：根据显示文件id，获取文件内容信息</p>
 * @return DocContent 返回文件内容信息
 */
public DocContent getShowBLobHtml() {
	// Same lazy pattern as getDocContent, keyed by showFileId instead of editFileId.
	if(showBLobHtml==null&&!StringUtil.isEmptyString(showFileId)){
		IDocContentDomain docContentDomain =(IDocContentDomain) ComponentFactory.getBean("docContentDomain");
		showBLobHtml = docContentDomain.getDocContent(showFileId);
	}
	return showBLobHtml;
}

/**
 * <p>功能描述：赋值显示文件内容</p>
 */
public void setShowBLobHtml(DocContent showBLobHtml) {
	this.showBLobHtml = showBLobHtml;
}
	

}
