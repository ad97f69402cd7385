/*
 * Declares by-id get, insert, update and delete for StruVersion records plus an untyped List of
 * all versions.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.StruVersion;

public interface IStruVersion {

    public void deleteStruVersion(String id);

    public StruVersion getStruVersion(String id);

    public StruVersion insertStruVersion(StruVersion struVersion);

    public StruVersion updateStruVersion(StruVersion struVersion);

    public List getAllStruVersion();

}
