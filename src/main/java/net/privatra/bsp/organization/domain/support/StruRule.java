/*
 * Holds one organization structure constraint rule: within a structure type, a source organization
 * unit type may have a target unit type beneath it. Each reference is kept both as an id and as an
 * optional resolved object. The reference getters return the set object if there is one, otherwise
 * look it up by id through InnerBeanFactory, and otherwise return an empty instance. toString
 * prints only the id fields, so it never triggers a lookup.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

import net.privatra.bsp.util.StringUtil;

/**
 * 系统组织结构限制规则
 */
public final class StruRule implements Serializable {

	/**
	 * 规则标识,该规则唯一，有“结构类型编码:上级节点:下级节点”组成。
	 */
	private String ruleId;

	/**
	 * 结构类型标识
	 */
	private String struTypeId;

	/**
	 * 结构类型标识
	 */
	private StruType struType;

	/**
	 * 上级结构类型编码
	 */
	private String srcRefId;

	/**
	 * 上级结构类型编码
	 */
	private OrganType srcRef;

	/**
	 * 下级结构类型编码
	 */
	private String targetRefId;

	/**
	 * 下级结构类型编码
	 */
	private OrganType targetRef;

	/**
	 * 备注
	 */
	private String ruleNote;

	public String getStruTypeId() {
		return struTypeId;
	}

	public void setStruTypeId(String struTypeId) {
		this.struTypeId = struTypeId;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	/**
	 * A set object takes precedence over srcRefId. Lookups are not cached, so each call with only
	 * an id set queries the organization type domain again.
	 */
	public OrganType getSrcRef() {
		if (srcRef != null)
			return srcRef;
		if (!StringUtil.isEmptyString(srcRefId)) {
			return InnerBeanFactory.getOrganTypeDomain().getOrganType(srcRefId);
		} else {
			// With neither an object nor a non-empty id, a new empty OrganType is returned rather
			// than null.
			return new OrganType();
		}
	}

	public StruType getStruType() {
		if (struType != null)
			return struType;
		// Same resolution order as getSrcRef: the set object first, then a lookup by struTypeId,
		// then an empty StruType.
		if (!StringUtil.isEmptyString(struTypeId)) {
			return InnerBeanFactory.getStruTypeDomain().getStruType(struTypeId);
		} else {
			return new StruType();
		}
	}

	public OrganType getTargetRef() {
		if (targetRef != null)
			return targetRef;
		if (!StringUtil.isEmptyString(targetRefId)) {
			return InnerBeanFactory.getOrganTypeDomain().getOrganType(
					targetRefId);
		} else {
			return new OrganType();
		}
	}

	public void setSrcRef(OrganType srcRef) {
		this.srcRef = srcRef;
	}

	public void setStruType(StruType struType) {
		this.struType = struType;
	}

	public void setTargetRef(OrganType targetRef) {
		this.targetRef = targetRef;
	}

	public String getRuleNote() {
		return ruleNote;
	}

	public void setRuleNote(String ruleNote) {
		this.ruleNote = ruleNote;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ ruleId=" + ruleId);
		sb.append(", struType=" + struTypeId);
		sb.append(", srcRef=" + srcRefId);
		sb.append(", targetRef=" + targetRefId);
		sb.append(", ruleNote=" + ruleNote);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Short form with only the rule id and note; struRule must not be null.
	 */
	public static String toStruRuleString(StruRule struRule) {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ ruleId=" + struRule.getRuleId());
		sb.append(", ruleNote=" + struRule.getRuleNote());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Gets the verInfo attribute of the StruRule object
	 * 
	 * @return The verInfo value
	 */
	public static String getVERInfo() {
		return "$Date: 2005/04/24 14:50:22 $,$Author: devuser1 $,$Revision: 1.11 $";
	}

	public String getSrcRefId() {
		return srcRefId;
	}

	public void setSrcRefId(String srcRefId) {
		this.srcRefId = srcRefId;
	}

	public String getTargetRefId() {
		return targetRefId;
	}

	public void setTargetRefId(String targetRefId) {
		this.targetRefId = targetRefId;
	}
}
