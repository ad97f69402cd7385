/*
 * Holds the description of one data resource type: its id and name, the resource table with its
 * value and name columns and their labels, flags for structure and query conditions, a filter
 * field and a memo. It offers plain getters and setters and two string forms for logging.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 数据资源类型
 * 
 */
public class DataResourceType implements Serializable{
	//系统内定义的唯一标识
	private String dataResType;

	//数据资源类型名称
	private String typeName;

	//是否结构定义
	private String isStru;

	//资源表名
	private String resTable;

	//资源表中文名称
	private String resTableName;

	//对应资源值字段
	private String valueCol;

	//对应资源值字段名称
	private String valueColDes;

	//对应资源名称字段
	private String nameCol;

	//对应资源名称字段名称
	private String nameColDes;

	//是否需要设置查询条件
	private String isWhere;

	//过滤字段
	private String filterField;

	//备注
	private String memo;

	public String getDataResType() {
		return dataResType;
	}

	public void setDataResType(String dataResType) {
		this.dataResType = dataResType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * The flag is stored exactly as the String given; no value is checked or converted here.
	 */
	public String getIsStru() {
		return isStru;
	}

	public void setIsStru(String isStru) {
		this.isStru = isStru;
	}

	/**
	 * Table and column names are kept as plain text; nothing here checks them against a schema.
	 */
	public String getResTable() {
		return resTable;
	}

	public void setResTable(String resTable) {
		this.resTable = resTable;
	}

	public String getResTableName() {
		return resTableName;
	}

	public void setResTableName(String resTableName) {
		this.resTableName = resTableName;
	}

	public String getValueCol() {
		return valueCol;
	}

	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}

	public String getValueColDes() {
		return valueColDes;
	}

	public void setValueColDes(String valueColDes) {
		this.valueColDes = valueColDes;
	}

	public String getNameCol() {
		return nameCol;
	}

	public void setNameCol(String nameCol) {
		this.nameCol = nameCol;
	}

	public String getNameColDes() {
		return nameColDes;
	}

	public void setNameColDes(String nameColDes) {
		this.nameColDes = nameColDes;
	}

	/**
	 * Like isStru, this flag is stored as an unchecked String.
	 */
	public String getIsWhere() {
		return isWhere;
	}

	public void setIsWhere(String isWhere) {
		this.isWhere = isWhere;
	}

	public String getFilterField() {
		return filterField;
	}

	public void setFilterField(String filterField) {
		this.filterField = filterField;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	/**
	 * Lists every field in declaration order, and a null field prints as "null". For example, a
	 * new object gives " [ dataResType=null, typeName=null, ...]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ dataResType=").append(dataResType);
		sb.append(", typeName=").append(typeName);
		sb.append(", isStru=").append(isStru);
		sb.append(", resTable=").append(resTable);
		sb.append(", resTableName=").append(resTableName);
		sb.append(", valueCol=").append(valueCol);
		sb.append(", valueColDes=").append(valueColDes);
		sb.append(", nameCol=").append(nameCol);
		sb.append(", nameColDes=").append(nameColDes);
		sb.append(", isWhere=").append(isWhere);
		sb.append(", filterField=").append(filterField);
		sb.append(", memo=").append(memo);
		sb.append("]");
		
		return sb.toString();
	}

/**
 * @param databean 
   @return String
   输出databean的内容
 */
	public static String toDataResourceTypeString(DataResourceType databean) {
		// Gives the same text as toString but reads through the getters, so a subclass that
		// overrides a getter changes this output. databean must not be null.
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ dataResType=").append(databean.getDataResType());
		sb.append(", typeName=").append(databean.getTypeName());
		sb.append(", isStru=").append(databean.getIsStru());
		sb.append(", resTable=").append(databean.getResTable());
		sb.append(", resTableName=").append(databean.getResTableName());
		sb.append(", valueCol=").append(databean.getValueCol());
		sb.append(", valueColDes=").append(databean.getValueColDes());
		sb.append(", nameCol=").append(databean.getNameCol());
		sb.append(", nameColDes=").append(databean.getNameColDes());
		sb.append(", isWhere=").append(databean.getIsWhere());
		sb.append(", filterField=").append(databean.getFilterField());
		sb.append(", memo=").append(databean.getMemo());
		sb.append("]");
		
		return sb.toString();
	}
}
