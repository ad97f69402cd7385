/*
 * Serializable data bean holding one system-parameter row as seven string fields, each with a
 * getter and setter, plus two formatters that render every field into the same bracketed text.
 * ParmsImpl hands these beans to and from the DAO, and ParmsServiceImpl converts them to and from
 * ParmsView through ParmsViewUtils, so this class carries no behaviour of its own beyond
 * formatting.
 */
package net.privatra.bsp.sys.parms.data;

import java.io.Serializable;

/**
 * <p>Title: 系统参数表的databean</p>
 * <p>Description: 系统参数表的databean，和数据库表的字段一一对应，字段类型要根据数据库字段类型来.表名为T_SYS_PARMS.</p>
 */
public class Parms implements Serializable
{
   /**
    * Primary key; ParmsImpl.insertParms overwrites it with a generated key before inserting, so
    * callers need not set it.
    */
   private String pkId ;
   /**
    * Parameter name; rows held in the service's cached map need a non-null key, because
    * getParmsValue calls equals on it.
    */
   private String key ;
   private String value ;
   /**
    * Scope id of the parameter; the service looks up system-wide entries under "-1".
    */
   private String struId ;
   private String note ;
   /**
    * Kept as a string; setInit writes "1" into this field and into inUse.
    */
   private String isSys ;
   private String inUse ;


  /**
   * 默认构造函数
   */
  public Parms()
  {
  }

   /**
   * 获得
   */
  public String getPkId()
  {
    return pkId;
  }
  /**
   * 设置
   */
   public void setPkId(String newPkId)
   {
    this.pkId = newPkId;
   }
   /**
   * 获得
   */
  public String getKey()
  {
    return key;
  }
  /**
   * 设置
   */
   public void setKey(String newKey)
   {
    this.key = newKey;
   }
   /**
   * 获得
   */
  public String getValue()
  {
    return value;
  }
  /**
   * 设置
   */
   public void setValue(String newValue)
   {
    this.value = newValue;
   }
   /**
   * 获得
   */
  public String getStruId()
  {
    return struId;
  }
  /**
   * 设置
   */
   public void setStruId(String newStruId)
   {
    this.struId = newStruId;
   }
   /**
   * 获得
   */
  public String getNote()
  {
    return note;
  }
  /**
   * 设置
   */
   public void setNote(String newNote)
   {
    this.note = newNote;
   }
   /**
   * 获得
   */
  public String getIsSys()
  {
    return isSys;
  }
  /**
   * 设置
   */
   public void setIsSys(String newIsSys)
   {
    this.isSys = newIsSys;
   }
   /**
   * 获得
   */
  public String getInUse()
  {
    return inUse;
  }
  /**
   * 设置
   */
   public void setInUse(String newInUse)
   {
    this.inUse = newInUse;
   }

  /**
   * 将此对象的各个属性值返回输出
   * @return String
   */
  public String toString()
  {
     // Example: pkId=7 and key=A with all other fields unset gives " [ pkId=7, key=A, value=null,
     // struId=null, note=null, isSys=null, inUse=null]", with a leading space and null fields
     // printed as null.
     StringBuffer sb = new StringBuffer();
     sb.append(" ["+" pkId="+pkId);
     sb.append(", key="+key);
     sb.append(", value="+value);
     sb.append(", struId="+struId);
     sb.append(", note="+note);
     sb.append(", isSys="+isSys);
     sb.append(", inUse="+inUse);
     sb.append("]");
     return sb.toString();
  }
    //将一个数据对象的各个属性值返回输出
    public static String toParmsString(Parms databean) {
        // Same format as toString but read through the getters, so a subclass overriding them
        // changes the output; a null databean throws NullPointerException.
        StringBuffer sb = new StringBuffer();
        sb.append(" [" + " pkId=" + databean.getPkId());
        sb.append(", key=" + databean.getKey());
        sb.append(", value=" + databean.getValue());
        sb.append(", struId=" + databean.getStruId());
        sb.append(", note=" + databean.getNote());
        sb.append(", isSys=" + databean.getIsSys());
        sb.append(", inUse=" + databean.getInUse());
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns a constant string of source-control keyword fields and reads no instance state.
     */
    public static String getVERInfo() {
        return "$Date: 2004/11/04 05:54:45 $,$Author: author1 $,$Revision: 1.1 $";
    }
}
