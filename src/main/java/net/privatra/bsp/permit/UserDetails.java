/*
 * Describes a user's name, password, enabled state and granted authorities, and must be
 * serializable.
 */
package net.privatra.bsp.permit;

import java.io.Serializable;

public interface UserDetails
    extends Serializable {
  GrantedAuthority[] getAuthorities();

  boolean isEnabled();

  String getPassword();

  String getUsername();

}
