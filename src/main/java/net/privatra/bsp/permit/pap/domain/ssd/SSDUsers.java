/*
 * Inherits all user handling unchanged from HierarchicalUsers, under the SSD package.
 */
package net.privatra.bsp.permit.pap.domain.ssd;

import net.privatra.bsp.permit.pap.domain.hierarchical.HierarchicalUsers;

public class SSDUsers extends HierarchicalUsers
{
}
