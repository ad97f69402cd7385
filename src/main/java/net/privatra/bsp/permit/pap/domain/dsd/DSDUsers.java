/*
 * Inherits all user queries from HierarchicalUsers unchanged, adding no behaviour.
 */
package net.privatra.bsp.permit.pap.domain.dsd;

import net.privatra.bsp.permit.pap.domain.hierarchical.HierarchicalUsers;

public class DSDUsers extends HierarchicalUsers {
    public DSDUsers() {
    }
}
