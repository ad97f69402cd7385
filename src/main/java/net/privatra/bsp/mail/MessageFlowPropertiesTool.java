/*
 * Loads a class-path properties resource at most once and answers string lookups from it.
 * getProperty calls the synchronized loader on first use, which creates the ExtendedProperties,
 * reads the stream and then sets init. Because init is set in the finally block, a failed load is
 * not retried, and later lookups read whatever the fresh object holds.
 */
package net.privatra.bsp.mail;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.privatra.bsp.util.MatrixHref;
import net.privatra.util.ExtendedProperties;
import net.privatra.web.taglib.util.ClassLoaderUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageFlowPropertiesTool {

    private static Log log = LogFactory.getLog(MatrixHref.class);

    // 属性文件路径
    private static String LOCATION = "MessageFlow.properties";

    private static ExtendedProperties properties;

    /**
     * Set only at the end of loadProperties, whether or not loading succeeded.
     */
    private static boolean init = false;

    /**
     * 加载属性文件
     * 
     * @param location 属性文件路径
     */
    private static synchronized void loadProperties(String location) {
        // Re-checked under the lock so that two threads calling getProperty at the same moment
        // load the file only once.
        if (init) {
            return;
        }

        InputStream in = null;

        try {
            properties = new ExtendedProperties();
            in = ClassLoaderUtils.getResourceAsStream(location);

            // A missing resource yields a null stream; throwing here sends it through the same
            // IOException handler as a failed read.
            if (in == null) {
                throw new FileNotFoundException(location);
            }

            properties.load(in);

        } catch (IOException e) {
            log.error("加载属性文件" + location + "出错:" + e);
            throw new RuntimeException("加载属性文件" + location + "出错:" + location);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
            ;
            init = true;
        }
    }

    public static String getProperty(String name) {

        if (!init) {
            loadProperties(LOCATION);
        }
        // The cast selects String.valueOf(Object), so a null lookup result comes back as the text
        // "null" rather than null.
        return String.valueOf((Object) properties.getProperty(name));
    }

}
