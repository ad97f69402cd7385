/*
 * Declares a single operation that takes a file path string and returns a raw List.
 */
package net.privatra.bsp.permit.pap.domain;

import java.util.List;

public interface IAdStruSynchronizationDomain {

	public List adStruSynchronization(String filePath );

}
