/*
 * Reads mail.properties from the class path once, lazily on the first getProperty call, into a
 * static ExtendedProperties table, following the same pattern as MailDcworkPropertiesTool. The
 * init flag is set in the finally block, so after a load that throws, later calls skip loading and
 * read whatever p holds.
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

/**
 * 用于读取 mail.properties 文件的工具
 */
public class MailPropertiesTool
{
    /*日志*/
    private static Log log=LogFactory.getLog(MatrixHref.class);
    /*带加载的properties*/
    private static final String LOCATION="mail.properties";
    /*工具类*/
    private static ExtendedProperties p;
    /*是否已经加载*/
    private static boolean init = false;
    /*加载属性文件*/
    private static synchronized void loadProperties(String location)
    {
        // Second check inside the synchronized method, because the check in getProperty runs
        // without the lock.
        if(!init)
        {
            InputStream is=null;
            try
            {
                p = new ExtendedProperties();
                is=ClassLoaderUtils.getResourceAsStream(location);
                if (is == null)
                {
                    throw new FileNotFoundException(location);
                }
                p.load(is);
            }
            catch(IOException e)
            {
                log.error("加载属性文件"+location+"出错:"+e);
                // The failure is logged at error level and reaches the first caller as an
                // unchecked RuntimeException.
                throw new RuntimeException("加载属性文件"+location+"出错:"+location);
            }
            finally
            {
                try
                {
                    if(is != null)
                    {
                        is.close();
                    }
                }
                catch(IOException e)
                {
                    ;
                }
                init = true;
            }
        }
        
    }
    
    /**
     * 由指定的 key 找属性值
     * @param key 待找的属性名
     * @return 属性值的字符串形式，不存在时为 "null"
     */
    public static String getProperty(String key)
    {
        if(!init)
        {
            loadProperties(LOCATION);
        }
        // Casting to Object selects String.valueOf(Object), so a null value comes back as the
        // string "null".
        return String.valueOf((Object) p.getProperty(key));
    }
}
