/*
 * Serializable bean for one kind of report period: a type code, a display name and an in-use flag.
 * All three are plain strings that this class does not validate.
 */
package net.privatra.bsp.finance.periods.data;

import java.io.Serializable;

/**
 *  本类用于给出一个报告期间类型的信息描述。包括：<br>
 *  <ul>
 *      <li>期间类型</li>
 *      <li>名称</li>
 *      <li>是否在用</li>
 *  </ul>
 */
public class ReportPeriodType implements Serializable {


    /** bean constructor */
    public ReportPeriodType() {}

    /**  期间类型  */
    private String ptype;
    
    /**  名称  */
    private String typeName;
    
    /**  是否在用  */
    private String inUse;
    


    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getInUse() {
        return inUse;
    }

    /**
     * The flag is stored as any string, with no check or conversion, so its accepted values are
     * set by the code that writes it.
     */
    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    /**
     * Produces " [ ptype=X, typeName=Y, inUse=Z]" with a leading space. This is the text that
     * appears nested inside InterimReportPeriod.toString.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ ptype=" + ptype);
        sb.append(", typeName=" + typeName);
        sb.append(", inUse=" + inUse);
        sb.append("]");
        return sb.toString();
    }

    /**
     *  获取本类版本信息
     */
    public static String getVERInfo() {
        return "$Date: 2005/01/31 10:09:56 $" + "," + "$Author: devuser $" + "," + "$Revision: 1.1 $";
    }
}
