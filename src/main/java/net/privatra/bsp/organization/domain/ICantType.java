/*
 * Declares by-id get, insert, update and delete for CantType records, with insert and update
 * returning a CantType.
 */
package net.privatra.bsp.organization.domain;

import net.privatra.bsp.organization.domain.support.CantType;

public interface ICantType {
	void deleteCantType(String id);

	CantType getCantType(String id);

	CantType insertCantType(CantType cantType);

	CantType updateCantType(CantType cantType);
}
