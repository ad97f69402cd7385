/*
 * Gives IStruAdaptor an implementation that does nothing. Every hook around creating, deleting,
 * updating, adding and merging structures has an empty body, so calling any of them changes no
 * state and throws nothing. The class is public and not final, so a subclass can override just the
 * hooks it needs and keep the silent defaults for the others.
 */
package net.privatra.bsp.organization.service.support;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.service.IStruAdaptor;
import net.privatra.bsp.organization.view.StruView;

public class DefaultStruAdaptor implements IStruAdaptor {

	/**
	 * No setup is needed. The class holds no fields, so one instance can be shared by any number
	 * of callers.
	 */
	public DefaultStruAdaptor() {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#beforeCreate(java.lang.String, net.privatra.bsp.organization.view.StruView)
	 */
	public void beforeCreate(String parentStruId, StruView childStru) {

	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#afterCreate(java.lang.String, net.privatra.bsp.organization.view.StruView)
	 */
	public void afterCreate(String parentStruId, StruView childStru) {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#beforeDelete(java.lang.String)
	 */
	public void beforeDelete(String struId) {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#afterDelete(java.lang.String)
	 */
	public void afterDelete(String struId) {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#beforeUpdate(net.privatra.bsp.organization.view.StruView)
	 */
	public void beforeUpdate(StruView stru) {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#afterUpdate(net.privatra.bsp.organization.domain.support.Stru)
	 */
	public void afterUpdate(Stru stru) {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#mergeTo(java.lang.String, java.lang.String)
	 */
	public void mergeTo(String myStruId, String targetParentStruId) {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#afterAdd(java.lang.String, java.lang.String)
	 */
	public void afterAdd(String srcOrganId, String targetStruId) {
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.service.IStruAdaptor#beforeAdd(java.lang.String, java.lang.String)
	 */
	public void beforeAdd(String srcOrganId, String targetStruId) {
	}
}
