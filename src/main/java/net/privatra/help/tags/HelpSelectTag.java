/*
 * A JSP tag that renders a select list with an optional blank option, followed by an iframe and a
 * script block. The script holds a <name>__change handler; when change fields are configured, it
 * loads the iframe with the selected value, and the data-set callback copies result columns into
 * other form fields. When fillData is set, it also emits a fill function that loads the iframe
 * with a condition; its callback passes the returned rows to fill_List to populate this select.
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

public class HelpSelectTag extends BaseHelpTag {

	private static Log log = LogFactory.getLog(HelpSelectTag.class);

	protected String helpparm;

	/**
	 * When true, an empty-value option labelled by HelpConfigManager.getNoValueLabel() is written
	 * first.
	 */
	protected boolean blank = false;

	protected boolean multiple = false;
	
	/**
	 * Name of the generated JavaScript fill function; when null, no fill script is written.
	 */
	private String fillData=null;
	
	boolean isinit=true;

	/**
	 * Builds the select, iframe and scripts into one buffer and writes it in a single call.
	 */
	public int doStartTag() throws JspException {
		if (log.isDebugEnabled()) {
			log.debug("enter the doStartTag() of HelpSelectTag");
		}
		StringBuffer sb = new StringBuffer("<select");
		// 解析name属性
		sb.append(" name=\"");
		sb.append(this.getName());
		sb.append("\"");
		// 解析accesskey属性
		if (getAccesskey() != null) {
			sb.append(" accesskey=\"");
			sb.append(getAccesskey());
			sb.append("\"");
		}
		// 解析size属性
		if (getSize() != null) {
			sb.append(" size=\"");
			sb.append(getSize());
			sb.append("\"");
		}
		// 解析tabindex属性
		if (getTabindex() != null) {
			sb.append(" tabindex=\"");
			sb.append(getTabindex());
			sb.append("\"");
		}
		// 解析multiple属性
		if (this.isMultiple()) {
			sb.append(" multiple=\"");
			sb.append("multiple");
			sb.append("\"");
		}

		// The select calls <name>__change only when it is editable and has an onchange or a change
		// field. The function itself is always emitted.
		if (!this.is_Readonly() 
				&& (this.getOnchange() != null || this.getChangefield() != null)) {
			sb.append(" onchange=\"");
			sb.append(getName()).append("__change()");
			sb.append("\"");
		}

		sb.append(prepareEventHandlers());
		sb.append(prepareStyles());
		sb.append(">");


		// 解析blank属性
		if (isBlank()) {
			// The blank option is never marked selected.
			addOption(sb, "", HelpConfigManager.getNoValueLabel(), false);
		}

		// 解析help属性
		try {
				String no_value = this.getNoValue();
				List options = null;
				if (options != null)
					for (int i = 0; i < options.size(); i++) {
						List record = (List) options.get(i);

						String id = "";
						String showName = "";
						try {
							id = (String) record.get(Integer
									.parseInt(this.getNoseq()));
							showName = (String) record.get(Integer
									.parseInt(this.getNameseq()));
						} catch (Exception e) {
							// 格式化字段错误！
							e.printStackTrace();
						}
						boolean isMatch = false;
						if (id != null && id.equals(no_value)) {
							isMatch = true;
						}
						this.addOption(sb, id, showName, isMatch);
					}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("初始化通用帮助[" + this.getHelpid() + "]的下拉框时发生错误：" + e.getMessage());
		}
		sb.append("</select>\n");
		sb.append(this.outIframeTag());
		sb.append("\n<script language=\"javascript\">\n ");
		sb.append(getChangeScript());
		sb.append(getHelpDataSetScript());
		if (this.getFillData() != null) {
			// For example, a name of "dept" gives the callback name "filldept_dataHelp".
			String set_method = new StringBuilder("fill").append(getName()).append("_dataHelp").toString();
			sb.append("\n function ").append(this.getFillData()).append("(){\n");

			// The help condition is inserted as a raw JavaScript expression, not as a quoted
			// string.
			sb.append("    var condition=").append(getHelpCondition()).append(";\n");
			sb.append("    var url=getIHelpUrl(\"").append(getHelpid()).append(
					"\",condition,null,\"").append(set_method).append("\",").append(this.isBlank()).append(");");
			sb.append("\t   document.getElementById(\"").append(getIframe()).append(
					"\").src=url;");

			sb.append("}");

			sb.append("\n function ").append(set_method).append("(help_data){");
			// Without a form attribute, the select is found in document.forms[0].
			sb.append("\t\tvar sel_form = ").append((getForm() == null || getForm().equals("") ? "document.forms[0]" : getForm())).append(".")
					.append(getName()).append(";\n");
			sb.append("     var list_forms = new Array();");
			sb.append("     list_forms[0]= sel_form;");

			// The custom method is passed to fill_List as a string, for example
			// "dept_customMethod()".
			String custom_method = getName() + "_customMethod()";
			sb.append("     fill_List(list_forms,help_data,\"");
			sb.append(custom_method).append("\");\n");
			sb.append(" }");

		}
		sb.append("\n\t</script>");
		ResponseUtils.write(pageContext, sb.toString());
		if (log.isDebugEnabled()) {
			log.debug("exist the doStartTag() of HelpSelectTag");
		}
		return BodyTag.EVAL_BODY_BUFFERED;

	}
	
	
	
	
	
	/**
	 * Without a change field, the function only runs the user onchange, which is appended
	 * unquoted.
	 */
	String getChangeScript() {
		StringBuffer sb = new StringBuffer();
		sb.append(" \n function ").append(getName()).append("__change(){\n");
		if (this.getChangefield() !=null ){
			String set_method = getDataSetMethod(); 
			sb.append("    var objId=").append((getForm() == null || getForm().equals("") ? "document.forms[0]" : getForm())).append(".").append(getName()).append(".value;");
			sb.append("    var url=getIHelpUrl(\"").append(getHelpid()).append("\",null,objId,\"")
				.append(set_method).append("\",false);");
			sb.append("\t   document.getElementById(\"").append(getIframe()).append(
					"\").src=url;");
		}
		if (this.getOnchange() != null)
			sb.append(getOnchange()).append(";");
		sb.append("}");
		return sb.toString();
	}
	/**
	 * Returns "" when no change field is set. Otherwise the callback copies columns only when
	 * exactly one row comes back; null, zero or several rows clear every linked field instead.
	 */
	String getHelpDataSetScript() {
		if (this.getChangefield() == null)
			return "";
		StringBuffer sb = new StringBuffer();
		sb.append("\n function ").append(this.getDataSetMethod())
				.append("(help_data){\n");

		sb.append("    if(help_data!=null && help_data.length==1){");

		// 获取变更的field
		List change_fields = this.getChangeFields();

		for (int i = 0; i < change_fields.size(); i++) {

			Map map = (Map) change_fields.get(i);
			int help_index = ((Integer) map.get("index")).intValue();
			String changed_form = (String) map.get("formName");
			if (help_index >= 0)
				sb.append("\n\t\t").append(changed_form).append(
						".value=help_data[0][").append(help_index).append("];");
			else {
				// A negative index clears the field instead of copying a column, and onchange
				// still fires.
				sb.append("\n\t\t").append(changed_form).append(".value=\"\";");
			}
			sb.append("\n\t\t").append(changed_form).append(
					".fireEvent(\"onchange\");");
		}

		sb.append("}\n else {");
		//处理其它内容,为"";
		for (int i = 0; i < change_fields.size(); i++) {

			Map map = (Map) change_fields.get(i);
			String changed_form = (String) map.get("formName");
				sb.append("\n\t\t").append(changed_form).append(".value=\"\";");
			sb.append("\n\t\t").append(changed_form).append(
					".fireEvent(\"onchange\");");
		}
		sb.append("\n\t  }\n");
		sb.append("}\n");
		return sb.toString();
	}

	/**
	 * Adds only an onselect attribute, and only when one is set.
	 */
	protected void prepareTextEvents(StringBuffer handlers) {


		if (this.getOnselect() != null) {
			handlers.append(" onselect=\"");
			handlers.append(getOnselect());
			handlers.append("\"");
		}
	}

	/**
	 * The value is always HTML-escaped; the label is escaped only when getFilter() is true. Each
	 * option repeats the tag's style and class and ends with CRLF.
	 */
	protected void addOption(StringBuffer sb,String value,String label,boolean matched){
        sb.append("<option value=\"");
        sb.append(ResponseUtils.filter(value));
        sb.append("\"");
        if (matched) 
            sb.append(" selected=\"selected\"");
        if (style != null) {
            sb.append(" style=\"");
            sb.append(style);
            sb.append("\"");
        }
        if (styleClass != null) {
            sb.append(" class=\"");
            sb.append(styleClass);
            sb.append("\"");
        }
        sb.append(">");
        if(this.getFilter()){
            sb.append(ResponseUtils.filter(label));
        }else{
            sb.append(label);
        }        
        sb.append("</option>\r\n");
    }

	/**
	 * Resets this tag's own attributes to their declared defaults after the base reset.
	 */
	public void release() {
		super.release();
		blank = false;
		helpparm = null;
		multiple = false;
		this.fillData = null;
		isinit=true;
	}

	public String getHelpparm() {
		return this.helpparm;
	}

	public void setHelpparm(String value) {
		this.helpparm = value;
	}

	public boolean isBlank() {
		return blank;
	}

	public void setBlank(boolean b) {
		blank = b;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setMultiple(boolean b) {
		multiple = b;
	}
	public String getFillData() {
		return fillData;
	}
	public boolean getIsinit() {
		return this.isinit ;
	}

	public void setFillData(String value) {
		this.fillData = value;
	}
	public void setIsinit(boolean value) {
		this.isinit = value;
	}

}
