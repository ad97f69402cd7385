/*
 * Holds the settings of a help column tag as package-visible fields with defaults, such as the
 * first form of the page, index positions "0" and "1", and readonly and disabled set to "false".
 * release() only calls the superclass and leaves these fields unchanged.
 */
package net.privatra.help.tags;

import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HelpColTag extends BodyTagSupport {

    private static Log log = LogFactory.getLog(HelpColTag.class);
    
    
    
    boolean isout=true;
    
    protected String helpid=null;
    
    boolean isquick=true;
    
    String form="document.forms[0]";
    
    String noseq="0";
    String nameseq="1";

    String condition=null;
    
    String script=null;
    
    String changefield=null;
    
    String onchange=null;
    
    String style=null;
    
    String styleClass=null;
    
    String readonly="false";
    
    String disabled="false";
    
  
    public void release() {
        super.release();
    }


}
