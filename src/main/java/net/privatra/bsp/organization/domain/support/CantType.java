/*
 * Serializable holder of a type's id, name and in-use flag. CantImpl parses typeId as an integer
 * to rank area types, where a child's id must exceed its parent's, so typeId needs numeric text
 * for inserts and updates to pass.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

public final class CantType implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String typeId;
	private String typeName;
	private String inUse;
	
	public CantType(){
		
	}
	
	
	public String getInUse() {
		return inUse;
	}

	public String getTypeName() {
		return typeName;
	}
	public void setInUse(String inUse) {
		this.inUse = inUse;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String toString(){
		StringBuffer sb =new StringBuffer();  
		sb.append(""+" [ typeId="+typeId);
		sb.append(", typeName="+typeName);		
		sb.append(", inUse="+inUse);
		sb.append("]");
		return sb.toString();		             
	}		
}
