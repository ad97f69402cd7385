/*
 * Declares log inserts for Organ and Stru objects and deletion of the logs for one structure type,
 * each returning an int.
 */
package net.privatra.bsp.organization.dao;

import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;

public interface IStruLogDao {

  public int insertOrgan(Organ organ);

  public int insertStru(Stru stru);

  public int deleteStruTypeLog(String struType);
}
