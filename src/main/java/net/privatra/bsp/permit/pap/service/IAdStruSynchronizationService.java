/*
 * Synchronizes organization structures of the given type into the global system and returns a
 * List.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

/**
 * 用来同步组织机构同步至全局系统
 */
public interface IAdStruSynchronizationService {
	public List adStruSynchronization(String type);
}
