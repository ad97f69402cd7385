/*
 * Looks up a structure by id through an injected IStru domain, with no transaction template and no
 * configuration check, so getStru throws NullPointerException if setStruDomain was never called.
 */
package net.privatra.bsp.permit.pap.service.support;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.service.IChangeCorporationService;

public class ChangeCorporationServiceImpl implements IChangeCorporationService{
	private IStru struDomain = null;
	public ChangeCorporationServiceImpl() {
	}

	public Stru getStru(String corpStruId){
		return struDomain.get(corpStruId);
	}

	public IStru getStruDomain() {
		return struDomain;
	}

	public void setStruDomain(IStru struDomain) {
		this.struDomain = struDomain;
	}
}
