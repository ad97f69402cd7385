/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package net.privatra.bsp.report.view;

import java.io.Serializable;

public final class RoleAccessAbilityView implements Serializable{

}
