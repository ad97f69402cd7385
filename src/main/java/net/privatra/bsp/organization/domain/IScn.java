/*
 * Supplies a Scn object and the server's current date as a String.
 */
package net.privatra.bsp.organization.domain;

import net.privatra.bsp.organization.domain.support.Scn;

public interface IScn {
  public Scn getScn();
  
  /*获取服务器的当前日期*/
  public String getCurrentDate();
}
