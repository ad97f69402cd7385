/*
 * Serializable pair of an operation id and name for a functional point. The no-argument
 * constructor fills both fields with default values, so the getters and toString see non-null
 * fields until a setter assigns null.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * <p>Description: 功能点操作类</p>
 */
public class Operation implements Serializable {
  private String operationId;
  private String operationName;

  public Operation() {
      operationId = "----";
      operationName = "缺省操作";
  }
  public String getOperationId()
{
    return operationId;
}
  public void setOperationId(String operationId) {
    this.operationId = operationId;
  }
  public String getOperationName() {
    return operationName;
  }
  public void setOperationName(String operationName) {
    this.operationName = operationName;
  }
  /**
   * Builds a bracketed id and name string, e.g. " [ operationId=a, operationName=b]".
   */
  public String toString(){
      StringBuffer sb = new StringBuffer();
      sb.append(" [ operationId=").append(operationId);
      sb.append(", operationName=").append(operationName);
      sb.append("]");
      return sb.toString();
  }
  public static String getVERInfo(){
      return "$Date: 2005/04/01 06:32:20 $,$Author: devuser $,$Revision: 1.2 $";
  }
}
