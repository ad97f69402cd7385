/*
 * Serializable bean holding a resource type's id, name and a list of related entries. It has only
 * accessors and a toString that prints the id and name but leaves the list out. Being final, it
 * cannot be subclassed.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.io.Serializable;
import java.util.List;

public final class ResType implements Serializable {

  private String resTypeId;
  private String resTypeName;
  /**
   * Raw List with no element type; setResTypeList stores the reference it is given.
   */
  private List resTypeList;

  public ResType() {
  }

  public String getResTypeId() {
    return resTypeId;
  }

  public void setResTypeId(String resTypeId) {
    this.resTypeId = resTypeId;
  }

  public String getResTypeName() {
    return resTypeName;
  }

  public void setResTypeName(String resTypeName) {
    this.resTypeName = resTypeName;
  }


    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(" [ ");
        sb.append("resTypeId=").append(resTypeId);
        sb.append(", resTypeName=").append(resTypeName);
        sb.append("]");
        return sb.toString();
    }

  public List getResTypeList() {
    return resTypeList;
  }

  public void setResTypeList(List resTypeList) {
    this.resTypeList = resTypeList;
  }

}
