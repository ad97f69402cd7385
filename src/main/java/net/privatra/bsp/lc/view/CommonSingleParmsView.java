/*
 * Carries single-parms settings for display. It extends CommonSingleParms but keeps its own fields
 * for the organ id, the edit and show file ids and the style, read and written through methods
 * that override the parent's methods of the same names, and it adds edit and show HTML text. The
 * getters turn a null id into an empty string and a null style into "user", so those four never
 * read back as null; the HTML getters return the stored values as they are.
 */
package net.privatra.bsp.lc.view;

import java.io.Serializable;

import net.privatra.bsp.lc.data.CommonSingleParms;
import net.privatra.util.StringUtils;

public class CommonSingleParmsView extends CommonSingleParms implements Serializable{

    private static final long serialVersionUID = 10020304023203134L;
	
	private String organId;

	private String editFileId;

	private String showFileId;
	/**
	 * Starts as "user", and getSingelStyle also falls back to "user" after setSingelStyle(null).
	 */
	private String singelStyle = "user";
	private String editHtml;
	private String showHtml;
	
	

	/**
	 * @return organId
	 */
	public String getOrganId() {
		return organId==null?"":organId;
	}

	/**
	 * @param organId ,将organId transioent 设置为 organId
	 */
	public void setOrganId(String organId) {
		this.organId = organId;
	}

	/**
	 * @return editFileId
	 */
	public String getEditFileId() {
		return editFileId==null?"":editFileId;
	}

	/**
	 * @param editFileId ,将editFileId transioent 设置为 editFileId
	 */
	public void setEditFileId(String editFileId) {
		this.editFileId = editFileId;
	}

	/**
	 * @return showFileId
	 */
	public String getShowFileId() {
		return showFileId==null?"":showFileId;
	}

	/**
	 * @param showFileId ,将showFileId transioent 设置为 showFileId
	 */
	public void setShowFileId(String showFileId) {
		this.showFileId = showFileId;
	}

	/**
	 * @return singelStyle
	 */
	public String getSingelStyle() {
		return singelStyle==null?"user":singelStyle;
	}

	/**
	 * @param singelStyle ,将singelStyle transioent 设置为 singelStyle
	 */
	public void setSingelStyle(String singelStyle) {
		this.singelStyle = singelStyle;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Includes both HTML bodies, which print as "null" when unset;
		// toCommonSingleParmsViewString below leaves the HTML out.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ organId=").append(this.getOrganId());
		sb.append(", editFileId=").append(this.getEditFileId());
		sb.append(", showFileId=").append(this.getShowFileId());
		sb.append(", singelStyle=").append(this.getSingelStyle());
		sb.append(", ShowHtml=").append(this.getShowHtml());
		sb.append(", EditHtml=").append(this.getEditHtml());
		sb.append("]");
		return sb.toString();
	}
	public static String toCommonSingleParmsViewString(CommonSingleParmsView commonSingleParmsView) {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ organId=").append(commonSingleParmsView.getOrganId());
		sb.append(", editFileId=").append(commonSingleParmsView.getEditFileId());
		sb.append(", showFileId=").append(commonSingleParmsView.getShowFileId());
		sb.append(", singelStyle=").append(commonSingleParmsView.getSingelStyle());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 是否存在自定义html
	 * 
	 * */
	public boolean isExist() {
		// Reads the raw showFileId field instead of getShowFileId, so only the show file id
		// decides the answer, not the HTML text.
		return !(StringUtils.isEmpty(this.showFileId));
	}

	public String getEditHtml() {
		return this.editHtml;
	}

	public void setEditHtml(String editHtml) {
		this.editHtml = editHtml;
	}

	public String getShowHtml() {
		return this.showHtml;
	}

	public void setShowHtml(String showHtml) {
		this.showHtml = showHtml;
	}
}
