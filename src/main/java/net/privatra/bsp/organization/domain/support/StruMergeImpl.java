/*
 * Implements IStruMerge with a mergeTo method that accepts two ids and does nothing.
 */
package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.organization.domain.IStruMerge;

public class StruMergeImpl implements IStruMerge {

	public void mergeTo(String myStruId, String targetParentStruId) {
	}
}
