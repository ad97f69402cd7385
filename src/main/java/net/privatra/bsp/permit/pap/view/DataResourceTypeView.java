/*
 * Display bean describing a data resource type: the table it draws from, the value and name
 * columns, whether it is an organisation structure and whether a filter applies, each flag paired
 * with a display name. Every getter maps null to an empty string, so an unset flag reads as empty
 * rather than 0.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 数据资源类型显示类
 */
public class DataResourceTypeView implements Serializable {
	private String dataResType; // 数据资源类型
	private String typeName; // 类型名称
	/**
	 * The flag and its display name are separate fields; setting isStru does not update
	 * isStruName, so both must be set.
	 */
	private String isStru; // 是否组织结构 1是 0否
	private String isStruName; // 是否组织结构的显示名
	private String resTable; // 资源表
	private String resTableName; // 资源表名称
	/**
	 * valueCol and nameCol each come with a description field that is set separately.
	 */
	private String valueCol; // 值字段
	private String valueColDes; // 值字段描述
	private String nameCol; // 名称字段
	private String nameColDes; // 名称字段描述
	/**
	 * Same pairing as isStru: isWhereName is not derived from this value.
	 */
	private String isWhere; // 是否有过滤条件
	private String isWhereName; // 是否有过滤条件的显示名
	/**
	 * Stored on its own; nothing in this class ties it to isWhere.
	 */
	private String filterField; // 过滤字段
	private String memo; // 备注

	public String getDataResType() {
		return dataResType == null ? "" : dataResType;
	}

	public void setDataResType(String dataResType) {
		this.dataResType = dataResType;
	}

	public String getTypeName() {
		return typeName == null ? "" : typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Returns empty, not 0, when unset, so a check against 1 or 0 treats unset as neither.
	 */
	public String getIsStru() {
		return isStru == null ? "" : isStru;
	}

	public void setIsStru(String isStru) {
		this.isStru = isStru;
	}

	public String getIsStruName() {
		return isStruName == null ? "" : isStruName;
	}

	public void setIsStruName(String isStruName) {
		this.isStruName = isStruName;
	}

	public String getResTable() {
		return resTable == null ? "" : resTable;
	}

	public void setResTable(String resTable) {
		this.resTable = resTable;
	}

	public String getResTableName() {
		return resTableName == null ? "" : resTableName;
	}

	public void setResTableName(String resTableName) {
		this.resTableName = resTableName;
	}

	public String getValueCol() {
		return valueCol == null ? "" : valueCol;
	}

	public void setValueCol(String valueCol) {
		this.valueCol = valueCol;
	}

	public String getValueColDes() {
		return valueColDes == null ? "" : valueColDes;
	}

	public void setValueColDes(String valueColDes) {
		this.valueColDes = valueColDes;
	}

	public String getNameCol() {
		return nameCol == null ? "" : nameCol;
	}

	public void setNameCol(String nameCol) {
		this.nameCol = nameCol;
	}

	public String getNameColDes() {
		return nameColDes == null ? "" : nameColDes;
	}

	public void setNameColDes(String nameColDes) {
		this.nameColDes = nameColDes;
	}

	public String getIsWhere() {
		return isWhere == null ? "" : isWhere;
	}

	public void setIsWhere(String isWhere) {
		this.isWhere = isWhere;
	}

	public String getIsWhereName() {
		return isWhereName == null ? "" : isWhereName;
	}

	public void setIsWhereName(String isWhereName) {
		this.isWhereName = isWhereName;
	}

	public String getFilterField() {
		return filterField == null ? "" : filterField;
	}

	public void setFilterField(String filterField) {
		this.filterField = filterField;
	}

	public String getMemo() {
		return memo == null ? "" : memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
