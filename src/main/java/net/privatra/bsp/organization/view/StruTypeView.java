/*
 * Describes one organisation-structure category: its id, name, root structure, note and a set of
 * flag fields held as strings. Every getter replaces null with a default, so a read never yields
 * null: text fields become "", the in-use flag becomes "1", and the default, rule, matrix and
 * keep-record flags become "0". toString builds its output from these getters, so it shows the
 * defaults rather than "null".
 */
package net.privatra.bsp.organization.view;

import java.io.Serializable;

/**
 * 组织结构类别数据传递对象.
 *
 */
public final class StruTypeView implements Serializable {
    private String struType;       //结构类别ID
    private String typeName;       //结构类别名称
    private String rootId;         //根结构ID
    private String isDefault;      //是否缺省结构
    private String note;           //备注
    /**
     * Its note gives "0" or "1", but the setter stores any string unchanged, including null.
     */
    private String inUse;          //是否启用(0:否,1:是)
    private String isApplyRule;    //是否规则控制
    private String isMatrix;       //是否矩阵结构
    private String isKeepRecord;   //是否保留空缺记录

    /**
     * 取组织结构类别ID.
     *
     * @return 类别ID
     */
    public String getStruType() {
        return (struType == null ? "" : struType);
    }

    /**
     * 设置组织结构类别ID.
     *
     * @param struType 类别ID
     */
    public void setStruType(String struType) {
        this.struType = struType;
    }

    /**
     * 取结构类别名称.
     *
     * @return 类别名称
     */
    public String getTypeName() {
        return (typeName == null ? "" : typeName);
    }

    /**
     * 设置结构类别名称.
     *
     * @param typeName 类别名称
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * 取根结构ID.
     *
     * @return 结构ID
     */
    public String getRootId() {
        return (rootId == null ? "" : rootId);
    }

    /**
     * 设置根结构ID.
     *
     * @param rootId 结构ID
     */
    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    /**
     * 取是否缺省结构.
     *
     * @return 是否缺省结构
     */
    public String getIsDefault() {
        // Null reads as "0", so a fresh instance does not report itself as the default category.
        return (isDefault == null ? "0" : isDefault);
    }

    /**
     * 设置是否缺省结构.
     *
     * @param isDefault 是否缺省结构
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 取备注.
     *
     * @return 备注
     */
    public String getNote() {
        return (note == null ? "" : note);
    }

    /**
     * 设置备注.
     *
     * @param note 备注
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 取是否启用.
     *
     * @return 是否启用
     */
    public String getInUse() {
        // Unlike the other flags, null falls back to "1": an instance whose in-use flag was never
        // set, or was set back to null, reads as in use.
        return (inUse == null ? "1" : inUse);
    }

    /**
     * 设置是否启用.
     *
     * @param inUse 是否启用
     */
    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    /**
     * 重载方法.
     *
     * @return 返回字符串
     */
    public String toString() {
        // For a new instance each entry shows its default, e.g. " [ stru_type=, type_name=,
        // root_id=, is_default=0, note=, in_use=1, isApplyRule=0,isMatrix=0,isKeepRecord=0]".
        StringBuffer sb = new StringBuffer();
        sb.append(" [ stru_type=" + this.getStruType());
        sb.append(", type_name=" + this.getTypeName());
        sb.append(", root_id=" + this.getRootId());
        sb.append(", is_default=" + this.getIsDefault());
        sb.append(", note=" + this.getNote());
        sb.append(", in_use=" + this.getInUse());
        sb.append(", isApplyRule=" + this.getIsApplyRule());
        sb.append(",isMatrix=" + this.getIsMatrix());
        sb.append(",isKeepRecord=" + this.getIsKeepRecord());
        sb.append("]");
        return sb.toString();
    }

    /**
     * 取版本号.
     *
     * @return 版本号
     */
    public static String getVERInfo() {
        return "$Date: 2005/05/14 04:23:29 $,$Author: devB $,$Revision: 1.10 $";
    }

    public String getIsApplyRule() {
        // Null reads as "0", so rule control reports "0" until a value is set explicitly.
        return (isApplyRule == null?"0":isApplyRule);
    }

    public void setIsApplyRule(String isApplyRule) {
        this.isApplyRule = isApplyRule;
    }

    public String getIsMatrix() {
        return isMatrix == null?"0":isMatrix;
    }

    public void setIsMatrix(String isMatrix) {
        this.isMatrix = isMatrix;
    }

    public String getIsKeepRecord() {
        // Same "0" fallback as the other flag getters, so any other value must be set explicitly.
        return isKeepRecord == null?"0":isKeepRecord;
    }

    public void setIsKeepRecord(String isKeepRecord) {
        this.isKeepRecord = isKeepRecord;
    }
}
