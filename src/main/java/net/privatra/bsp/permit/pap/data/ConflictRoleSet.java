/*
 * Describes a role set within one corporation, with a count field and two role lists that load on
 * first access. getConflictRoles fetches the set's ConfRoles links by set id and swaps each one
 * for its Role. getAvailableRoles takes all roles of the corporation and removes those conflict
 * roles. Once loaded, or replaced through a setter, a list is returned as is without another
 * query. Equality and hashing depend on setId alone.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

/**
 * 角色法律关系集。
 * 
 */
public class ConflictRoleSet implements Serializable{
	//角色集ID
	private String setId;

	//角色集名称
	private String setName;

	//指定的角色集中某个角色能够用户一个用户的次数。
	private int cardinality;
	
	//所属企业
	private String corporationId;

	//该角色集中的角色
	private List conflictRoles;
	
	//不包含在该角色集，但同属于该角色集所属企业的角色
	private List availableRoles;
	
	
	public String getCorporationId() {
		return corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public int getCardinality() {
		return cardinality;
	}

	public void setCardinality(int cardinality) {
		this.cardinality = cardinality;
	}

	public List getConflictRoles() {
		//如果已经赋值，直接返回
		if(conflictRoles!=null) {
			return conflictRoles;
		}
		//通过角色集ID，查询该角色集的对应的角色
		if(conflictRoles==null && !StringUtil.isEmptyString(setId)) {
			conflictRoles = PermitBeanFactory.getConfRolesDao().get(setId);
			
			// Each link is replaced in the same list by the Role fetched for its role id. For
			// example, links for role ids A and B become [Role A, Role B], so afterwards the list
			// holds Role objects, not ConfRoles.
			for(int i=0;i<conflictRoles.size();i++) {
				Role tempRole = PermitBeanFactory.getRolesDao().get(((ConfRoles)conflictRoles.get(i)).getRoleId());
				conflictRoles.set(i,tempRole);
			}
			
			return conflictRoles;
		}
		
		//不满足条件，清空角色后再返回。
		conflictRoles = new ArrayList();
		return conflictRoles;
	}

	public void setConflictRoles(List conflictRoles) {
		this.conflictRoles = conflictRoles;
	}

	public List getAvailableRoles() {
		//如果已经赋值，直接返回
		if(availableRoles!=null) {
			return availableRoles;
		}
		//在企业中查询角色，并减去已经存在于角色集的角色。
		if(availableRoles==null && !StringUtil.isEmptyString(corporationId)) {
			availableRoles = PermitBeanFactory.getRolesDao().getAllRolesOfCorporation(corporationId);
			// Matches by equals against the Role objects built by getConflictRoles, which may
			// itself run queries at this point.
			availableRoles.removeAll(getConflictRoles());
			
			return availableRoles;
		}
		
		availableRoles = new ArrayList();
		return availableRoles;
	}

	public void setAvailableRoles(List availableRoles) {
		this.availableRoles = availableRoles;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ setId=").append(setId);
		sb.append(", setName=").append(setName);
		sb.append(", cardinality=").append(cardinality);
		sb.append(", corporationId=").append(corporationId);
		// Goes through both getters, so printing an object whose lists are not yet loaded runs the
		// queries and fills the lists in.
		sb.append(", conflictRoles=").append(getConflictRoles());
		sb.append(", availableRoles=").append(getAvailableRoles());
		sb.append("]");
		
		return sb.toString();
	}
	
	/**
	 * 判断同一对象是否相同。
	 */
	public int hashCode() {
		// This object's setId must be set before hashing or comparing, since both methods call it
		// directly.
		return this.setId.hashCode();
	}
	
	/**
	 * 判断是否是同一对象。
	 */
	public boolean equals(Object conflictRoleSet) { 
		
		if(this==conflictRoleSet)
			return true;
		
		if (conflictRoleSet instanceof ConflictRoleSet) {
			ConflictRoleSet anotherConflictRoleSet = (ConflictRoleSet) conflictRoleSet;
			return this.setId.equals(anotherConflictRoleSet.getSetId());
		} else {
			return false;
		}
	
	}
}
