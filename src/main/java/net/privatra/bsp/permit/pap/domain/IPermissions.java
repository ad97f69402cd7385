/*
 * Declares an empty marker interface with no methods of its own.
 */
package net.privatra.bsp.permit.pap.domain;

public interface IPermissions {}
