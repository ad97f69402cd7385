/*
 * Declares by-id CRUD for Cant records and raw List queries by parent code, by parent plus name
 * and code filters, or by code.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Cant;

public interface ICant {
	void deleteCant(String id);

	Cant getCant(String id);

	Cant insertCant(Cant cant);

	Cant updateCant(Cant cant);

	List getDiectSubList(String in_sParentCantCode);

	List getDiectSubList(String in_sParent, String in_sNameLikes, String in_sCodeLikes);
	
	List getDiectSubListWithIsLeaf(String parentCantCode);
	
	List getListByCode(String code);
}
