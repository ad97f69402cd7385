/*
 * Serializable display bean for one menu-to-organization-type relation: type ID, type name and
 * organization ID. Each getter returns an empty string in place of null, and setters store the
 * value unchanged, including null. Because toString builds its text through the getters, fields
 * that were never set print as empty.
 */
package net.privatra.bsp.permit.newmenu.view;

import java.io.Serializable;

/**
 * 菜单机构类型关系显示类
 */

public class MenuStruTypeView implements Serializable {

    /**
     * 机构类型ID
     */
    private String struTypeId;


    /**
     * 机构类型名称
     */
    private String struTypeName;


    /**
     * 机构ID
     */
    private String struId;


    /**
     * 构造方法
     */
    public MenuStruTypeView() {
    }

    /**
     * 机构类型ID
     *
     * @return String
     */
    public String getStruTypeId() {
        // Returning "" for null means callers can compare or print the value without a null check.
        // The field itself may still hold null.
        return struTypeId == null ? "" : struTypeId;
    }

    /**
     * 机构类型ID
     *
     * @param struTypeId String
     */
    public void setStruTypeId(String struTypeId) {
        // Null is stored as given; only reads through the getter turn it into "".
        this.struTypeId = struTypeId;
    }

    /**
     * 机构类型名称
     *
     * @return String
     */
    public String getStruTypeName() {
        // Same null-to-empty rule as getStruTypeId.
        return struTypeName == null ? "" : struTypeName;
    }

    /**
     * 机构类型名称
     *
     * @param struTypeName String
     */
    public void setStruTypeName(String struTypeName) {
        this.struTypeName = struTypeName;
    }

    /**
     * 机构ID
     *
     * @return String
     */
    public String getStruId() {
        return struId == null ? "" : struId;
    }

    /**
     * 机构ID
     *
     * @param struId String
     */
    public void setStruId(String struId) {
        this.struId = struId;
    }

    /**
     * 显示对象信息
     *
     * @return String
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Reading through the getters means unset fields appear as empty text instead of "null".
        buf.append(" [ struTypeId=").append(this.getStruTypeId());
        buf.append(", struTypeName=").append(this.getStruTypeName());
        buf.append(", struId=").append(this.getStruId());
        buf.append("]");
        return buf.toString();
    }

    /**
     * 取得版本信息
     *
     * @return String
     */
    public static String getVERInfo() {
        // Returns a fixed string that does not depend on any instance.
        return "$Date$,$Author$,$Revision$";
    }

}
