/*
 * Exposes Scn progress: reading the current or next ScnInfo, checking isStart, and calling
 * startScn.
 */
package net.privatra.bsp.organization.domain;

import net.privatra.bsp.organization.domain.support.ScnInfo;

public interface IScnInfo {
  public ScnInfo getNextScn();

  public ScnInfo getScnInfo();

  public boolean isStart();
  
  public void startScn();
}
