/*
 * Renders a combo box for a help definition as HTML and inline JavaScript. doStartTag builds all
 * the output in one buffer: a hidden input holding the initial value, a script that constructs the
 * combo, an optional blank entry, the iframe from BaseHelpTag, and generated functions that handle
 * changes and receive help data. Every generated identifier is built from getName(), so the pieces
 * find one another by name. For a name of dept these are the div _dept_, the combo object dept_,
 * dept__change(), the callback filldept_dataHelp and dept_customMethod(). The generated fill and
 * change functions load help URLs into the iframe and name a callback function that receives the
 * returned help data.
 */
package net.privatra.help.tags;

import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import net.privatra.help.utils.HelpConfigManager;
import net.privatra.web.taglib.util.ResponseUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HelpCombTag extends BaseHelpTag{
    private static Log log = LogFactory.getLog(HelpCombTag.class);
   
    protected String helpparm;
    /**
     * When true, an entry with an empty value and the configured no-value label comes first, and
     * the flag is also passed as the last argument of getIHelpUrl in the fill function.
     */
    protected boolean blank=false;
    
    protected boolean multiple=false;
    
    /**
     * Name of a JavaScript function to generate that reloads the combo's data; while null, neither
     * that function nor its fill callback is written.
     */
    private String fillData=null;
    
    boolean isinit=true;
    
    /**
     * Both are pasted unquoted into the combo constructor call, so they must be JavaScript
     * expressions, such as true and 110. release() does not reset them.
     */
    private String enable="true" ;
    private String width="110";
    public int doStartTag() throws JspException {
        if (log.isDebugEnabled()) {
            log.debug("enter the doStartTag() of HelpSelectTag");
        }

        StringBuffer sb=new StringBuffer();
        //初始化combo变量信息
        sb.append("<div id='_"+this.getName()+"_' style=\"display:inline;width:120px\">\n");
        // The explicit value attribute takes priority; otherwise the bean property's value is
        // trimmed; with neither present, the combo starts empty.
        String initDate="";
        if (getValue()!=null)
            initDate=getValue();
        else if(getProperty()!=null)
            initDate=this.getValueByProperty().toString().trim();
        // The same initial value is escaped for the HTML attribute here and for the JavaScript
        // string literal on the next line, because each context ends its text on different
        // characters.
        sb.append("<input type='hidden' name='"+getName()+"' value='"+escapeHtmlAttribute(initDate)+"' >\n");
        sb.append("</div>\n");
        sb.append("<SCRIPT LANGUAGE=\"JavaScript\">\n<!--\n");
        // The div id is passed without quotes, so the script relies on the element with that id
        // being reachable as a global name.
        sb.append("new combo('"+getName()+"',"+width+",_"+this.getName()+"_,"+enable+",'"+escapeJsString(initDate)+"'");
        // A readonly combo, or one with neither onchange nor changefield, gets no generated
        // handler. In that case the onchange attribute text is passed on as written.
        if (!is_Readonly() && (getOnchange() != null || getChangefield() != null)) {
            sb.append(",'"+getName()).append("__change()'");     
        }else 
            sb.append(",'"+getOnchange()+"'");           
        
        sb.append(");\n");
        
        // Written before any other entry, so the blank choice is first in the list.
        if (isBlank()){
            this.addOption(sb,"", HelpConfigManager.getNoValueLabel(),false);  
        }
        try {
        String no_value=this.getNoValue();    
        
        List options =null;    
            if (options!=null){
                for (int i=0;i<options.size();i++){
                    List record=(List)options.get(i);
                    String id="";
                    String showName="";
                    try{
                        id=(String)record.get(Integer.parseInt(this.getNoseq()));
                        showName=(String)record.get(Integer.parseInt(this.getNameseq()));
                    }catch(Exception e){e.printStackTrace();}
                    
                    boolean isMatch=false;
                    if (id!=null && id.equals(no_value))
                        isMatch=true;
                    this.addOption(sb,id,showName,isMatch);
                }
            }    
        }catch(Exception e){
            e.printStackTrace();
            // Wraps any failure in an unchecked exception whose message carries the help id and
            // the original message.
            throw new RuntimeException("初始化通用帮助["+this.getHelpid()+"]的下拉框时发生错误："+ e.getMessage());
        }
        sb.append("\n//--></SCRIPT>\n");
        // The iframe is written after the combo script, and the change and fill functions below
        // set its src to load help data.
        sb.append(this.outIframeTag());
        sb.append("\n<script language=\"javascript\">\n ");
        sb.append(this.getChangeScript());
        sb.append(this.getHelpDataSetScript());       
        if ( getFillData()!=null){
            // For name dept and fillData loadDept, this produces loadDept(), which sets the iframe
            // src, and filldept_dataHelp(help_data), which is the callback named in that URL.
            String set_method="fill"+this.getName()+"_dataHelp";
            sb.append("\n function ").append(getFillData()).append("(){\n");
            sb.append("    var condition=").append(this.getHelpCondition()).append(";\n");
            sb.append("    var url=getIHelpUrl(\"").append(getHelpid()).append("\",condition,null,\"").append(set_method).append("\",")
             .append(isBlank()).append(");");
            sb.append("\t   document.getElementById(\"").append(this.getIframe()).append("\").src=url;");
            sb.append("}");            
            sb.append("\n function ").append(set_method).append("(help_data)\n{");
            sb.append("\t\tvar sel_form = ").append(this.getName()).append("_;\n");
            sb.append("     var list_forms = new Array();");
            sb.append("     list_forms[0]= sel_form;");
            String custom_method=this.getName()+"_customMethod()";
            // fill_Comb receives a one-element array holding this combo object, and the name of
            // the per-combo custom method as a string.
            sb.append("     fill_Comb(list_forms,help_data,\"");
            sb.append(custom_method).append("\");\n");
            sb.append(" }");
           
        }
        sb.append( "\n\t</script>");
        // All the markup is written in a single call, so an exception thrown earlier leaves
        // nothing from this tag in the page.
        ResponseUtils.write(pageContext,sb.toString());
        if (log.isDebugEnabled()) {
            log.debug("exist the doStartTag() of HelpSelectTag");
        }
            
        // Asks the container to buffer the tag body rather than skip it.
        return (BodyTag.EVAL_BODY_BUFFERED);
    }

 
    
    /**
     * Always defines name__change(), even when it ends up empty. With a changefield, it reads the
     * control's current value from the form and asks for the help record with that id, naming
     * getDataSetMethod() as the callback. Any onchange text runs after that. For name dept and no
     * form attribute, the value is read from document.forms[0].dept.value.
     */
    String getChangeScript(){
        StringBuffer sb=new StringBuffer();       
        sb.append("\n  function ").append(this.getName()).append("__change(){\n");
        //改变帮助控件数据
        if (this.getChangefield() != null) {
            String set_method = this.getDataSetMethod();
            // An empty form attribute is treated like a missing one and falls back to the first
            // form.
            sb.append("    var objId=").append((this.getForm() == null || this.getForm().equals("") ? "document.forms[0]" : this.getForm())).append(".").append(this.getName()).append(".value;");
            sb.append("    var url=getIHelpUrl(\"").append(getHelpid()).append("\",null,objId,\"").append(set_method).append("\",false);");
            sb.append("\t   document.getElementById(\"").append(this.getIframe()).append("\").src=url;");
            
        }
        
        //onchange 事件
        if (this.getOnchange() != null) {
            sb.append(this.getOnchange()).append(";");

        }
        sb.append("}");
        return sb.toString();
    }
    /**
     * Writes the callback named by getDataSetMethod(). If help_data holds exactly one row, each
     * dependent field gets that row's column at its index. A negative index clears the field. An
     * empty result or more than one row clears every dependent field. Every field then has its
     * onchange fired, so chains of dependent fields update in turn.
     */
    String getHelpDataSetScript(){
        if (this.getChangefield() == null)
            return "";
        StringBuffer sb=new StringBuffer();   
        sb.append("\n function ").append(this.getDataSetMethod()).append("(help_data){\n");
        sb.append("    if(help_data!=null && help_data.length==1){");
        List change_fields=getChangeFields();
        for (int i=0;i<change_fields.size();i++){
            Map map=(Map)change_fields.get(i);
            // Each map must hold a non-null Integer under "index", or unboxing throws here.
            // "formName" must be a JavaScript expression for the target element, such as
            // document.forms[0].deptName.
            int help_index=(Integer)map.get("index");
            String changed_form=(String)map.get("formName");
            if (help_index>=0)
                sb.append("\n\t\t").append(changed_form).append(".value=help_data[0][").append(help_index).append("];");
            else
                sb.append("\n\t\t").append(changed_form).append(".value=\"\";");
            sb.append("\n\t\t").append(changed_form).append(".fireEvent(\"onchange\");");
        }
        
        sb.append("}\n else {");
        for (int i=0;i<change_fields.size();i++){
            Map map=(Map)change_fields.get(i);            
            String changed_form=(String)map.get("formName"); 
            sb.append("\n\t\t").append(changed_form).append(".value=\"\";");                
            sb.append("\n\t\t").append(changed_form).append(".fireEvent(\"onchange\");");
        }
        sb.append("\n\t  }\n");
        sb.append("}\n");
        return sb.toString();                   
    }
    
    /**
     * Overrides the text-event hook so that only onselect is added to the handlers.
     */
    protected  void prepareTextEvents(StringBuffer handlers){
        if (this.getOnselect() != null) {
            handlers.append(" onselect=\"");
            handlers.append(this.getOnselect());
            handlers.append("\"");
        }
    }
    
    /**
     * Add an option for the specified label and value to the specified
     * StringBuffer.
     * 
     * @param sb
     *            StringBuffer accumulating our results
     * @param value
     *            Option value
     * @param label
     *            Option label
     * @param matched
     *            Was this value matched?
     */
    protected void addOption(StringBuffer sb, String value,String label,boolean matched ) {
        // Appends a call to name_.addline with the label first and the value second, both escaped
        // for a single-quoted JavaScript literal.
        sb.append(this.getName()+"_"+".addline('"+escapeJsString(label)+"','"+escapeJsString(value)+"');");
           
    }

    /**
     * Replaces the five characters that can end or break an HTML attribute with entities; for
     * example, a"b becomes a&quot;b. A null input returns null.
     */
    private static String escapeHtmlAttribute(String s) {
        if (s == null)
            return null;
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static String escapeJsString(String s) {
        if (s == null)
            return null;
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                out.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    out.append('0');
                out.append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
    /**
     * Restores this class's own fields to their declared defaults after the superclass reset, so a
     * pooled tag does not carry blank, multiple or fillData into its next use. enable and width
     * are left as they were.
     */
    public void release() {
        super.release();
        blank=false;
        helpparm=null;
        multiple=false;
        fillData=null;
        isinit=true;
    }
    /**
     * @return Returns the helpparm.
     */
    public String getHelpparm() {
        return helpparm;
    }
    /**
     * @param helpparm The helpparm to set.
     */
    public void setHelpparm(String helpparm) {
        this.helpparm = helpparm;
    }
    /**
     * @return Returns the blank.
     */
    public boolean isBlank() {
        return blank;
    }
    /**
     * @param blank The blank to set.
     */
    public void setBlank(boolean blank) {
        this.blank = blank;
    }
    
    /**
     * @return Returns the multiple.
     */
    public boolean isMultiple() {
        return multiple;
    }
    /**
     * @param multiple The multiple to set.
     */
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }
    /**
     * @return Returns the fillData.
     */
    public String getFillData() {
        return fillData;
    }
    /**
     * @return Returns the isinit.
     */
    public boolean getIsinit() {
        return isinit;
    }
    /**
     * @param string The fillData to set.
     */
    public void setFillData(String string) {
        fillData = string;
    }
    /**
     * @param b The isinit to set.
     */
    public void setIsinit(boolean b) {
        isinit = b;
    }
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
    
    
}
