/*
 * Declares storage for StruVersion records keyed by a version string. It covers get, insert,
 * update and delete, plus a listing of all versions.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.StruVersion;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作StruVersionDao的接口</p>
 */
public interface IStruVersionDao {

  public void deleteStruVersion(String struVersionId);

  public StruVersion getStruVersion(String version);

  public StruVersion insertStruVersion(StruVersion struversion);

  public StruVersion updateStruVersion(StruVersion struversion);

  /** 全部版本，新的在前 */
  public List getAllStruVersion();
}
