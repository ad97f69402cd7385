package net.privatra.bsp.organization.service;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.view.StruView;

/**
 * Hooks around stru changes. Before/after pairs bracket create, delete, update and add, and
 * mergeTo covers merges. Note that afterUpdate receives the Stru domain object, not the view.
 */
public interface IStruAdaptor {

	/**
	 * @param departmentCode
	 * @param view
	 */
	public abstract void beforeCreate(String departmentCode,
			StruView view);

	/**
	 * @param departmentCode
	 * @param view
	 */
	public abstract void afterCreate(String departmentCode,
			StruView view);

	/**
	 * @param keyId
	 */
	public abstract void beforeDelete(String keyId);

	/**
	 * @param keyId
	 */
	public abstract void afterDelete(String keyId);

	/**
	 * @param struView
	 */
	public abstract void beforeUpdate(StruView struView);

	/**
	 * @param stru
	 */
	public abstract void afterUpdate(Stru stru);

	/**
	 * @param keyId
	 * @param departmentCode
	 */
	public abstract void mergeTo(String keyId, String departmentCode);

	/**
	 * @param keyId
	 * @param departmentCode
	 */
	public abstract void beforeAdd(String keyId, String departmentCode);

	/**
	 * @param keyId
	 * @param departmentCode
	 */
	public abstract void afterAdd(String keyId, String departmentCode);

}
