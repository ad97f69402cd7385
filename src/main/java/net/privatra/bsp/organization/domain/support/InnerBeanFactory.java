/*
 * Static lookups fetch organization-component domain objects from ComponentFactory by fixed bean
 * names and cast each one to its interface. Nothing is cached here, so every call goes back to
 * ComponentFactory. If a bean under one of these names does not implement the expected interface,
 * the cast throws ClassCastException.
 */
package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.organization.domain.ICant;
import net.privatra.bsp.organization.domain.ICantType;
import net.privatra.bsp.organization.domain.ICountry;
import net.privatra.bsp.organization.domain.IHrEventType;
import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.organization.domain.IWorkplace;
import net.privatra.waf.ComponentFactory;

/**
 * 这是组织组件的内部bean工厂，其调用所用的bean都是实际的bean，而不是通过远程代理的bean。
 * 这个类可以被其他组件使用。
 *
 */
public class InnerBeanFactory {

	public static ICountry getCountryDomain() {
		return (ICountry) ComponentFactory.getBean("countryDomain");
	}

	public static ICantType getCantTypeDomain() {
		return (ICantType) ComponentFactory.getBean("cantTypeDomain");
	}

	public static ICant getCantDomain() {
		return (ICant) ComponentFactory.getBean("cantDomain");
	}

	/**
	 * Organ calls this method and getOrganTypeDomain to load its workplace or organ type by id or
	 * code when no object has been set on it.
	 */
	public static IWorkplace getWorkplaceDomain() {
		return (IWorkplace) ComponentFactory.getBean("workplaceDomain");
	}

	public static IOrganType getOrganTypeDomain() {
		return (IOrganType) ComponentFactory.getBean("organTypeDomain");
	}

	public static IStruType getStruTypeDomain() {
		return (IStruType) ComponentFactory.getBean("struTypeDomain");
	}

	public static IOrgan getOrganDomain() {
		return (IOrgan) ComponentFactory.getBean("organDomain");
	}

	public static IStru getStruDomain() {
		return (IStru) ComponentFactory.getBean("struDomain");
	}

	public static IHrEventType getHrEventTypeDomain() {
		return (IHrEventType) ComponentFactory.getBean("hrEventTypeDomain");
	}

}
