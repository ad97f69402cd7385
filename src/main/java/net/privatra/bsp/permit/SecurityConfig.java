/*
 * Wraps one configuration string as a ConfigAttribute, with equality and hash taken from that
 * string alone.
 */
package net.privatra.bsp.permit;

public class SecurityConfig
    implements ConfigAttribute {
  private String attrib;

  public SecurityConfig(String config) {
    this.attrib = config;
  }

  protected SecurityConfig() {
    // Always throws, so every instance must be built from a string.
    throw new IllegalArgumentException("Cannot use default constructor");
  }

  public String getAttribute() {
    return this.attrib;
  }

  public boolean equals(Object obj) {
    // Equal to a String with the same text and to any ConfigAttribute with a matching attribute.
    // For example, new SecurityConfig("ROLE_A").equals("ROLE_A") is true.
    if (obj instanceof String) {
      return obj.equals(this.attrib);
    }

    if (obj instanceof ConfigAttribute) {
      ConfigAttribute attr = (ConfigAttribute) obj;

      return this.attrib.equals(attr.getAttribute());
    }

    return false;
  }

  public int hashCode() {
    return this.attrib.hashCode();
  }

  public String toString() {
    return this.attrib;
  }
}
