/*
 * Holds only a no-argument constructor and an empty main method; it converts nothing.
 */
package net.privatra.bsp.organization.utils;

public class OrganViewUtils {
  public OrganViewUtils() {
  }

  public static void main(String[] args) {

  }
}
