package net.privatra.bsp.permit;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Ordered list of ConfigAttributes. Insertion order is kept and duplicates are allowed.
 */
public class ConfigAttributeDefinition {
  /**
   * Vector synchronizes single calls, but iterating while another thread adds can still fail.
   */
  private List configAttributes = new Vector();
  public ConfigAttributeDefinition() {
  }

  //~ Methods ========================================================================================================

  /**
   * Obtains an <code>Iterator</code> over all of the <code>ConfigAttribute</code>s defined by
   * this <code>ConfigAttributeDefinition</code> object.
   *
   * @return an <code>Iterator</code> over the <code>ConfigAttribute</code> objects defined by the
   * <code>ConfigAttributeDefinition</code>
   */
  public Iterator getConfigAttributes() {
    return this.configAttributes.iterator();
  }

  /**
   * Adds an additional <code>ConfigAttribute</code> to this <code>ConfigAttributeDefinition</code>.
   *
   * @param newConfigAttribute the <code>ConfigAttribute</code> the implementation should now consider as part of the
   *        definition
   */
  public void addConfigAttribute(ConfigAttribute newConfigAttribute) {
    this.configAttributes.add(newConfigAttribute);
  }

  /**
   * Uses the argument's equals, so a SecurityConfig finds any stored attribute with the same
   * string.
   */
  public boolean contains(ConfigAttribute configAttribute) {
    return this.configAttributes.contains(configAttribute);
  }

  /**
   * Equal only with the same size and pairwise-equal attributes in the same order, so [A, B]
   * differs from [B, A]. The other side is read through its iterator.
   */
  public boolean equals(Object obj) {
    if (obj instanceof ConfigAttributeDefinition) {
      ConfigAttributeDefinition test = (ConfigAttributeDefinition) obj;

      List testAttrs = new Vector();
      Iterator iter = test.getConfigAttributes();

      while (iter.hasNext()) {
        ConfigAttribute attr = (ConfigAttribute) iter.next();
        testAttrs.add(attr);
      }

      if (this.configAttributes.size() != testAttrs.size()) {
        return false;
      }

      for (int i = 0; i < this.configAttributes.size(); i++) {
        if (!this.configAttributes.get(i).equals(testAttrs.get(i))) {
          return false;
        }
      }

      return true;
    } else {
      return false;
    }
  }

  public int size() {
    return this.configAttributes.size();
  }

  public String toString() {
    return this.configAttributes.toString();
  }
}
