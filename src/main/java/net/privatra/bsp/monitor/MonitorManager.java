package net.privatra.bsp.monitor;

import java.util.Enumeration;

/**
 * Used by the monitor system to manage Monitors.
 *
 */

public class MonitorManager {
    private static Hierarchy hierarchy;

    static {
        // Runs once, when the class is first used, before any static method below.
        new ReloadablePropertyConfigurator();
    }


    public static Hierarchy getHierarchy() {
        return MonitorManager.hierarchy;
    }

    /**
     * Later calls here use the new hierarchy; Category references already returned are unaffected.
     */
    public static void setHierarchy(Hierarchy h) {
        hierarchy = h;
    }

    public static Category getRootCategory() {
        // All methods below call the current hierarchy and throw NullPointerException if none has
        // been set.
        return hierarchy.getRootCategory();
    }

    /**
     * Returns a named Monitor.  If the named Monitor already exists, then the
     * existing instance will be returned.  Otherwise, a new instance is created.
     */
    public static Category getCategory(String name) {
        Category monitor= hierarchy.getCategory(name);
        return monitor;
    }

    /**
     * Returns a named Monitor.  If the named Monitor already exists, then the
     * existing instance will be returned.  Otherwise, a new instance is created.
     */
    public static Category getCategory(Class clazz) {
        // Keyed by the fully qualified class name, so it matches getCategory(clazz.getName()).
        return hierarchy.getCategory(clazz.getName());
    }


    /**
     * Returns the named Monitor if it exists.
     * Null will be returned if Monitor doesnot exists
     */
    public static Category exists(String name) {
        return hierarchy.exists(name);
    }

    /**
     * Used for retrieving a list of Monitors that are currently
     * assosiated with this logger
     */
    public static Enumeration getCurrentCategories() {
        return hierarchy.getCurrentCategories();
    }

    /**
     * Safely close allMonitor appenders.
     */
    public static void shutdown() {
        hierarchy.shutdown();
    }

    /**
     * Reset Monitor system to defaults.
     */
    public static void resetConfiguration() {
        hierarchy.resetConfiguration();
       }
}
