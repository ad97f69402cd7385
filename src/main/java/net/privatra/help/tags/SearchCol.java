/*
 * Renders one grid cell made of a hidden input holding a raw value, a visible text input showing a
 * label for that value, and an image with optional click handlers, either as an HTML string or
 * streamed to a JspWriter. The visible label comes from labelMap, which maps value strings to
 * display strings, and a value missing from the map is shown as itself. Style, tabindex, maxlength
 * and event markup come from the inherited column state, and the text input gets the column name
 * plus "_TEXT" so it stays apart from the hidden input. toJSONObject describes the same column,
 * and optionally one row's value and label, as JSON.
 */
package net.privatra.help.tags;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import net.privatra.web.taglib.grid.Col;
import net.privatra.web.taglib.util.MessageResources;
import net.privatra.web.taglib.util.StringBufferTool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCol  extends Col {
	private static Log log = LogFactory.getLog(SearchCol.class);
	private static MessageResources messages = MessageResources
			.getMessageResources("net.privatra.web.taglib.util.LocalStrings");
	/** imageUrl，右侧图片地址 */
	private String imageUrl;

	/** imageClick，右侧图片的Click事件js */
	private String imageClick;

	/** imageDbclick，右侧图片的Dbclick事件js */
	private String imageDbclick;

    /** defaultValue，默认值 */
    private String defaultValue;

    /** labelMap，值与显示label的对应关系 */
    private Map labelMap = new HashMap(); 

	/**
	 * Builds the cell for a row that has no value yet: both inputs get only the defaultValue
	 * attribute from outerChangeHTML, so the hidden and visible inputs start with the same text.
	 */
	public String outerHideCellHTML() {
		// A fresh buffer replaces the inherited htmlScript on every call, so markup from an
		// earlier cell is never carried into this one.
		setHtmlScript(new StringBufferTool(new StringBuffer()));
		getHtmlScript().append("<td nowrap ");
		getHtmlScript().append(outerFixTdHTML());
		getHtmlScript().append(">");
        getHtmlScript().append("<input type=\"hidden\"");
        getHtmlScript().append(outerFixComHTML());
        getHtmlScript().append(outerChangeHTML());
        getHtmlScript().append(">");
        getHtmlScript().append("<input type=\"text\"");
        getHtmlScript().append(outerFixComLabelHTML());
        getHtmlScript().append(outerChangeHTML());
        getHtmlScript().append(">");
        getHtmlScript().append("<img");
        if (imageUrl != null && !imageUrl.equals("")) {
            getHtmlScript().append(" src=\"" + imageUrl + "\"");
        }
        if (imageClick != null && !imageClick.equals("")) {
            getHtmlScript().append(" onclick=\"" + imageClick + "\"");
        }
        if (imageDbclick != null && !imageDbclick.equals("")) {
            getHtmlScript().append(" ondblclick=\"" + imageDbclick + "\"");
        }
        getHtmlScript().append("style=\"cursor:hand;\" border=\"0\"");
        getHtmlScript().append(">");
		getHtmlScript().append("</td>");
		return getHtmlScript().toString();
	}

	/**
	 * Fills the cell with a row value: the hidden input keeps the raw value and the text input
	 * shows its mapped label, both escaped. For example, with labelMap {"1"→"Open"}, value "1"
	 * gives value="1" and value="Open", while value "2" gives "2" in both inputs. Value attributes
	 * are written only when the column has a non-empty property.
	 */
	public String outerValueHTML(String value) {
		setHtmlScript(new StringBufferTool(new StringBuffer()));
		getHtmlScript().append("<td nowrap ");
		getHtmlScript().append(outerFixTdHTML());
		getHtmlScript().append(">");
        getHtmlScript().append("<input type=\"hidden\"");
        getHtmlScript().append(outerFixComHTML());
        if (getProperty() != null && !getProperty().equals("")) {
            getHtmlScript().append(" value=\"" + escapeAttribute(value) + "\"");
        }
        getHtmlScript().append(">");
        getHtmlScript().append("<input type=\"text\"");
        getHtmlScript().append(outerFixComLabelHTML());
        if (getProperty() != null && !getProperty().equals("")) {
            String labelValue = value;
            if (labelMap.containsKey(value)) {
            	labelValue = (String) labelMap.get(value);
            }
            getHtmlScript().append(" value=\"" + escapeAttribute(labelValue) + "\"");
        }
        getHtmlScript().append(">");
        getHtmlScript().append("<img");
        if (imageUrl != null && !imageUrl.equals("")) {
            getHtmlScript().append(" src=\"" + imageUrl + "\"");
        }
        if (imageClick != null && !imageClick.equals("")) {
            getHtmlScript().append(" onclick=\"" + imageClick + "\"");
        }
        if (imageDbclick != null && !imageDbclick.equals("")) {
            getHtmlScript().append(" ondblclick=\"" + imageDbclick + "\"");
        }
        getHtmlScript().append("style=\"cursor:hand;\" border=\"0\"");
        getHtmlScript().append(">");
		getHtmlScript().append("</td>");
		return getHtmlScript().toString();
	}
	
	/**
	 * Writes the same markup as the string version of outerValueHTML straight to the writer and
	 * leaves htmlScript untouched. An IOException is printed and swallowed, so a failed write can
	 * leave a partial cell and no JspException reaches the caller.
	 */
	public void outerValueHTML(String value, JspWriter out) throws JspException {
        try {
            out.print("<td nowrap ");
            out.print(outerFixTdHTML());
            out.print(">");
            out.print("<input type=\"hidden\"");
            out.print(outerFixComHTML());
            if (getProperty() != null && !getProperty().equals("")) {
                out.print(" value=\"" + escapeAttribute(value) + "\"");
            }
            out.print(">");
            out.print("<input type=\"text\"");
            // The writer variant of the label attributes is used here so both render paths emit
            // the same attributes without an intermediate string.
            outerFixComLabelHTML2(out);
            if (getProperty() != null && !getProperty().equals("")) {
            	String labelValue = value;
                if (labelMap.containsKey(value)) {
                	labelValue = (String) labelMap.get(value);
                }
                out.print(" value=\"" + escapeAttribute(labelValue) + "\"");
            }
            out.print(">");
            out.print("<img");
            if (imageUrl != null && !imageUrl.equals("")) {
                out.print(" src=\"" + imageUrl + "\"");
            }
            if (imageClick != null && !imageClick.equals("")) {
                out.print(" onclick=\"" + imageClick + "\"");
            }
            if (imageDbclick != null && !imageDbclick.equals("")) {
                out.print(" ondblclick=\"" + imageDbclick + "\"");
            }
            out.print("style=\"cursor:hand;\" border=\"0\"");
            out.print(">");
            out.print("</td>");

        } catch (IOException e) {
            e.printStackTrace();
        }
	}
    /**
     * outerChangeHTML
     * 输出复杂的值(外部样式)
     *
     * @return String
     */
    public String outerChangeHTML() {
        // Yields " value=\"…\"" when defaultValue is non-empty and an empty string otherwise, so
        // callers can append the result unconditionally.
        StringBufferTool changeScript = new StringBufferTool(new
                StringBuffer());
        if (defaultValue != null && !defaultValue.equals("")) {
            changeScript.append(" value=\"" + defaultValue + "\"");
        }
        return changeScript.toString();
    }

    /**
     * @return Returns the imageClick.
     */
    public String getImageClick() {
        return imageClick;
    }

    /**
     * @return Returns the imageDbclick.
     */
    public String getImageDbclick() {
        return imageDbclick;
    }

    /**
     * @return Returns the imageUrl.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param string The imageClick to set.
     */
    public void setImageClick(String string) {
        imageClick = string;
    }

    /**
     * @param string The imageDbclick to set.
     */
    public void setImageDbclick(String string) {
        imageDbclick = string;
    }

    /**
     * @param string The imageUrl to set.
     */
    public void setImageUrl(String string) {
        imageUrl = string;
    }

    /**
     * @return Returns the defaultValue.
     */
    public String getDefaultValue() {
    	// A null defaultValue is replaced by "" and stored, so the JSON built from it always holds
    	// a string and later reads also see "".
    	if (defaultValue == null) {
    		defaultValue = "";
    	}
        return defaultValue;
    }

    /**
     * @param string The defaultValue to set.
     */
    public void setDefaultValue(String string) {
        defaultValue = string;
    }

    /**
     * Returns the labelMap.
     */
    public Map getLabelMap() {
        return labelMap;
    }

    /**
     * Set the labelMap.
     */
    public void setLabelMap(Map labelMap) {
        // The map is kept as given, and it must not be null, because the render and JSON methods
        // call containsKey on it.
        this.labelMap = labelMap;
    }

	/**
	 * Replaces the five characters that could end or break a double-quoted attribute with
	 * entities; for example a"b<c becomes a&quot;b&lt;c. String.valueOf turns a null input into
	 * the text "null".
	 */
	private static String escapeAttribute(String s) {
		String text = String.valueOf(s);
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Attributes for the visible text input; each is written only when its getter returns
	 * non-null, so an empty string still produces an empty attribute. Name and id both get the
	 * "_TEXT" suffix, and the event markup is always appended last.
	 */
	private String outerFixComLabelHTML() {
		StringBufferTool fixComScript = new StringBufferTool(new StringBuffer());
		if (getStyle() != null) {
			fixComScript.append(" style=\"" + getStyle() + "\"");
		}
		if (getStyleClass() != null) {
			fixComScript.append(" styleClass=\"" + getStyleClass() + "\"");
		}
		if (getTabindex() != null) {
			fixComScript.append(" tabindex=\"" + getTabindex() + "\"");
		}
		if (getName() != null) {
			fixComScript.append(" name=\"" + getName() + "_TEXT" + "\"");
			fixComScript.append(" id=\"" + getName() + "_TEXT" + "\"");
		}
		if (getMaxlength() != null) {
			fixComScript.append(" maxlength=\"" + getMaxlength() + "\"");
		}
        fixComScript.append(getEventHTML());
		return fixComScript.toString();
	}
	
    /**
     * Writer twin of outerFixComLabelHTML; the two must change together or the string and
     * streaming cells will differ.
     */
    private void outerFixComLabelHTML2(JspWriter out) throws IOException {
        if (getStyle() != null) {
            out.write(" style=\"" + getStyle() + "\"");
        }
        if (getStyleClass() != null) {
            out.write(" styleClass=\"" + getStyleClass() + "\"");
        }
        if (getTabindex() != null) {
            out.write(" tabindex=\"" + getTabindex() + "\"");
        }
        if (getName() != null) {
            out.write(" name=\"" + getName() + "_TEXT\"");
            out.write(" id=\"" + getName() + "_TEXT\"");
        }
        if (getMaxlength() != null) {
            out.write(" maxlength=\"" + getMaxlength() + "\"");
        }
        out.write(getEventHTML());
    }
	/**
	 * Column JSON plus one row: a null value becomes "", and labelValue is looked up in labelMap
	 * only when property is non-empty, otherwise it equals the value. For example, value "1" with
	 * {"1"→"Open"} gives value "1", labelValue "Open". On a JSONException the plain column object
	 * is returned instead.
	 */
	public JSONObject toJSONObject(String value) {
        try {
            if (value == null) {
            	value = "";
            }
            JSONObject colJsObj = this.toJSONObject();
            colJsObj.put("value", value);
            String labelValue = value;
            if ((getProperty()  != null) && (!getProperty().equals("")))if (labelMap.containsKey(value)) {
            	labelValue = (String) labelMap.get(value);
            }
            
            colJsObj.put("labelValue", labelValue);
            return colJsObj;
        } catch (JSONException e) {
            e.printStackTrace();
            return this.toJSONObject();
        }
	}
	/**
	 * Column description for client code, with coltype "searchCol"; value, labelValue and
	 * defaultValue all start as the default value, which getDefaultValue makes non-null.
	 */
	public JSONObject toJSONObject() {
		JSONObject colJsObj = new JSONObject();
		try {
			colJsObj.put("coltype", "searchCol");
			colJsObj.put("index", this.getIndex());
			colJsObj.put("width", this.getWidth());
			colJsObj.put("name", this.getName());
			colJsObj.put("id", this.getName());
			colJsObj.put("imageurl",this.getImageUrl());
			colJsObj.put("imageclick",this.getImageClick());
			colJsObj.put("imagedbclick",this.getImageDbclick());
			colJsObj.put("style", this.getStyle());
			colJsObj.put("value",this.getDefaultValue());
			colJsObj.put("labelValue",this.getDefaultValue());
			colJsObj.put("defaultValue",this.getDefaultValue());
			// Each event entry is copied as a top-level key, so an event key with the same name as
			// a column key above overwrites it. A JSONException is printed and the object is
			// returned as filled so far.
			Iterator it = getEventJSONObject().keys();
			while (it.hasNext()) {
				String key = (String)it.next();
				colJsObj.put(key, getEventJSONObject().getString(key));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return colJsObj;
	}
}
