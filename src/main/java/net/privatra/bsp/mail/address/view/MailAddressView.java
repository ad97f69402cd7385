/*
 * Represents one mail address entry (id, display name, email, type and category) plus a list of
 * group member references and flags used while the entry is edited or removed. Most string getters
 * turn null into an empty string, and some values are computed on each read. The node image path
 * combines a prefix with the type, and getAddressInfo joins type, name and email with semicolons.
 * setAddGridDetail appends blank MailGroupCardRefView rows to the member list, in the same way
 * MailAddressCategoryView appends blank MailAddressView rows.
 */
package net.privatra.bsp.mail.address.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.web.taglib.util.IAddEditGrid;
import net.privatra.web.taglib.util.IDelete;

public class MailAddressView implements Serializable,IAddEditGrid,IDelete{
    private String addressId="";
    private String addressName="";
    private String addressEmail = "";   //邮件地址
    private String addressType="";     //邮件地址投类型
    private String addressInfo = "";
    private String categoryId ="";
    private String addressNodeImgSrc ="";
    /**
     * Unlike the fields above, it has no empty default and its getter has no null guard, so it
     * stays null until set.
     */
    private String addressNodeXmlSrc;
    
    /**
     * Holds the MailGroupCardRefView rows appended by setAddGridDetail; the setter swaps in a
     * different list rather than copying.
     */
    private List mailGroupCardRefList = new ArrayList();
    
    public MailAddressView() {
    }
    public String getAddressId() {
        return (addressId == null) ? "" : addressId;
    }
    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
    
    public String getAddressName() {
        return (addressName == null) ? "" : addressName;
    }
    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
    
    public String getAddressEmail() {
        return (addressEmail == null) ? "" : addressEmail;
    }
    public void setAddressEmail(String addressEmail) {
        this.addressEmail = addressEmail;
    }
    
    public String getAddressType() {
        return (addressType == null) ? "" : addressType;
    }
    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }
    
    public String getCategoryId() {
        return (categoryId == null) ? "" : categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    

// 系统调用方法开始

    /**
     * 打印VO
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ addressId=").append(getAddressId());
        buf.append(", addressName=").append(getAddressName());
        buf.append(", addressEmail=").append(getAddressEmail());
        buf.append(", addressType=").append(getAddressType());
        buf.append(", categoryId=").append(getCategoryId());
        buf.append(", addressNodeXmlSrc=").append(getAddressNodeXmlSrc());
        buf.append(", isDelete=").append(getIsDelete());

        // The list's own toString renders each MailGroupCardRefView through that class's toString,
        // giving nested bracketed entries.
        buf.append(", mailGroupCardRefList=").append(getMailGroupCardRefList());
        
        buf.append("]");
        return buf.toString();
    }
    
    /**
     * Shorter than toString: it leaves out categoryId, the node source and the delete flag. A null
     * bean throws NullPointerException.
     */
    public static String toMailAddressViewString(MailAddressView bean){
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ addressId=").append(bean.getAddressId());
        buf.append(", addressName=").append(bean.getAddressName());
        buf.append(", addressEmail=").append(bean.getAddressEmail());
        buf.append(", addressType=").append(bean.getAddressType());
        buf.append(", mailGroupCardRefList=").append(bean.getMailGroupCardRefList());        

        buf.append("]");
        return buf.toString();   
    }

    /**
     * 版本信息
     */
    public static String getVERInfo() {
        // Returns a fixed string and reads no instance state.
        return "$Date: 2006/03/23 07:24:07 $,$Author: rsmith $,$Revision: 1.2 $";
    }
// 系统调用方法结束

	
	public String getAddressNodeXmlSrc() {
		return addressNodeXmlSrc;
	}
	
	public void setAddressNodeXmlSrc(String addressNodeXmlSrc) {
		this.addressNodeXmlSrc = addressNodeXmlSrc;
	}
	
	public String getAddressNodeImgSrc() {
		// The type goes between name and extension: prefix "icons/" with type "2" gives
		// "icons/mailaddress2.gif", while an empty type gives "icons/mailaddress.gif".
		return addressNodeImgSrc+"mailaddress"+getAddressType()+".gif";
	}
	
	public void setAddressNodeImgSrc(String addressNodeImgSrc) {
		this.addressNodeImgSrc = addressNodeImgSrc;
	}
	
	public List getMailGroupCardRefList() {
		return mailGroupCardRefList;
	}
	public void setMailGroupCardRefList(List mailGroupCardRefList) {
		this.mailGroupCardRefList = mailGroupCardRefList;
	}
	
    public void setAddGridDetail(String[] detail) {
        if (detail == null)
            return;		
		// Parses detail[0] as a row count in the same way MailAddressCategoryView does: an empty
		// array or non-numeric text throws, and zero or a negative count adds nothing.
		int gridCount = Integer.parseInt(detail[0]);
		
		for (int i = 0; i < gridCount; i++) {
			getMailGroupCardRefList().add(new MailGroupCardRefView());
		}
    }
    // 格式：类型;名称;邮件地址
    public String getAddressInfo(){
    	// Rebuilds the value from the current fields on every call and overwrites the field, so a
    	// value stored by setAddressInfo is never returned. Type "1", name "N" and email "E" give
    	// "1;N;E", and all-empty fields give ";;".
    	addressInfo ="";
    	addressInfo+=getAddressType();
    	addressInfo+=";"+getAddressName();
    	addressInfo+=";"+getAddressEmail();
    	return addressInfo;
    }
    public void setAddressInfo(String addressInfo){
    	this.addressInfo = addressInfo;
    }
    /**
     * Starts as "0"; the setter stores any value, null included, and its getter returns it
     * unchanged.
     */
    private String isDelete = "0";

    public void setIsDelete(String delete) {
        isDelete = delete;
    }

    public String getIsDelete() {
        return isDelete;
    }
    private String groupName;	//组名
	private String chooseGroupType; //选择组的限制类型
	
	public String getChooseGroupType(){
		// Here null maps to "1" rather than the empty string the other guarded getters use.
		return (chooseGroupType == null) ? "1" : chooseGroupType;	
	}
	
	public void setChooseGroupType(String chooseGroupType){
		this.chooseGroupType = chooseGroupType;
	}
	
	public String getGroupName(){
		// Returns null when never set, unlike the guarded getters above.
		return groupName;
	}
	
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}
	
}
