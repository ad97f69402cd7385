/*
 * Declares create, read, update and delete of ResType objects, plus two listings: one unfiltered
 * and one narrowed by a company id.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.domain.support.ResType;

public interface IResTypeDao 
{
	public abstract void deleteResType(String id);

	public abstract ResType getResType(String id);
	
	public abstract ResType insertResType(ResType resType);

	public abstract ResType updateResType(ResType resType);
	
	public abstract List getResTypeList();

	public abstract List getResTypeList(String companyId);
}
