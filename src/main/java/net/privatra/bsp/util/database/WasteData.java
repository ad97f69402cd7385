/*
 * Describes one foreign-key check: a table and its column, the related table and its key name,
 * plus an optional result map whose wastedataNumber entry holds the count of surplus rows.
 * toString turns these into a display message containing an HTML line break, and clone copies only
 * the four descriptor fields.
 */
package net.privatra.bsp.util.database;

import java.util.HashMap;
import java.util.Map;

public class WasteData {
	private String table;
	private String idName;
	private String foreignKeyName;
	private String foreignTable;
	private Map wastedata = null;
	//wastedataNumber  多余的数据量
	
	public Map getWastedata() {
		// A null map yields a new empty HashMap on each call that is not stored, so entries put
		// into it are lost; results must be attached with setWastedata.
		if(wastedata==null)return new HashMap();
		return wastedata;
	}
	public void setWastedata(Map wastedata) {
		this.wastedata = wastedata;
	}

	public String getForeignKeyName() {
		return foreignKeyName;
	}

	public void setForeignKeyName(String foreignKeyName) {
		this.foreignKeyName = foreignKeyName;
	}

	public String getForeignTable() {
		return foreignTable;
	}

	public void setForeignTable(String foreignTable) {
		this.foreignTable = foreignTable;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("在表：");
		sb.append(table);
		sb.append("中的字段名为：");
		sb.append(idName);
		sb.append(",的这个字段在其外键关联的表：");
		sb.append(foreignTable);
		sb.append("中，有不存在的"+foreignKeyName+"记录.\n <br>");
		// The empty test goes through getWastedata so a null map counts as empty; the else branch
		// thus runs only with a non-null map, e.g. {wastedataNumber=3} appends 3 followed by 条.
		if(getWastedata().isEmpty())
			sb.append("数据正常，没有冗余数据！");
		else
			sb.append("多余的垃圾数据有："+wastedata.get("wastedataNumber")+"条");
		return sb.toString();
	}
	
	/**
	 * The result map is not copied, so the copy starts with no results.
	 */
	public Object clone(){
		WasteData data = new WasteData();
		data.setForeignKeyName(this.getForeignKeyName());
		data.setForeignTable(this.getForeignTable());
		data.setIdName(this.getIdName());
		data.setTable(this.getTable());
		return data;
	}
	
}
