/*
 * Declares a single operation that merges a source Stru id into a destination Stru id.
 */
package net.privatra.bsp.organization.domain;

public interface IStruMerge {
  
  public void mergeTo(String destStruId, String srcStruId);  
}
