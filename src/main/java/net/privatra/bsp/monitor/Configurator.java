package net.privatra.bsp.monitor;

import java.net.URL;

/**
 * Objects that implement this interface can configure a {@link Hierarchy}.
 *
 */
public interface Configurator {
  /**
   * Configure a hierarchy from the given URL.
   */
  void doConfigure(URL url, Hierarchy hierarchy);
}
