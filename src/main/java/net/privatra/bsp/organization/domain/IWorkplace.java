/*
 * Declares CRUD for Workplace records keyed by a string id and an untyped List of all workplaces;
 * deletion declares an unchecked exception.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Workplace;

public interface IWorkplace {
	void deleteWorkplace(String in_sWorkplaceID)throws RuntimeException;

	Workplace getWorkplace(String in_sWorkplaceID);

	Workplace insertWorkplace(Workplace in_Workplace);

	Workplace updateWorkplace(Workplace in_Workplace);

	List getAllWorkplace();
}
