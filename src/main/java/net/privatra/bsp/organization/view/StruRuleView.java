/*
 * Holds one rule of a structure category that links a source structure reference to a target one,
 * each with a display name, plus the rule id and a note. The getters for the id, the references
 * and the note turn null into "", while the two names and the category fields pass null through.
 * toString renders the ids, references, names and note; the static toStruRuleViewString renders
 * the same minus the two names. Neither rendering includes struType or struTypeName.
 */
package net.privatra.bsp.organization.view;

import java.io.Serializable;

/**
 * 结构类别规则数据传递对象(StruRuleView).
 */

public final class StruRuleView implements Serializable {
    private String ruleId;//规则ID
    private String struType;//结构类别   ,外键
    private String struTypeName;//结构类别名称
    private String srcRef;//源对象结构ID	,外键,可能为空
    private String srcName;//源对象名称
    private String ruleNote;//规则说明
    private String targetRef;//目标对象结构ID	,外键,可能为空
    private String targetName;//目标对象名称

    public String getSrcName() {
        return srcName;
      }
      public void setSrcName(String srcName) {
        this.srcName = srcName;

      }
    /**
     * 取规则ID.
     *
     * @return 规则ID
     */
    public String getRuleId() {
        // Null becomes "", so to callers an unset rule id cannot be told apart from an empty one.
        return (ruleId == null ? "" : ruleId);
    }

    /**
     * 设置规则ID.
     *
     * @param ruleId 规则ID
     */
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * 取结构类别.
     *
     * @return 结构类别
     */
    public String getStruType() {
        return struType;
    }

    /**
     * 设置结构类别.
     *
     * @param struType 结构类别
     */
    public void setStruType(String struType) {
        this.struType = struType;
    }

    /**
     * 取源对象结构ID.
     *
     * @return 结构ID
     */
    public String getSrcRef() {
        // Because null maps to "", callers never see null here, even though the field may be left
        // unset.
        return (srcRef == null ? "" : srcRef);
    }

    /**
     * 设置源对象结构ID.
     *
     * @param srcRef 结构ID
     */
    public void setSrcRef(String srcRef) {
        this.srcRef = srcRef;
    }

    /**
     * 取目标对象结构ID.
     *
     * @return 结构ID
     */
    public String getTargetRef() {
        return (targetRef == null ? "" : targetRef);
    }

    /**
     * 设置目标对象结构ID.
     *
     * @param targetRef 结构ID
     */
    public void setTargetRef(String targetRef) {
        this.targetRef = targetRef;
    }

    /**
     * 取规则说明.
     *
     * @return 规则说明
     */
    public String getRuleNote() {
        return (ruleNote == null ? "" : ruleNote);
    }

    /**
     * 设置规则说明.
     *
     * @param ruleNote 规则说明
     */
    public void setRuleNote(String ruleNote) {
        this.ruleNote = ruleNote;
    }

    /**
     * 重载方法.
     *
     * @return 返回字符串
     */
    public String toString() {
        // The name getters do not map null, so an instance with references but no names prints
        // "srcName=null" and "targetName=null", while unset references and note print as empty
        // text.
        StringBuffer sb = new StringBuffer();
        sb.append(" [ rule_id=" + this.getRuleId());
        sb.append(", src_ref=" + this.getSrcRef());
        sb.append(", srcName=" + this.getSrcName());
        sb.append(", target_ref=" + this.getTargetRef());
        sb.append(", targetName=" + this.getTargetName());
        sb.append(", rule_note=" + this.getRuleNote());
        sb.append("]");
        return sb.toString();
    }

    /**
     * 将StruRuleView转换为String.
     *
     * @param srv 结构规则数据传递对象
     * @return 字符串
     */
    public static String toStruRuleViewString(StruRuleView srv) {
        // Reads srv without a null check, so a null argument throws NullPointerException; unlike
        // toString it leaves out the source and target names.
        StringBuffer sb = new StringBuffer();
        sb.append(" [ rule_id=" + srv.getRuleId());
        sb.append(", src_ref=" + srv.getSrcRef());
        sb.append(", target_ref=" + srv.getTargetRef());
        sb.append(", rule_note=" + srv.getRuleNote());
        sb.append("]");
        return sb.toString();
    }

    /**
     * 取版本号.
     *
     * @return 版本号
     */
    public static String getVERInfo() {
        // Returns a fixed revision-keyword string independent of instance state.
        return "$Date: 2004/12/02 11:13:40 $,$Author: devB $,$Revision: 1.8 $";
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getStruTypeName() {
        return struTypeName;
    }

    public void setStruTypeName(String struTypeName) {
        this.struTypeName = struTypeName;
    }

}
