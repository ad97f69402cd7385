/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package net.privatra.bsp.report.view;

import java.io.Serializable;

public class MenuVisitorView implements Serializable{

}
