/*
 * Declares reading the current sequence number and incrementing it; both return a ScnInfo.
 */
package net.privatra.bsp.organization.dao;

import net.privatra.bsp.organization.domain.support.ScnInfo;

public interface IScnInfoDao {

  public ScnInfo increase(); //当前序列号+1

  public ScnInfo getScnInfo(); //获得当前序列号

}
