/*
 * Exposes one security configuration attribute as a string.
 */
package net.privatra.bsp.permit;

public interface ConfigAttribute {
  public abstract String getAttribute();
}
