package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

/**
 * 机构参数信息实体
 */
public class OrganParmsT implements Serializable {

	/**
	 * According to the field notes, a parameter's value comes either from an enum (enumName,
	 * enumVaule) or from a resource table (resTable, valueCol, nameCol), with an optional filter.
	 */
	private String parmsName; //参数名称
	private String parmsValue; //值
	private String dataRes; //值来源
	private String enumName; //枚举名称
	/**
	 * The spelling enumVaule is used in the getter and setter too, so the bean property name is
	 * enumVaule.
	 */
	private String enumVaule; //枚举值
	private String resTable; //资源表
	private String resTableName; //表名
	private String valueCol; //取值字段名称
	private String valueColDes; //取值字段注释
	private String nameCol; //显示字段名称
	private String nameColDes; //显示字段注释
	/**
	 * isWhere is a String, not a boolean, so callers compare its text.
	 */
	private String isWhere; //是否需要过滤
	/**
	 * filterField is the filter value that applies when isWhere asks for filtering.
	 */
	private String filterField; //过滤字段值
	private String note; //备注

	/**
	 * Attribute parmsName
	 *
	 * @return parmsName
	 */
	public String getParmsName() {
		return parmsName;
	}

	/**
	 * <p>在setParmsName之前加入自己需要的处理</p>
	 */
	public void setParmsName(String parmsName) {
		this.parmsName = parmsName;
	}

	/**
	 * Attribute parmsValue
	 *
	 * @return parmsValue
	 */
	public String getParmsValue() {
		return parmsValue;
	}

	/**
	 * <p>在setParmsValue之前加入自己需要的处理</p>
	 */
	public void setParmsValue(String parmsValue) {
		this.parmsValue = parmsValue;
	}

	/**
	 * Attribute dataRes
	 *
	 * @return dataRes
	 */
	public String getDataRes() {
		return dataRes;
	}

	/**
	 * <p>在setDataRes之前加入自己需要的处理</p>
	 */
	public void setDataRes(String dataRes) {
		this.dataRes = dataRes;
	}

	/**
	 * Attribute enumName
	 *
	 * @return enumName
	 */
	public String getEnumName() {
		return enumName;
	}

	/**
	 * <p>在setEnumName之前加入自己需要的处理</p>
	 */
	public void setEnumName(String enumName) {
		this.enumName = enumName;
	}

	/**
	 * Attribute enumVaule
	 *
	 * @return enumVaule
	 */
	public String getEnumVaule() {
		return enumVaule;
	}

	/**
	 * <p>在setEnumVaule之前加入自己需要的处理</p>
	 */
	public void setEnumVaule(String enumVaule) {
		this.enumVaule = enumVaule;
	}

	/**
	 * Attribute resTable
	 *
	 * @return resTable
	 */
	public String getResTable() {
		return resTable;
	}

	/**
	 * <p>在setResTable之前加入自己需要的处理</p>
	 */
	public void setResTable(String resTable) {
		this.resTable = resTable;
	}

	/**
	 * Attribute resTableName
	 *
	 * @return resTableName
	 */
	public String getResTableName() {
		return resTableName;
	}

	/**
	 * <p>在setResTableName之前加入自己需要的处理</p>
	 */
	public void setResTableName(String resTableName) {
		this.resTableName = resTableName;
	}

	/**
	 * Attribute valueCol
	 *
	 * @return valueCol
	 */
	public String getValueCol() {
		return valueCol;
	}

	/**
	 * <p>在setValueCol之前加入自己需要的处理</p>
	 */
	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}

	/**
	 * Attribute valueColDes
	 *
	 * @return valueColDes
	 */
	public String getValueColDes() {
		return valueColDes;
	}

	/**
	 * <p>在setValueColDes之前加入自己需要的处理</p>
	 */
	public void setValueColDes(String valueColDes) {
		this.valueColDes = valueColDes;
	}

	/**
	 * Attribute nameCol
	 *
	 * @return nameCol
	 */
	public String getNameCol() {
		return nameCol;
	}

	/**
	 * <p>在setNameCol之前加入自己需要的处理</p>
	 */
	public void setNameCol(String nameCol) {
		this.nameCol = nameCol;
	}

	/**
	 * Attribute nameColDes
	 *
	 * @return nameColDes
	 */
	public String getNameColDes() {
		return nameColDes;
	}

	/**
	 * <p>在setNameColDes之前加入自己需要的处理</p>
	 */
	public void setNameColDes(String nameColDes) {
		this.nameColDes = nameColDes;
	}

	/**
	 * Attribute isWhere
	 *
	 * @return isWhere
	 */
	public String getIsWhere() {
		return isWhere;
	}

	/**
	 * <p>在setIsWhere之前加入自己需要的处理</p>
	 */
	public void setIsWhere(String isWhere) {
		this.isWhere = isWhere;
	}

	/**
	 * Attribute filterField
	 *
	 * @return filterField
	 */
	public String getFilterField() {
		return filterField;
	}

	/**
	 * <p>在setFilterField之前加入自己需要的处理</p>
	 */
	public void setFilterField(String filterField) {
		this.filterField = filterField;
	}

	/**
	 * Attribute note
	 *
	 * @return note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * <p>在setNote之前加入自己需要的处理</p>
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * All fourteen fields are listed in declaration order, and a null prints as "null".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" [ parmsName=").append(parmsName);
		sb.append(", parmsValue=").append(parmsValue);
		sb.append(", dataRes=").append(dataRes);
		sb.append(", enumName=").append(enumName);
		sb.append(", enumVaule=").append(enumVaule);
		sb.append(", resTable=").append(resTable);
		sb.append(", resTableName=").append(resTableName);
		sb.append(", valueCol=").append(valueCol);
		sb.append(", valueColDes=").append(valueColDes);
		sb.append(", nameCol=").append(nameCol);
		sb.append(", nameColDes=").append(nameColDes);
		sb.append(", isWhere=").append(isWhere);
		sb.append(", filterField=").append(filterField);
		sb.append(", note=").append(note);
		sb.append("]");

		return sb.toString();
	}

	/**
	 * This returns fixed text with empty keyword placeholders and computes nothing.
	 */
	public static String getVERInfo() {
		return "$Date$,$Author$,$Revision$";
	}

} //end of class OrganParmsT
