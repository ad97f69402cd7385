package net.privatra.bsp.organization.view;

/**
 * 机构注册信息配置表结构
 */
public class OrganParmsTView
    implements java.io.Serializable
{


	
	/**
	 * hold the value of the field parmsName  参数名称
	 */
    private String parmsName;

    /**
     * hold the value of the field parmsValue  参数代码
     */
    private String parmsValue;
    
    /**
     * hold the value of the field dataRes 数据源
     */
    private String dataRes;
    
     /**
     * hold the value of the field enumName 枚举名称
     */
    private String enumName;
    
     /**
     * hold the value of the field enumVaule  枚举值
     */
    private String enumVaule;
    
     /**
     * hold the value of the field resTable  数据源表名
     */
    private String resTable;

    /**
     * hold the value of the field resTableName  数据源表中文名称
     */
    private String resTableName;
    /**
     * hold the value of the field valueCol  值字段
     */
    private String valueCol;
     /**
     * hold the value of the field valueColDes  值字段说明
     */
    private String valueColDes;

    /**
     * hold the value of the field nameCol  名称字段
     */
    private String nameCol;
     /**
     * hold the value of the field nameColDes  名称字段说明
     */
    private String nameColDes;

    /**
     * hold the value of the field isWhere  是否启用过滤条件
     */
    private String isWhere = "0";

     /**
     * hold the value of the field filterField  过滤条件字段
     */
    private String filterField;


    /**
     * hold the value of the field Note  备注
     */
    private String note;


    /**
     * Get the parmsName value.
     * @return the parmsName value.
     */
    public String getParmsName () {
    	// Every getter in this class turns null into "", so an absent setting and an empty one
    	// look the same to callers.
    	return (this.parmsName ==null)? "" : this.parmsName;
    }

    /*
     * Set the parmsName
     */
    
    /**
     * Set the parmsName value.
     * @param parmsName the new parmsName value.
     */
    public void setParmsName ( String parmsName) {
    	this.parmsName = parmsName;
    }

    /**
     * Get the parmsValue value.
     * @return the parmsValue value.
     */
    public String getParmsValue(){
    	return (this.parmsValue== null) ? "" : this.parmsValue;
    }
    
    /*
	   * Set the parmsValue
	   */
    /**
     * Set the parmsValue value.
     * @param parmsValue the new parmsValue value.
     */
    public void setParmsValue ( String parmsValue) {
    	this.parmsValue = parmsValue;
    }


    /**
     * Get the dataRes value.
     * @return the dataRes value.
     */
    public String getDataRes(){
    	// dataRes is returned as text. Nothing here ties its value to whether the enum fields or
    	// the resTable, valueCol and nameCol fields apply.
    	return (this.dataRes == null) ? "" : this.dataRes;
    }

	/**
	* Set the dataRes value.
	* @param dataRes the new dataRes value.
	*/
    public void setDataRes(String dataRes){
    	this.dataRes = dataRes;
    }

    /**
     * Get the enumName value.
     * @return the enumName value.
     */
    public String getEnumName (){
    	return (this.enumName == null) ? "" :this.enumName;
    }
    
    /**
     * Set the enumName value.
     * @param enumName the new enumName value.
     */
    public void setEnumName ( String enumName) {
    	this.enumName = enumName;
    }

    /**
     * Get the enumVaule value.
     * @return the enumVaule value.
     */
    public String getEnumVaule (){
    	// Under JavaBeans naming this accessor makes the property name enumVaule, spelled as the
    	// field is.
    	return (this.enumVaule == null) ? "" : this.enumVaule;
    }

	/**
	* Set the enumVaule value.
	* @param enumVaule the new enumVaule value.
	*/
    public void setEnumVaule (String enumVaule){
    	this.enumVaule = enumVaule;
    }

    /**
     * Get the resTable value.
     * @return the resTable value.
     */
    public String getResTable() {
        return (this.resTable == null) ? "" : this.resTable;
    }
    
    /**
     * Set the resTable value.
     * @param resTable the new resTable value.
     */
    public void setResTable (String resTable) {
        this.resTable = resTable;
    }
    

	    /**
     * Get the resTableName value.
     * @return the resTableName value.
     */
    public String getResTableName() {
    	
        return (this.resTableName == null) ? "" : this.resTableName;
    }
    
    /**
     * Set the resTableName value.
     * @param resTableName the new resTableName value.
     */
    public void setResTableName (String resTableName) {
        this.resTableName = resTableName;
    }
    
    /**
     * Get the valueCol value.
     * @return the valueCol value.
     */
    public String getValueCol (){
    	return (this.valueCol == null) ? "" : this.valueCol;
    }

	/**
	 * Set the valueCol value.
	 * @param valueCol the new valueCol value.
	 */
    public void setValueCol (String valueCol){
    	this.valueCol = valueCol;
    }


    /**
     * Get the valueColDes value.
     * @return the valueColDes value.
     */
    public String getValueColDes (){
    	return (this.valueColDes == null ) ? "" : this.valueColDes;
    }
    
    /**
     * Set the valueColDes value.
     * @param   valueColDes the new valueColDes value.
     */
    public void setValueColDes (String  valueColDes){
    	this.valueColDes = valueColDes;
    }

    /**
     * Get the nameCol value.
     * @return the nameCol value.
     */
    public String getNameCol() {
        return (this.nameCol == null) ? "" : this.nameCol;
    }

    /**
     * Set the nameCol value.
     * @param nameCol the new nameCol value.
     */
    public void setNameCol (String nameCol) {
        this.nameCol = nameCol;
    }

     /**
     * Get the nameColDes value.
     * @return the nameColDes value.
     */
    public String getNameColDes() {
        return (this.nameColDes == null) ? "" : this.nameColDes;
    }

    /**
     * Set the nameColDes value.
     * @param nameColDes the new nameColDes value.
     */
    public void setNameColDes (String nameColDes) {
        this.nameColDes = nameColDes;
    }
    
        /**
     * Get the isWhere value.
     * @return the isWhere value.
     */
    public String getIsWhere () {
        // isWhere starts as "0"; only setIsWhere(null) makes this return "".
        return (this.isWhere == null) ? "" : this.isWhere;
    }

    /**
     * Set the isWhere value.
     * @param whether the new isWhere value.
     */
    public void setIsWhere (String whether) {
        // Any text is accepted; nothing limits it to "0" or "1".
        this.isWhere = whether;
    }

    /**
     * Returns "" when no filter field is set, whatever isWhere holds.
     */
    public String getFilterField() {
        return (this.filterField == null) ? "" : this.filterField;
    }

    public void setFilterField(String filterField) {
        this.filterField = filterField;
    }

     /**
     * Get the note value.
     * @return the note value.
     */
    public String getNote (){
    	return (this.note == null ) ? "" : note;
    }

    /**
     * Set the note value.
     * @param  note the new note value.
     */
    public void setNote (String  note){
    	this.note = note;
    }

    /**
     * Return the String of the Object
     */
    public String toString() {
        // Every field appears, in declaration order, with null fields printed as empty.
        StringBuffer sb = new StringBuffer();
        sb.append(" [ parmsName=" + this.getParmsName());
        sb.append(", parmsValue=" + this.getParmsValue());
        sb.append(", dataRes=" + this.getDataRes());
        sb.append(", enumName=" + this.getEnumName());
        sb.append(", enumVaule=" + this.getEnumVaule());
        sb.append(", resTable=" + this.getResTable());
        sb.append(", resTableName=" + this.getResTableName());
        sb.append(", valueCol=" + this.getValueCol());
        sb.append(", valueColDes=" + this.getValueColDes());
        sb.append(", nameCol=" + this.getNameCol());
        sb.append(", nameColDes=" + this.getNameColDes());
        sb.append(", isWhere=" + this.getIsWhere());
        sb.append(", filterField=" + this.getFilterField());
        sb.append(", note=" + this.getNote());
        sb.append("]");
        return sb.toString();
    }

    /**
     *  return the informations of the version of this file
     * @return   the version information
     */
    public static String getVERInfo()
    {
        // Returned as a fixed literal; this class never parses it.
        return  "$Date$,$Author$,$Revision$";
    }
}
