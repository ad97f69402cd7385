/*
 * Links one member card to a group through a link id, group id and card id, and carries the
 * member's name and email. MailAddressView.setAddGridDetail appends this type as blank rows, so a
 * new row has every field null and every getter returns an empty string until setters fill it.
 * MailAddressView's toString prints its member list through the toString here.
 */
package net.privatra.bsp.mail.address.view;

import java.io.Serializable;

public class MailGroupCardRefView implements Serializable{
    private String id;
    private String groupId;
    private String cardId;
    private String cardName;//组员名称
    private String cardEmail;//组员email
    
    public MailGroupCardRefView() {
    }
    public String getId() {
        return (id == null) ? "" : id;
    }
    public void setId(String id) {
        this.id = id;
    }
    
    public String getGroupId() {
        return (groupId == null) ? "" : groupId;
    }
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    
    public String getCardId() {
        return (cardId == null) ? "" : cardId;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    
// 系统调用方法开始

    /**
     * 打印VO
     */
    public String toString() {
        // The name and email getters are declared further down but are null-guarded like the id
        // getters, so a blank row prints all five fields as empty.
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ id=").append(getId());
        buf.append(", groupId=").append(getGroupId());
        buf.append(", cardId=").append(getCardId());        
        buf.append(", cardName=").append(getCardName());
        buf.append(", cardEmail=").append(getCardEmail());
        buf.append("]");
        return buf.toString();
    }
    
    /**
     * Gives the same text as toString for the passed bean; a null bean throws
     * NullPointerException.
     */
    public static String toMailGroupCardRefViewString(MailGroupCardRefView bean){
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ id=").append(bean.getId());
        buf.append(", groupId=").append(bean.getGroupId());
        buf.append(", cardId=").append(bean.getCardId());
        buf.append(", cardName=").append(bean.getCardName());
        buf.append(", cardEmail=").append(bean.getCardEmail());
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

	public String getCardEmail() {
		// Null maps to "" here, matching the id getters, so a blank row from the grid reads as
		// all-empty fields.
		return cardEmail == null ? "" : cardEmail;
	}
	
	public String getCardName() {
		return cardName == null ? "" : cardName;
	}
	
	public void setCardEmail(String cardEmail) {
		this.cardEmail = cardEmail;
	}
	
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
}
