/*
 * Declares an empty public class with no fields, methods or state.
 */
package net.privatra.bsp.permit.pap.domain.dsd;

public class DSD {

}
