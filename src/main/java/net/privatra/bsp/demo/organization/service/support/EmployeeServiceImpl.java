package net.privatra.bsp.demo.organization.service.support;

import net.privatra.bsp.organization.service.support.StruServiceImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds no behaviour of its own; everything comes from StruServiceImpl.
 */
public class EmployeeServiceImpl extends StruServiceImpl {
	private static Log log=LogFactory.getLog(EmployeeServiceImpl.class);
}
