/*
 * Declares inserting a Scn record and reading one back by id.
 */
package net.privatra.bsp.organization.dao;

import net.privatra.bsp.organization.domain.support.Scn;

public interface IScnDao {

  public Scn insertScn(Scn scn);

  public Scn getScn(String scnId);
}
