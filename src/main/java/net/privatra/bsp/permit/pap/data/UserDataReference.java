/*
 * Links a user to one data resource by id and resolves that resource's type and display name on
 * demand. getDataResType is the only method that reaches outside the object. The first time it
 * runs with a dataResTypeId, it loads the type through PermitBeanFactory. Depending on the type's
 * isStru value, it then fills dataResourceName, and sometimes organCode, from the organization
 * domain or from the type domain. Equality and hashing rest on refId alone.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

import net.privatra.bsp.organization.domain.support.InnerBeanFactory;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

public class UserDataReference implements Serializable {
  private String refId;

  private String userId;

  private String dataResourceId;

  private String dataResourceName;

  private String dataResourceNameUp;// 机构的上级

  private DataResourceType dataResType;

  private String dataResTypeId;

  private String isDefault;

  private String inUse;

  private String struId;

  private String struType;

  private String isDelete;

  /**
   * Filled as a side effect of getDataResType when the type's isStru is "1". Otherwise only the
   * setter writes it.
   */
  private String organCode;

  /**
   * @return Returns the isDelete.
   */
  public String getIsDelete() {
    return isDelete;
  }

  /**
   * @param isDelete
   *          The isDelete to set.
   */
  public void setIsDelete(String isDelete) {
    this.isDelete = isDelete;
  }

  /**
   * @return Returns the refId.
   */
  public String getRefId() {
    return refId;
  }

  /**
   * @param refId
   *          The refId to set.
   */
  public void setRefId(String refId) {
    this.refId = refId;
  }

  /**
   * @return Returns the userId.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId
   *          The userId to set.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * @return Returns the isDefault.
   */
  public String getIsDefault() {
    return isDefault;
  }

  /**
   * @param isDefault
   *          The isDefault to set.
   */
  public void setIsDefault(String isDefault) {
    this.isDefault = isDefault;
  }

  /**
   * @return Returns the inUse.
   */
  public String getInUse() {
    return inUse;
  }

  /**
   * @param inUse
   *          The inUse to set.
   */
  public void setInUse(String inUse) {
    this.inUse = inUse;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" [ refId=" + this.refId);
    sb.append(", userId=" + this.userId);
    sb.append(",dataResourceId=" + this.dataResourceId);
    sb.append(",dataResourceName=" + this.dataResourceName);
    // Reads the dataResType field directly, so it prints null and triggers no lookup if the type
    // has not been loaded yet.
    sb.append(", dataResType=" + this.dataResType);
    sb.append(", isDefault=" + this.isDefault);
    sb.append(", inUse=" + this.inUse);
    sb.append(", struId=" + this.struId);
    sb.append(", struType=" + this.struType);
    sb.append(", isDelete=" + this.isDelete);
    sb.append("]");
    return sb.toString();
  }

  /**
   * Unlike toString, this goes through getDataResType. Printing a reference whose type is unloaded
   * therefore performs the type and name lookups and fills dataResourceName. The data resource id
   * appears under the label resValue here.
   */
  public static String toUserDatarefString(UserDataReference databean) {
    StringBuffer sb = new StringBuffer();
    sb.append(" [ refId=" + databean.getRefId());
    sb.append(", userId=" + databean.getUserId());
    sb.append(", resValue=" + databean.getDataResourceId());
    sb.append(", dataResType=" + databean.getDataResType());
    sb.append(", isDefault=" + databean.getIsDefault());
    sb.append(", inUse=" + databean.getInUse());
    sb.append("]");
    return sb.toString();
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Consistent with equals: built from refId only, and 0 when it is null.
    return refId == null ? 0 : refId.hashCode();
  }

  public boolean equals(Object userDataReference) {
    if (this == userDataReference)
      return true;

    if (userDataReference instanceof UserDataReference) {
      UserDataReference anotherUserDataReference = (UserDataReference) userDataReference;
      // Distinct references are equal only if both refIds are non-null and equal.
      if (this.getRefId() != null && anotherUserDataReference.getRefId() != null) {
        return this.getRefId().equals(anotherUserDataReference.getRefId());
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * @return Returns the dataResType.
   */
  public DataResourceType getDataResType() {
    // Call order matters: getDataResourceName returns the resolved name only after this method has
    // loaded the type once, because the name is written here. With a blank dataResTypeId, an empty
    // DataResourceType is cached and no name is set.
    if (dataResType != null) {
      return dataResType;
    } else if (dataResType == null && !StringUtil.isEmptyString(dataResTypeId)) {
      dataResType = PermitBeanFactory.getDataResourceTypeDomain().get(dataResTypeId);

      // When isStru is exactly "1", dataResourceId is read as an organization id, and both name
      // and code come from the organ record. Any other value, null included, asks the type domain
      // for the name by resource id and type id.
      if ("1".equals(dataResType.getIsStru())) {
        Organ organ = InnerBeanFactory.getOrganDomain().detailProxy(getDataResourceId());
        setDataResourceName(organ.getOrganName());
        setOrganCode(organ.getOrganCode());
      } else {
        String name = PermitBeanFactory.getDataResourceTypeDomain().getResourceName(
            getDataResourceId(), dataResTypeId);
        setDataResourceName(name);
      }
      return dataResType;
    }
    else {
      dataResType = new DataResourceType();
      return dataResType;
    }
  }

  /**
   * @param type
   *          The dataResType to set.
   */
  public void setDataResType(DataResourceType type) {
    dataResType = type;
  }

  public String getDataResourceId() {
    return dataResourceId;
  }

  public String getDataResourceName() {
    return dataResourceName;
  }

  public void setDataResourceId(String string) {
    dataResourceId = string;
  }

  public void setDataResourceName(String string) {
    dataResourceName = string;
  }

  /**
   * @return Returns the struId.
   */
  public String getStruId() {
    return struId;
  }

  /**
   * @param struId
   *          The struId to set.
   */
  public void setStruId(String struId) {
    this.struId = struId;
  }

  /**
   * @return Returns the struType.
   */
  public String getStruType() {
    return struType;
  }

  /**
   * @param struType
   *          The struType to set.
   */
  public void setStruType(String struType) {
    this.struType = struType;
  }

  public String getDataResTypeId() {
    return dataResTypeId;
  }

  public void setDataResTypeId(String dataResTypeId) {
    this.dataResTypeId = dataResTypeId;
  }

  public String getOrganCode() {
    return organCode;
  }

  public void setOrganCode(String organCode) {
    this.organCode = organCode;
  }

  public UserDataReference cloneUserDataReference() {
    UserDataReference newUserDataReference = null;

    try {
      newUserDataReference = (UserDataReference) clone();
    } catch (CloneNotSupportedException e) {
      // Builds the copy field by field from the plain getters. dataResType and dataResourceNameUp
      // are not carried over, so the copy loads its type again from dataResTypeId on its first
      // getDataResType call.
      newUserDataReference = new UserDataReference();
      newUserDataReference.setDataResourceId(this.getDataResourceId());
      newUserDataReference.setDataResourceName(this.getDataResourceName());
      newUserDataReference.setDataResTypeId(this.getDataResTypeId());
      newUserDataReference.setInUse(this.getInUse());
      newUserDataReference.setIsDefault(this.getIsDefault());
      newUserDataReference.setIsDelete(this.getIsDelete());
      newUserDataReference.setOrganCode(this.getOrganCode());
      newUserDataReference.setRefId(this.getRefId());
      newUserDataReference.setStruId(this.getStruId());
      newUserDataReference.setStruType(this.getStruType());
      newUserDataReference.setUserId(this.getUserId());
    }

    return newUserDataReference;
  }

  public String getDataResourceNameUp() {
    return dataResourceNameUp;
  }

  public void setDataResourceNameUp(String dataResourceNameUp) {
    this.dataResourceNameUp = dataResourceNameUp;
  }

}
