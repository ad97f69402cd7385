/*
 * JSP tag handler for a search column in a grid: it collects the page's attributes and turns them
 * into a SearchCol in getColObject. The column name is prefixed with the enclosing grid's
 * property, and when a collection is named, each bean in it adds one value-to-label entry to the
 * column's labelMap. A key starting with Constants.SYMBOL is read, after dropping that prefix,
 * through the "ognl" accessor, and any other key through the "prop" accessor. release clears the
 * tag's own attributes so a reused handler starts empty. prepareFocusEvents builds the blur, focus
 * and readonly markup for the input.
 */
package net.privatra.help.tags;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;

import net.privatra.beanutil.PropertyUtilFactory;
import net.privatra.web.taglib.grid.Col;
import net.privatra.web.taglib.grid.ColTag;
import net.privatra.web.taglib.util.Constants;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.RequestUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchColTag  extends ColTag{
	private static Log log = LogFactory
	.getLog(ColTag.class);

	/** imageUrl，右侧图片地址 */
	private String imageUrl = null;

	/** imageClick，右侧图片的Click事件js */
	private String imageClick = null;

	/** imageDbclick，右侧图片的Dbclick事件js */
	private String imageDbclick = null;

    /** defaultValue，默认值 */
    private String defaultValue = null;
    
    /** collection，数据集 */
    private String collection = null;
    
    /** labelProperty，显示label属性 */
    private String labelProperty = null;
    
    /** labelKey，Label Key */
    private String labelKey = null;

    /** type，列类型(combo,text,check...) */
    private String type = null;
	/**
	 * Clears this tag's attributes after the superclass clears its own, so values set for one tag
	 * use do not leak into the next.
	 */
	@Override
	public void release() {
		super.release();
		imageUrl = null;
		imageClick = null;
	    imageDbclick = null;
	    defaultValue = null;
	    collection = null;
	    labelProperty = null;
	    labelKey = null;
	    type = null;
	}

    /**
     * Builds a new SearchCol on each call, so the column and its label map are never shared
     * between calls.
     */
    public Col getColObject() throws JspException {
    	Map lableMap = new HashMap();
        SearchCol searchCol = new SearchCol();
        searchCol.setWidth(getWidth());
        searchCol.setIndex(getIndex());
        searchCol.setXml(getXml());
        // The name falls back to the property before it is used below; otherwise a missing name
        // would give "grid.null". For example, grid property "rows" and property "status" give
        // "rows.status".
        if (getName() == null) {
            setName(getProperty());
        }
        searchCol.setName(getBaseGridTag().getProperty() + "." + getName());
        searchCol.setProperty(getProperty());
        searchCol.setStyle(getStyle());
        searchCol.setStyleClass(getStyleClass());
        searchCol.setTabindex(getTabindex());
        searchCol.setEventHTML(getEventHTML());
        searchCol.setImageUrl(imageUrl);
        searchCol.setImageClick(imageClick);
        searchCol.setImageDbclick(imageDbclick);
        searchCol.setDefaultValue(defaultValue);
        if (getName() == null) {
            setName(getProperty());
        }

        //set label map.
        if (getCollection() != null) {
            // The collection is found from the page context; when nothing can be iterated, a
            // JspException with the LabelColTag.iterator message names the missing collection.
            Iterator collIterator = RequestUtils.getIterator(pageContext,
                    collection,
                    null);

            if (collIterator == null) {
                throw new JspException(getMessages().getMessage
                                       ("LabelColTag.iterator",
                                        collection.toString()));
            }
            Object labelColBean = null;
            Object labelColValue = null;
            Object labelColLabel = null;

            while (collIterator.hasNext()) {
                labelColBean = collIterator.next();
                // labelKey must be set whenever collection is, since startsWith is called on it
                // for every bean.
                if (getLabelKey().startsWith(Constants.SYMBOL)) {
                    labelColValue =
                            PropertyUtilFactory.getInstance("ognl").getObjectByKey(
                                    labelColBean, getLabelKey().substring(1));
                } else {
                    labelColValue =
                            PropertyUtilFactory.getInstance("prop").getObjectByKey(
                                    labelColBean, getLabelKey());
                }
                // A null key becomes "", so toString below cannot fail and that bean's label is
                // stored under "".
                if (labelColValue == null) {
                	labelColValue = "";
                }
                if (getLabelProperty() != null) {
                    if (getLabelProperty().startsWith(Constants.SYMBOL)) {
                        labelColLabel = PropertyUtilFactory.getInstance("ognl").
                                getObjectByKey(labelColBean,
                                               getLabelProperty().substring(1));
                    } else {
                        labelColLabel = PropertyUtilFactory.getInstance("prop").
                                getObjectByKey(labelColBean,
                                               labelProperty);
                    }
                } else {
                	// Without labelProperty, the value itself is shown as the label.
                	labelColLabel = labelColValue;
                }
                if (labelColLabel == null) {
                	labelColLabel = "";
                }

                // Keys and labels are stored as strings so SearchCol can look them up by the row
                // value string; a later bean with the same key replaces an earlier label, for
                // example {"1"→"Open"} then {"1"→"Closed"} leaves "Closed".
                lableMap.put(labelColValue.toString(), labelColLabel.toString());
            }
        }
        // The map is set even when empty or no collection is given, so SearchCol never holds a
        // null map.
        searchCol.setLabelMap(lableMap);
        searchCol.setEventJSONObject(this.toEventJSONObject());
        return searchCol;
    }

    
    /**
     * prepareFocusEvents，获取焦点时处理
     *
     * @param handlers StringBuffer
     */
    protected void prepareFocusEvents(StringBuffer handlers) {
        // The onblur handler always clears className before any user script. Unless readonly is
        // "true" (any case), onfocus applies the configured focus class and then the user's
        // onfocus. When readonly, onfocus only clears the class, the user's onfocus is dropped,
        // and a readonly attribute is added.
        String focuscss = Global.getString(
                "web.taglib.editgrid.txtfocusCss");
        if (getOnblur() != null) {
            handlers.append(" onblur=\"this.className='';");
            handlers.append(getOnblur());
            handlers.append("\"");
        } else {

            handlers.append(" onblur=\"this.className='';");
            handlers.append("\"");
        }
        if (getOnfocus() != null &&
            !"true".equalsIgnoreCase(getReadonly())) {
            handlers.append(" onfocus=\"this.className='" + focuscss + "';");
            handlers.append(getOnfocus());
            handlers.append("\"");
        } else {
            if (!"true".equalsIgnoreCase(getReadonly())) {
                handlers.append(" onfocus=\"this.className='" + focuscss + "';");
                handlers.append("\"");
            } else {
                handlers.append(" onfocus=\"this.className='';");
                handlers.append("\"");
            }
        }
        if ( ("true".equalsIgnoreCase(getReadonly()))) {
            handlers.append(" readonly=\"readonly\"");
        }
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
        // Unlike SearchCol.getDefaultValue, this returns null when the attribute was never set,
        // and SearchCol then turns it into "".
        return defaultValue;
    }

    /**
     * @param string The defaultValue to set.
     */
    public void setDefaultValue(String string) {
        defaultValue = string;
    }

    /**
     * Returns the collection.
     */
    public String getCollection() {
        return collection;
    }

    /**
     * Set the collection.
     */
    public void setCollection(String collection) {
        this.collection = collection;
    }

    /**
     * Returns the labelKey.
     */
    public String getLabelKey() {
        return labelKey;
    }

    /**
     * Set the labelKey.
     */
    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }
    /**
     * Returns the labelProperty.
     */
    public String getLabelProperty() {
        return labelProperty;
    }

    /**
     * Set the labelProperty.
     */
    public void setLabelProperty(String labelProperty) {
        this.labelProperty = labelProperty;
    }
    /**
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }
}
