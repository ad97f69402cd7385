/*
 * Carries one organisation's identifiers, names, classification and workplace as a serializable
 * bean. Callers fill it through setters and read it back through getters, and toString builds its
 * text from those getters. Only getShortName substitutes "" for null, so every other getter can
 * hand back null.
 */
package net.privatra.bsp.organization.view;

import java.io.Serializable;

/**
 * 机构数据传递对象.
 *
 */
public class OrganView implements Serializable {
    private String organId;          //机构ID
    private String organCode;        //机构代码
    private String organName;        //机构名称
    private String shortName;        //机构简称
    private String organType;        //机构分类
    private String workplaceId;      //机构工作地点
    private String workplaceName;
    /**
     * Returns "" rather than null, so callers may concatenate or compare without a null check; the
     * field itself still holds null until it is set.
     */
    public String getShortName() {
        return shortName==null?"":shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    /**
     * 取机构代码(唯一码).
     *
     * @return 机构代码
     */
    public String getOrganCode() {
        return organCode;
    }

    /**
     * 取机构id唯一标识.
     *
     * @return 机构Id
     */
    public String getOrganId() {
        return organId;
    }

    /**
     * 取机构名称.
     *
     * @return 机构名称
     */
    public String getOrganName() {
        return organName;
    }

    /**
     * 取机构分类.
     *
     * @return 机构分类ID
     */
    public String getOrganType() {
        return organType;
    }

    /**
     * 取机构工作地点.
     *
     * @return 地点ID
     */
    public String getWorkplaceId() {
        return workplaceId;
    }

    /**
     * 设置机构代码(唯一码).
     *
     * @param organCode 机构代码
     */
    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    /**
     * 设置机构id.
     *
     * @param organId 机构Id
     */
    public void setOrganId(String organId) {
        this.organId = organId;
    }

    /**
     * 设置机构名称.
     *
     * @param organName 机构名称
     */
    public void setOrganName(String organName) {
        this.organName = organName;
    }

    /**
     * 设置机构分类.
     *
     * @param organType 机构分类ID
     */
    public void setOrganType(String organType) {
        this.organType = organType;
    }

    /**
     * 设置机构工作地点.
     *
     * @param workplaceId 地点ID
     */
    public void setWorkplaceId(String workplaceId) {
        this.workplaceId = workplaceId;
    }

    /**
     * 取机构工作地点名称.
     * @return String 工作地点名称
     */
    public String getWorkplaceName() {
        return workplaceName;
    }

    /**
     * 设置机构工作地点名称.
     * @param workplaceName String
     */
    public void setWorkplaceName(String workplaceName) {
        this.workplaceName = workplaceName;
    }

    /**
     * 重载方法.
     *
     * @return 返回字符串
     */
    public String toString() {
        // Each value passes through its getter and string concatenation, so unset fields print as
        // the text "null" except short_name, which prints empty; a fresh instance renders as " [
        // organ_id=null, Organ_code=null, Organ_name=null, short_name=, Organ_type=null,
        // workplaceName=null]".
        StringBuffer sb = new StringBuffer();
        sb.append(" [ organ_id=" + this.getOrganId());
        sb.append(", Organ_code=" + this.getOrganCode());
        sb.append(", Organ_name=" + this.getOrganName());
        sb.append(", short_name=" + this.getShortName());
        sb.append(", Organ_type=" + this.getOrganType());
        sb.append(", workplaceName=" + this.getWorkplaceId());
        sb.append("]");
        return sb.toString();

    }

    /**
     * 取版本号.
     *
     * @return 版本号
     */
    public static String getVERInfo() {
        // Returns a fixed revision-keyword string that does not depend on any instance state.
        return "$Date: 2005/02/28 11:36:45 $,$Author: devA $,$Revision: 1.1 $";
    }
}
