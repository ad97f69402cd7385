/*
 * Names one authority granted to a user, as a string.
 */
package net.privatra.bsp.permit;

public interface GrantedAuthority {
  public abstract String getAuthority();
}
