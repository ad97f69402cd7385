package net.privatra.bsp.permit.newmenu.view;

import java.io.Serializable;

/**
 * 用户参数显示类
 */

public class UserParmsView implements Serializable {

    /**
     * 用户ID
     */
    private String userId;


    /**
     * 参数名称
     */
    private String parmsName;


    /**
     * 参数值
     */
    private String parmsValue;


    /**
     * 备注
     */
    private String note;


    /**
     * 构造方法
     */
    public UserParmsView() {
    }

    /**
     * 用户ID
     *
     * @return String
     */
    public String getUserId() {
        // Null reads back as "". UserParmsViewUtils copies through these getters, so nulls become
        // empty strings in the data object.
        return userId == null ? "" : userId;
    }

    /**
     * 用户ID
     *
     * @param userId String
     */
    public void setUserId(String userId) {
        // The value is stored as passed, null included. The getter does the substitution.
        this.userId = userId;
    }

    /**
     * 参数名称
     *
     * @return String
     */
    public String getParmsName() {
        return parmsName == null ? "" : parmsName;
    }

    /**
     * 参数名称
     *
     * @param parmsName String
     */
    public void setParmsName(String parmsName) {
        this.parmsName = parmsName;
    }

    /**
     * 参数值
     *
     * @return String
     */
    public String getParmsValue() {
        return parmsValue == null ? "" : parmsValue;
    }

    /**
     * 参数值
     *
     * @param parmsValue String
     */
    public void setParmsValue(String parmsValue) {
        this.parmsValue = parmsValue;
    }

    /**
     * 备注
     *
     * @return String
     */
    public String getNote() {
        return note == null ? "" : note;
    }

    /**
     * 备注
     *
     * @param note String
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 显示对象信息
     *
     * @return String
     */
    public String toString() {
        // The getters are used so that null fields print empty rather than as "null". With only
        // userId "u1" set the result is " [ userId=u1, parmsName=, parmsValue=, note=]".
        StringBuffer buf = new StringBuffer();
        buf.append(" [ userId=").append(this.getUserId());
        buf.append(", parmsName=").append(this.getParmsName());
        buf.append(", parmsValue=").append(this.getParmsValue());
        buf.append(", note=").append(this.getNote());
        buf.append("]");
        return buf.toString();
    }

    /**
     * 取得版本信息
     *
     * @return String
     */
    public static String getVERInfo() {
        return "$Date$,$Author$,$Revision$";
    }

}
