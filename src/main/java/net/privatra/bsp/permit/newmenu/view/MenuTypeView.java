/*
 * Serializable display bean for a menu type, holding its ID, name and a current-menu flag, all as
 * strings. The getters turn null into an empty string, while the setters store whatever they are
 * given. toString reads through the getters, so fields that were never set show as empty.
 */
package net.privatra.bsp.permit.newmenu.view;

import java.io.Serializable;

/**
 * 菜单类型显示类
 */

public class MenuTypeView implements Serializable {

    /**
     * 菜单类型ID
     */
    private String typeId;


    /**
     * 菜单类型名称
     */
    private String typeName;


    /**
     * 是否当前菜单
     */
    private String isCurrent;


    /**
     * 构造方法
     */
    public MenuTypeView() {
    }

    /**
     * 菜单类型ID
     *
     * @return String
     */
    public String getTypeId() {
        // Null is reported as "", so an unset type ID reads the same as an empty one.
        return typeId == null ? "" : typeId;
    }

    /**
     * 菜单类型ID
     *
     * @param typeId String
     */
    public void setTypeId(String typeId) {
        // The value is stored unchanged, including null.
        this.typeId = typeId;
    }

    /**
     * 菜单类型名称
     *
     * @return String
     */
    public String getTypeName() {
        // Same null-to-empty rule as the other getters.
        return typeName == null ? "" : typeName;
    }

    /**
     * 菜单类型名称
     *
     * @param typeName String
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 是否当前菜单
     *
     * @return String
     */
    public String getIsCurrent() {
        // The flag is kept as text, and an unset flag reads as "".
        return isCurrent == null ? "" : isCurrent;
    }

    /**
     * 是否当前菜单
     *
     * @param isCurrent String
     */
    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * 显示对象信息
     *
     * @return String
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Built from the getters, so null fields print as empty text.
        buf.append(" [ typeId=").append(this.getTypeId());
        buf.append(", typeName=").append(this.getTypeName());
        buf.append(", isCurrent=").append(this.getIsCurrent());
        buf.append("]");
        return buf.toString();
    }

    /**
     * 取得版本信息
     *
     * @return String
     */
    public static String getVERInfo() {
        // Constant string, independent of any instance.
        return "$Date$,$Author$,$Revision$";
    }

}
