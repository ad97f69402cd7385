/*
 * Adds nothing to HierarchicalRoles, so role and inheritance handling behave identically.
 */
package net.privatra.bsp.permit.pap.domain.dsd;

import net.privatra.bsp.permit.pap.domain.hierarchical.HierarchicalRoles;

public class DSDRoles extends HierarchicalRoles {

}
