/*
 * Display bean for a conflicting role set: its string getters return an empty string for null,
 * while the two role lists are returned as stored and may be null.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;
import java.util.List;

/**
 * 冲突角色集显示类
 */
public class ConflictRoleSetView implements Serializable {
	private String setId; // 冲突角色集编号
	private String setName; // 冲突角色集名称
	/**
	 * Cardinality is held as a string, so it reads as empty rather than zero when unset.
	 */
	private String cardinality; // 基数
	private String corporationId; // 所属法人
	private List conflictRoles; // 冲突角色
	private List availableRoles; // 可选角色

	public String getSetId() {
		return setId == null ? "" : setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getSetName() {
		return setName == null ? "" : setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public String getCardinality() {
		return cardinality == null ? "" : cardinality;
	}

	public void setCardinality(String cardinality) {
		this.cardinality = cardinality;
	}

	public String getCorporationId() {
		return corporationId == null ? "" : corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	/**
	 * No null guard here, unlike the string getters; callers iterating the list must handle null.
	 */
	public List getConflictRoles() {
		return conflictRoles;
	}

	public void setConflictRoles(List conflictRoles) {
		this.conflictRoles = conflictRoles;
	}

	public List getAvailableRoles() {
		return availableRoles;
	}

	public void setAvailableRoles(List availableRoles) {
		this.availableRoles = availableRoles;
	}
}
