/*
 * Holds one address category (its id, owning user id and name) together with the list of address
 * entries grouped under it. String getters for the id, user and name turn null into an empty
 * string, so callers can join them into text without null checks. The node image path is built on
 * read by adding a fixed file name to a settable prefix. setAddGridDetail grows the entry list by
 * a count read from its first argument.
 */
package net.privatra.bsp.mail.address.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.web.taglib.util.IAddEditGrid;

public class MailAddressCategoryView implements Serializable,IAddEditGrid{
    private String categoryId;  //分类ID
    private String userId;      //所属用户ID
    private String categoryName;    //分类名称

    /**
     * Defaults to "3", and unlike the id, user and name getters, its getter returns the value as
     * stored, so setting null makes it return null.
     */
    private String addressType="3";
    
    public MailAddressCategoryView() {
    }
    public String getCategoryId() {
        return (categoryId == null) ? "" : categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    
    public String getUserId() {
        return (userId == null) ? "" : userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public String getCategoryName() {
        return (categoryName == null) ? "" : categoryName;
    }
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    

// 系统调用方法开始

    /**
     * 打印VO
     */
    public String toString() {
        // Reads through the getters, so unset fields print empty, e.g. " [ categoryId=, userId=u1,
        // categoryName=Work]".
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ categoryId=").append(getCategoryId());
        buf.append(", userId=").append(getUserId());
        buf.append(", categoryName=").append(getCategoryName());
        buf.append("]");
        return buf.toString();
    }
    
    /**
     * Gives the same text as toString but for a passed bean; a null bean throws
     * NullPointerException.
     */
    public static String toMailAddressCategoryViewString(MailAddressCategoryView bean){
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ categoryId=").append(bean.getCategoryId());
        buf.append(", userId=").append(bean.getUserId());
        buf.append(", categoryName=").append(bean.getCategoryName());
        buf.append("]");
        return buf.toString();   
    }

    /**
     * 版本信息
     */
    public static String getVERInfo() {
        // Returns a fixed string and reads no instance state.
        return "$Date: 2005/09/26 02:11:30 $,$Author: jdoe $,$Revision: 1.1 $";
    }
// 系统调用方法结束
    private String mailAddressCategoryNodeImgSrc="";
    private String mailAddressCategoryNodeXmlSrc="";
	public String getMailAddressCategoryNodeImgSrc() {
		// Plain concatenation: prefix "img/" gives "img/mailaddress.gif", and a null prefix stored
		// through the setter gives "nullmailaddress.gif".
		return mailAddressCategoryNodeImgSrc+"mailaddress.gif";
	}
	public String getMailAddressCategoryNodeXmlSrc() {
		return mailAddressCategoryNodeXmlSrc;
	}
	
	public void setMailAddressCategoryNodeImgSrc(String mailAddressCategoryNodeImgSrc) {
		this.mailAddressCategoryNodeImgSrc = mailAddressCategoryNodeImgSrc;
	}
	public void setMailAddressCategoryNodeXmlSrc(String mailAddressCategoryNodeXmlSrc) {
		this.mailAddressCategoryNodeXmlSrc = mailAddressCategoryNodeXmlSrc;
	}
	
	public String getAddressType() {
		return addressType;
	}
	
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}
	
	/**
	 * Starts as an empty mutable list; setMailList replaces the reference, so later appends go
	 * into whatever list was passed in.
	 */
	private List mailList=new ArrayList();
	
	public List getMailList(){
		return mailList;
	}
	
	public void setMailList(List mailList){
		this.mailList=mailList;
	}

    public void setAddGridDetail(String[] detail) {
        if (detail == null)
            return;		
		// Only detail[0] is read, as the number of blank MailAddressView rows to append: "2" adds
		// two. An empty array throws ArrayIndexOutOfBoundsException and non-numeric text throws
		// NumberFormatException. Zero or a negative count adds nothing, and existing rows are
		// kept, so repeated calls keep growing the list.
		int gridCount = Integer.parseInt(detail[0]);
		
		for (int i = 0; i < gridCount; i++) {
			getMailList().add(new MailAddressView());
		}
    }
}
