/*
 * Loads mailDcwork.properties from the class path into one static ExtendedProperties table on the
 * first getProperty call, and answers later lookups from that table. Loading runs under the class
 * lock and is guarded by the init flag. That flag is set even when loading fails, so a failed load
 * is not retried, and later lookups read whatever p holds.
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
 * 用于读取 mailDcwork.properties 文件的工具
 */
public class MailDcworkPropertiesTool
{
    /*日志*/
    private static Log log=LogFactory.getLog(MatrixHref.class);
    /*properties文件位置*/
    private static String LOCATION="mailDcwork.properties";
    /*相应properties文件的封装类*/
    private static ExtendedProperties p;
    /*properties文件是否已经被加载*/
    private static boolean init = false;
    /*加载properties文件*/
    private static synchronized void loadProperties(String location)
    {
        // Checked again under the lock because getProperty tests init without it, so two first
        // callers can both reach this method.
        if(!init)
        {
            InputStream is=null;
            try
            {
                p = new ExtendedProperties();
                is=ClassLoaderUtils.getResourceAsStream(location);
                if (is == null)
                {
                    // FileNotFoundException is an IOException, so a missing resource goes through
                    // the same log-and-rethrow path as a read error.
                    throw new FileNotFoundException(location);
                }
                p.load(is);
            }
            catch(IOException e)
            {
                log.error("加载属性文件"+location+"出错:"+e);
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
     * 通过指定的键找到变量值
     * @param key 属性名
     * @return 属性值的字符串形式，不存在时为 "null"
     */
    public static String getProperty(String key)
    {
        if(!init)
        {
            loadProperties(LOCATION);
        }
        // The cast selects String.valueOf(Object), which turns a null value into the text "null"
        // instead of throwing.
        return String.valueOf((Object) p.getProperty(key));
    }
}
