/*
 * A JSP tag that renders a lookup field: three hidden inputs for the selected code, the saved
 * selection string and an extra parameter, plus a visible text box. When the tag is enabled and a
 * help id is set, it also writes a picker button or image, an iframe and inline JavaScript.
 * doStartTag builds all of this in getOutHtml and writes it in one call. In the generated script,
 * <name>_dialog calls <name>_forHelp, which opens help or helpmulti and hands the result to the
 * data-set callback; that callback fills the fields and calls set<name>Sel, which stores the
 * selection in <name>_SEL_OPTS for the next dialog.
 */
package net.privatra.help.tags;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.privatra.web.taglib.util.ResponseUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HelpSearchTag extends BaseHelpTag {

	private static Log log = LogFactory.getLog(HelpSearchTag.class);


	/**
	 * Image path relative to the context path; when non-empty, a clickable img replaces the
	 * default button.
	 */
	String imgsrc = null;
	
	/**
	 * Enables the focus/blur quick lookup, but only in single-select mode.
	 */
	boolean dualdisp = true;
	
	boolean isquick = true;
	/**
	 * Switches the dialog to helpmulti and the data-set callback to comma-joined multi-value
	 * filling.
	 */
	boolean ismulti=false;

	String style = null;
	String styleClass = null;
	String helpStyle=null;
	/**
	 * Written HTML-escaped into the <name>_param hidden field, which _forHelp reads each time the
	 * dialog opens.
	 */
	String param ="";
	/**
	 * When true and no custom ondblclick is given, double-clicking the text box clears both the
	 * name and the code.
	 */
	private boolean dblclickClear=true;

	/**
	 * Any exception from building or writing the markup is rethrown as a RuntimeException that
	 * carries its message. EVAL_BODY_BUFFERED asks the container to buffer the tag body.
	 */
	public int doStartTag() throws JspException {
		if (log.isDebugEnabled()) {
			log.debug("enter doStartTag() of HelpSearchTag");
		}
		try {
	
			String out_string = getOutHtml();
			log.debug(" out Html: ");
			ResponseUtils.write(pageContext, out_string);
			

		} catch (Exception e) {
			if (log.isDebugEnabled()) {
				log.debug("解析HelpSearchTag标签时发生异常：", e);
			}
			throw new RuntimeException("error in doStartTag() of HelpSearchTag： "+e.getMessage());
		}
		log.debug("exit doStartTag() of HelpSearchTag");
		return BodyTag.EVAL_BODY_BUFFERED;

	}

	public int doEndTag() throws JspException {
		if (log.isDebugEnabled()) {
			log.debug("enter the doEndTag() of HelpSearchTag");
		}
		return Tag.EVAL_PAGE;
	}

	private String getOutHtml() throws JspException {
		// The same no_value seeds the code field, the initial _SEL_OPTS and, through getNameValue,
		// the visible text.
		String no_value = getNoValue();
		
		StringBuffer sb = new StringBuffer();
		// 编号显示
		sb.append("<input type=\"hidden\"");
		// Both name and id are set so scripts can reach the field as d_form.<name> and through
		// getElementById.
		sb.append(" name=\"").append(getName()).append("\"");
		sb.append(" id=\"").append(getName()).append("\"");
		sb.append(" value=\"").append(ResponseUtils.filter(no_value)).append("\"");
		sb.append(" />");
		
		sb.append("<input type=\"hidden\"");
		sb.append(" name=\"").append(getName()).append("_SEL_OPTS\"");
		sb.append(" id=\"").append(getName()).append("_SEL_OPTS\"");
		sb.append(" value=\"").append(ResponseUtils.filter(no_value)).append("\"");
		sb.append(" />");
		
		sb.append("<input type=\"hidden\"");
		sb.append(" name=\"").append(getName()).append("_param\"");
		sb.append(" id=\"").append(getName()).append("_param\"");
		sb.append(" value=\"").append(ResponseUtils.filter(getParam())).append("\"");
		sb.append(" />");
		
		// 名称显示
		sb.append("<input type=\"text\"");
		// The text box gets a name but no id, so scripts reach it only as d_form.<name>_TEXT.
		sb.append(" name=\"").append(getName()).append("_TEXT\"");
		sb.append(" value=\"").append(ResponseUtils.filter(getNameValue(no_value))).append("\"");
		sb.append(" size=\"").append(getSize()).append("\"");

		if (getStyle() != null)
			sb.append(" style=\"").append(getStyle()).append("\"");
		if (getStyleClass() != null)
			sb.append(" class=\"").append(getStyleClass()).append("\"");

		// A semicolon is appended so the user's handler code can be followed by more script.
		if (getOnchange() != null) {
			sb.append("  onchange=\"");
			sb.append(getOnchange());
			sb.append(";\"");
		}
		// These handlers are attached only when the _focus/_blur functions are also emitted below,
		// which needs a help id, dual display and single mode; disabled or read-only fields skip
		// them.
		if (!getIsmulti() && !is_Disabled() && !is_Readonly()&&getHelpid()!=null &&!getHelpid().equals("")
				&&is_Dualdisp()) {
			sb.append(" onblur=\"").append(getName()).append("_blur()\"");
			sb.append(" onfocus=\"").append(getName()).append("_focus()\"");

		}
		// A disabled field is also marked readonly.
		if (is_Readonly() || is_Disabled())
			sb.append(" readonly ");
		if (is_Disabled())
			
			sb.append(" disabled class=\"txtReadOnly\"");
		
		// Clears the text, the hidden code and the restore variable. Without _setTempNull, a later
		// blur would put the old name back.
		if(    (getOndblclick()==null ||"".equalsIgnoreCase(getOndblclick()))
				&&!is_Disabled() && this.isDblclickClear()){
			sb.append(" ondblclick=\"");
			sb.append(" javascript:this.value='';document.getElementById('");
			sb.append(getName());
			sb.append("').value='';");
			sb.append(getName());
			sb.append("_setTempNull();\"");
		}
		sb.append(prepareEventHandlers());
		sb.append(" />");
		
		// 弹出帮助按钮
		if (!is_Disabled() && getHelpid()!=null &&!getHelpid().equals("")) {
			if (getImgsrc() != null && !getImgsrc().equals("")) {
				HttpServletRequest req = (HttpServletRequest) this.pageContext
						.getRequest();
				// For example, context path "/app" and imgsrc "img/find.gif" give
				// "/app/img/find.gif".
				String _imgurl = req.getContextPath() + "/" + getImgsrc();

				sb.append("<img src=\"").append(_imgurl).append(
						"\"  border=\"0\" style=\"cursor:hand\"");
				sb.append(" onclick=\"").append(getName()).append("_dialog()\"");
				sb.append(" />");

			} else {
				sb.append("<input type=\"button\" class='advbutton'");
				sb.append(" name=\"").append(getName()).append("_btn\"");
				sb.append(" value=\" 选择 \"");
				sb.append(" onclick=\"").append(getName()).append("_dialog()\"");
				sb.append(" />");
			}
			//输出iframe
			sb.append(this.outIframeTag());
			// 输出javascript命令
			sb.append("<script language=\"javascript\"> ");
			//获取相应的form
			if (getForm()!=null && !getForm().equals(""))
				sb.append("\n\t var d_form=").append(getForm()).append(";");
			else
				sb.append("\n\t var d_form=document.forms[0];");
			// Captures the display text at page load so _blur can restore it when the user leaves
			// the code unchanged.
			sb.append("\n\t var ").append(getName()).append("_TEXT_temp=");
			sb.append("d_form.").append(getName()).append("_TEXT.value;");
			sb.append("\n\t function ").append(getName()).append("_dialog(){");
			// Errors from _forHelp are shown with alert(e.description) instead of propagating. Any
			// user onclick runs afterwards.
			sb.append("\n\t      try{ ").append(getName()).append("_forHelp();}catch(e){alert(e.description);}");
			if (getOnclick() != null) {
				sb.append("\n");
				sb.append(getOnclick());
				sb.append(";");
			}
			sb.append("\n\t }");
			// 快速帮助功能
			if (is_Dualdisp() && !getIsmulti() ) {
				// On focus, the text box shows the raw code so the user can type a code directly.
				sb.append("\n\t function ").append(getName()).append("_focus(){");
				sb.append("\n\t       d_form.").append(getName()).append("_TEXT.value=");
				sb.append("d_form.").append(getName()).append(".value;");
				sb.append("\n\t }");
				sb.append("\n\t function ").append(getName()).append("_blur(){");
				// If the text still equals the code, nothing was typed, so the saved name is
				// restored and the lookup is skipped.
				sb.append("\n\t    if( d_form.").append(getName()).append("_TEXT.value==");
				sb.append("d_form.").append(getName()).append(".value){");
				sb.append("\n\t    d_form.").append(getName()).append("_TEXT.value=");
				sb.append(getName()).append("_TEXT_temp;");
				sb.append("\n\t \treturn;");
				sb.append("\n\t    }");
				String set_method = getDataSetMethod();
				// Otherwise the typed text is sent as the object id. The iframe loads a help URL
				// that names the data-set callback and has is_single=true appended.
				sb.append("         var objId=d_form.").append(getName()).append("_TEXT.value;");
				sb.append("         var url=getIHelpUrl(\"").append(getHelpid()).append("\",null,objId,\"")
				.append(set_method).append("\",false);");
				sb.append("         var url=url+\"&is_single=true\";");
				sb.append("\t   document.getElementById(\"").append(getIframe()).append(
						"\").src=url;");
				sb.append("\n\t }");
			}

			// 设置数据脚本
			sb.append(this.getHelpDataSetScript());
			sb.append(this.getSetSelScript());
			sb.append("\n\t function ").append(getName()).append("_forHelp(){");
			sb.append("\n          var win = null;");
			sb.append("\n          var param=d_form.").append(getName()).append("_param.value;");
			sb.append("\n          var SEL_OPTS=d_form.").append(getName()).append("_SEL_OPTS.value;");
			// An empty saved selection is passed to the dialog as null rather than ''.
			sb.append("\n          if(SEL_OPTS=='') SEL_OPTS=null;");
			if (ismulti)
				sb.append("\n\t\t   win = helpmulti(\"").append(
						getHelpid()).append("\",param,\"").append(getHelpStyle()).append("\" ,SEL_OPTS);");
			else
				sb.append("\n\t\t   win = help(\"").append(
						getHelpid()).append("\",param,\"").append(getHelpStyle()).append("\" ,SEL_OPTS);");
			// The dialog's return value is passed straight to the data-set callback, which ignores
			// null or empty results.
			sb.append("\n          ").append(getDataSetMethod()).append("(win);");
			sb.append("\n    }");
			// Emptying the saved name stops _blur from restoring a value the user deliberately
			// cleared.
			sb.append("\n\t function ").append(getName()).append("_setTempNull(){");
			sb.append("\n\t       ").append(getName()).append("_TEXT_temp=''");
			sb.append("\n\t }");
			sb.append("\n\t</script>");


		}
		return sb.toString();
	}
	/**
	 * Generates set<name>Sel(win). When the hidden code is non-empty, it joins each row's columns
	 * with '#', appends ':' plus column 1, and joins the rows with ','. For example, row
	 * ["01","Tom","X"] gives "01#Tom#X:Tom". When the code is empty, sel stays ''.
	 */
	private Object getSetSelScript() {
		StringBuffer sb = new StringBuffer(200);
		sb.append("\n\t function set").append(getName()).append("Sel(win){\n\t var sel='';");
		sb.append("\n\t     if(d_form.").append(getName()).append(".value!='')");
		sb.append("\n\t\t for(i=0;i<win.length;i++){");
		sb.append("\n\t\t\tvar line=win[i];\n\t\t\tvar selline='';\t\n\t\tfor(var j=0;j<line.length;j++){");
		sb.append(		"\n\t\t\t\tif(j>0)").append("\n\t\t\t\t\tselline=selline+'#'+line[j];").append("\n\t\t\t\telse").append("\n\t\t\t\t\tselline=line[j];").append("\t\t\t}");
		sb.append(		"\n\t\t\tselline=selline+':'+line[1];");
		sb.append(		"\n\t\t\tif(i>0)").append("\n\t\t\t\tsel=sel+','+selline;").append("\n\t\t\telse").append("\n\t\t\t\tsel=selline;\t\t  }");
		sb.append("\n\t\td_form.").append(this.getName())
			.append("_SEL_OPTS.value=sel;\t \n}");
		return sb.toString();
	}
	/**
	 * Emits <name>__change, which loads the iframe with the current code as the lookup id when the
	 * text differs from the code. The user onchange runs after the if block in either case.
	 */
	String getChangeScript() {
		StringBuffer sb = new StringBuffer();
		sb.append("  function ").append(getName()).append("__change(){");

		String set_method = getDataSetMethod(); 
		sb.append("\n\t    if( d_form.").append(getName()).append("_TEXT.value!=");
		sb.append("d_form.").append(getName()).append(".value){");
			sb.append("    var objId=").append(getForm()).append(".").append(getName()).append(".value;");
			sb.append("    var url=getIHelpUrl(\"").append(getHelpid()).append("\",null,objId,\"")
				.append(set_method).append("\",false);");
			sb.append("\t   document.getElementById(\"").append(getIframe()).append(
					"\").src=url;");
			
		sb.append("\n  }");
		if (getOnchange() != null)
			sb.append(getOnchange()).append(";");
		sb.append("}");
		return sb.toString();
	}
	/**
	 * Emits the data-set callback, named by getDataSetMethod, with parameter win as an array of
	 * rows. Nothing runs when win is null or empty.
	 */
	String getHelpDataSetScript() {
		StringBuffer sb = new StringBuffer();
		sb.append(" function ").append(getDataSetMethod()).append(
				"(win){");

		sb.append("\n\t\t   if(win!=null && win.length>=1){");

		// 获取变更的field
		List change_fields = getChangeFields();
		if (getIsmulti()) {
			// 多选
			sb.append("\n\t\t   \t\tvar no_str = \"\";");
			sb.append("\n\t\t   \t\tvar name_str = \"\";");
			for (int i = 0; i < change_fields.size(); i++) {
				Map map = (Map) change_fields.get(i);
				int help_index = (Integer) map.get("index");
				String changName = (String) map.get("changName");
				if (help_index >= 0) {
					// Declares one accumulator per linked field, named d_form_<changName>, so each
					// field collects its own column across rows.
					sb.append("\n\t\tvar d_form_").append(changName).append("=\"\";");
				}
			}
			
			sb.append("\n\t\t   \t\tfor(i=0;i<win.length;i++){");
			// A comma is added before every row except the first, in the code, the name and every
			// accumulator.
			sb.append("\n\t\t   \t    if( i>0){ no_str=no_str+\",\";name_str=name_str+\",\"; ");
			for (int i = 0; i < change_fields.size(); i++) {
				Map map = (Map) change_fields.get(i);
				int help_index = (Integer) map.get("index");
				String changName = (String) map.get("changName");
				if (help_index >= 0) {
					sb.append("\n\t\td_form_").append(changName).append("+=',';");
				}
			}
			sb.append("}");
			sb.append("\n\t\t   \t\t\tno_str=no_str+win[i][0];");
			sb.append("\n\t\t   \t\t\tname_str=name_str+win[i][1];");
			for (int i = 0; i < change_fields.size(); i++) {
				Map map = (Map) change_fields.get(i);
				int help_index = (Integer) map.get("index");
				String changName = (String) map.get("changName");
				if (help_index >= 0) {
					sb.append("\n\t\td_form_").append(changName).append("+=win[i][").append(help_index).append("];");
				}
			}
			sb.append("\n\t\t   \t\t}");
			sb.append("\n\t\t\t\td_form.").append(getName()).append(".value=no_str;");
			sb.append("\n\t\t\t\td_form.").append(getName()).append("_TEXT.value=name_str;");
			sb.append("\n\t\t\t\td_form.").append(getName()).append("_TEXT.fireEvent(\"onchange\");");
			for (int i = 0; i < change_fields.size(); i++) {
				Map map = (Map) change_fields.get(i);
				int help_index = (Integer) map.get("index");
				String changed_form = (String) map.get("formName");
				String changName = (String) map.get("changName");
				if (help_index >= 0) {
					// Here formName is written as a complete expression, while single mode
					// prefixes it with d_form.
					sb.append("\n\t\t\t\t").append(changed_form).append(".value=d_form_").append(changName).append(";");
					sb.append("\n\t\t\t\t").append(changed_form).append(".fireEvent(\"onchange\");");
				}
			}

		} else {
			// 单选模式
			sb.append("\n\t\t\t\td_form.").append(getName()).append(".value=win[0][").append(
					getNoseq()).append("];");
			sb.append("\n\t\t\t\td_form.").append(getName()).append(".fireEvent(\"onchange\");");
			sb.append("\n\t\t\t\td_form.").append(getName()).append("_TEXT.value=win[0][").append(
					getNameseq()).append("];");
			sb.append("\n\t\t\t\td_form.").append(getName()).append("_TEXT.fireEvent(\"onchange\");");
			// Updating the restore variable makes a later blur show the newly chosen name.
			sb.append("\n\t\t\t\t").append(getName()).append("_TEXT_temp=win[0][").append(getNameseq()).append("];");
			for (int i = 0; i < change_fields.size(); i++) {
				Map map = (Map) change_fields.get(i);
				int help_index = (Integer) map.get("index");
				String changed_form = (String) map.get("formName");
				
				if (help_index >= 0) {
					sb.append("\n\t\t\t\td_form.").append(changed_form).append(".value=win[0][").append(
							help_index).append("];");
					sb.append("\n\t\t\t\td_form.").append(changed_form).append(".fireEvent(\"onchange\");");
				}
			}
		}
		// Runs after the fields are filled so the saved selection matches the new values. The user
		// onchange follows.
		sb.append("\n\t\t\tset").append(this.getName()).append("Sel(win);");
		if (getOnchange() != null)
			sb.append("\n\t\t\t").append(getOnchange()).append(";");

		// The first brace closes the win check and the second closes the function.
		sb.append("}");
		sb.append("\n\t  }");
		return sb.toString();
	}

  
	/**
	 * Null or empty gives ""; otherwise the code itself is returned, so the text box initially
	 * shows the code.
	 */
	String getNameValue(String no_value) {
		if ( no_value==null || no_value.equals("")){
			return "";
		}else
			return no_value;
	}
	
	/**
	 * Resets the image, display flags, styles and multi mode to their declared defaults after the
	 * base reset.
	 */
	public void release() {
		super.release();
		imgsrc = null;
		dualdisp=true;
		isquick=true;
		style=null;
		styleClass = null;
		ismulti = false;
	}

	/**
	 * The String getters render the flags as "true" or "false". The matching setters ignore null
	 * and parse with Boolean.valueOf, so any text other than "true" in any letter case gives
	 * false.
	 */
	public String getDualdisp() {
		return this.dualdisp==true?"true":"false";
	}
	public boolean is_Dualdisp(){
		return dualdisp;
	}
	public String getImgsrc() {
		return imgsrc;
	}
	public String getIsquick() {
		return this.isquick==true?"true":"false";
	}
	public boolean is_Isquick() {
		return isquick;
	}
	 
	public String getStyle() {
		return style;
	}

	public String getStyleClass() {
		return styleClass;
	} 
	
	public void setDualdisp(String value) {
		if(value!=null)
			dualdisp = Boolean.valueOf(value).booleanValue();
	}
	
	public void setImgsrc(String value) {
		imgsrc = value;
	}
	public void setIsquick(String value) {
		if(value!=null)
			isquick = Boolean.valueOf(value).booleanValue();
	}

	public void setStyle(String value) {
		style = value;
	}

	public void setStyleClass(String value) {
		styleClass = value;
	}
	
	//判断是否可编辑
	public boolean is_Disabled(){
		return(Boolean.valueOf(this.getDisabled()).booleanValue());
	}

		public boolean getIsmulti() {
		return ismulti;
	}

	public void setIsmulti(boolean value) {
		ismulti = value;
	}

	public boolean isDblclickClear() {
		return dblclickClear;
	}

	public void setDblclickClear(boolean dblclickClear) {
		this.dblclickClear = dblclickClear;
	}

	/**
	 * Null becomes "" so the generated help call receives an empty string rather than "null".
	 */
	public String getHelpStyle() {
		return this.helpStyle==null?"":this.helpStyle;
	}

	public void setHelpStyle(String helpStyle) {
		this.helpStyle = helpStyle;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}
	
}
