/*
 * Serializable bean describing an organization type: its code, display name, parent code and
 * in-use flag, with tests that classify the code against the constants in Parameters. The is*
 * tests compare by prefix, so a child code falls into its parent's category. isSystemType matches
 * only the five built-in codes exactly.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

/**
 * 组织类型常用封装类
 */

public final class OrganType implements Serializable {
	/**
	 * @uml.property name="type"
	 */
	private String type = "";

	/**
	 * @uml.property name="typeName"
	 */
	private String typeName;

	/**
	 * @uml.property name="parentType"
	 */
	private String parentType;

	/**
	 * @uml.property name="inUse"
	 */
	private String inUse;

    /**
     * type starts as "", which matches no prefix, so a new bean passes none of the four prefix
     * tests. A null type set through setType makes them throw NullPointerException. Example: "105"
     * starts with "1" and counts as a legal entity.
     */
    public  boolean isLegalEntity(){
        if(this.type.startsWith(Parameters.LEGAL_ENTITY)) 
            return true;
        return false;
    }

    public boolean isDepartment(){
        if(this.type.startsWith(Parameters.DEPARTMENT)) 
            return true;
        return false;
    }

    public boolean isPost(){
        if(this.type.startsWith(Parameters.POST)) 
            return true;
        return false;
    }

    public boolean isEmployee(){
        if(this.type.startsWith(Parameters.EMPLOYEE)) 
            return true;
        return false;
    }

    /**
     * Matches exactly against the five built-in codes, and partyType is not read. Example: "21"
     * passes isDepartment but fails here.
     */
    public boolean isSystemType(String partyType){
        if( this.type.equals(Parameters.LEGAL_ENTITY) || 
            this.type.equals(Parameters.DEPARTMENT) ||
            this.type.equals(Parameters.WAREHOUSE) ||
            this.type.equals(Parameters.POST) ||
            this.type.equals(Parameters.EMPLOYEE)
          ) 
            return true;
        return false;
    }

    //getter && setter

	/**
	 * @return
	 * @uml.property name="type"
	 */
	public String getType() {return type;}
	/**
	 * @param type
	 * @uml.property name="type"
	 */
	public void setType(String type) {this.type = type;}

	/**
	 * @return
	 * @uml.property name="typeName"
	 */
	public String getTypeName() {return typeName;}
	/**
	 * @param typeName
	 * @uml.property name="typeName"
	 */
	public void setTypeName(String typeName) {this.typeName = typeName;}

	/**
	 * @return
	 * @uml.property name="parentType"
	 */
	public String getParentType() {return parentType;}
	/**
	 * @param parentType
	 * @uml.property name="parentType"
	 */
	public void setParentType(String parentType) {this.parentType = parentType;}

	/**
	 * @return
	 * @uml.property name="inUse"
	 */
	public String getInUse() {return inUse;}
	/**
	 * @param inUse
	 * @uml.property name="inUse"
	 */
	public void setInUse(String inUse) {this.inUse = inUse;}

	/* ToString()方法 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// Null fields print as the text null.
		sb.append(" [ type="+type);
		sb.append(", typeName="+typeName);
		sb.append(", parentType="+parentType);
		sb.append(", inUse="+inUse);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 静态toPartyTypeString(OrganType)方法
	 * @param databean The OrganType databean
	 * @return 返回该Databean的信息
	 */
	public static String toPartyTypeString(OrganType databean){
		// Unlike toString, this leaves out parentType and labels the code organType; databean must
		// be non-null.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ organType="+databean.getType());
		sb.append(", typeName="+databean.getTypeName());
		sb.append(", inUse="+databean.getInUse());
		sb.append("]");

		return sb.toString();
	}

	public static String getVERInfo(){
		// Returns a constant version-control keyword string that no field affects.
		return "$Date: 2004/12/02 11:12:41 $,$Author: devuser $,$Revision: 1.9 $";
	}
}
