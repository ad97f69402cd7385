/*
 * Plain serializable record of one configurable help definition, held as fifteen String fields
 * with a getter and setter each and no validation. PubComhelpRowMaper fills it from one database
 * row, and PubComhelpViewUtils copies it field by field to and from PubComhelpView. Any field may
 * be null, because the setters accept anything and the row mapper passes SQL NULL through.
 * toString renders every field in a quoted key-value form.
 */
package net.privatra.help.comhelp.data;

import java.io.Serializable;

/**
 * Every field is protected and stored exactly as given, so a subclass in this package can read and
 * write the state directly.
 */
public class PubComhelp implements Serializable  {
	protected String helpId;
	protected String helpTitle;
	/**
	 * Holds query text as a plain String; nothing in this class runs it or checks it.
	 */
	protected String helpSql;
	protected String idField;
	protected String nameField;
	protected String showField;
	/**
	 * A comma-separated list of column keys; getGridHelp in the service splits it on commas and
	 * joins each grid row's matching values with "#".
	 */
	protected String returnField;
	/**
	 * The name is spelled this way in the getter, the setter, the row mapper's SHEARCH_FIELD
	 * column and toString, so a rename must change all of them together.
	 */
	protected String shearchField;
	protected String showName;
	protected String helpTable;
	protected String helpNote;
	protected String datasource;
	protected String note;
	protected String note2;
	protected String note3;
	
	/**
	 * The row mapper and the view utilities create an empty instance with this constructor and
	 * then fill it through the setters.
	 */
	public PubComhelp(){
		
	}
	/**

	 * 系统帮助标识;

	 * 系统帮助标识;

	 */
	public String getHelpId(){
		return helpId;
	}
	public void setHelpId(String helpId){
		this.helpId = helpId;
	}
	/**
	 * 系统帮助标题;
	 * 系统帮助标题;
	 */
	public String getHelpTitle(){
		return helpTitle;
	}
	public void setHelpTitle(String helpTitle){
		this.helpTitle = helpTitle;
	}
	/**
	 * 系统帮助SQL;
	 * 系统帮助SQL;
	 */
	public String getHelpSql(){
		return helpSql;
	}
	public void setHelpSql(String helpSql){
		this.helpSql = helpSql;
	}
	/**
	 * 帮助值字段;
	 * 帮助值字段;
	 */
	public String getIdField(){
		return idField;
	}
	public void setIdField(String idField){
		this.idField = idField;
	}
	/**
	 * 帮助名字段;
	 * 帮助名字段;
	 */
	public String getNameField(){
		return nameField;
	}
	public void setNameField(String nameField){
		this.nameField = nameField;
	}
	/**
	 * 帮助显示字段;
	 * 帮助显示字段;
	 */
	public String getShowField(){
		return showField;
	}
	public void setShowField(String showField){
		this.showField = showField;
	}
	/**
	 * 帮助返回字段;
	 * 带出的字段;
	 */
	public String getReturnField(){
		return returnField;
	}
	public void setReturnField(String returnField){
		this.returnField = returnField;
	}
	/**
	 * 可搜索字段;
	 * 可搜索字段;
	 */
	public String getShearchField(){
		return shearchField;
	}
	public void setShearchField(String shearchField){
		this.shearchField = shearchField;
	}
	/**
	 * 显示名称;
	 * 显示名称;
	 */
	public String getShowName(){
		return showName;
	}
	public void setShowName(String showName){
		this.showName = showName;
	}
	/**
	 * 帮助类型;
	 * 帮助类型;
	 */
	public String getHelpTable(){
		return helpTable;
	}
	public void setHelpTable(String helpTable){
		this.helpTable = helpTable;
	}
	/**
	 * 帮助描述;
	 * 帮助描述;
	 */
	public String getHelpNote(){
		return helpNote;
	}
	public void setHelpNote(String helpNote){
		this.helpNote = helpNote;
	}
	/**
	 * 数据源;
	 * 数据源;
	 */
	public String getDatasource(){
		return datasource;
	}
	public void setDatasource(String datasource){
		this.datasource = datasource;
	}
	/**
	 * 备注;
	 * 备注;
	 */
	public String getNote(){
		return note;
	}
	public void setNote(String note){
		this.note = note;
	}
	/**
	 * 备注2;
	 * 备注2;
	 */
	public String getNote2(){
		return note2;
	}
	public void setNote2(String note2){
		this.note2 = note2;
	}
	/**
	 * 备注3;
	 * 备注3;
	 */
	public String getNote3(){
		return note3;
	}
	public void setNote3(String note3){
		this.note3 = note3;
	}
	/**
	 * Each field is written as 'name':'value' in declaration order, and a null field appears as
	 * the text null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" { 'helpId':'").append(helpId );
		sb.append("', 'helpTitle':'").append(helpTitle );
		sb.append("', 'helpSql':'").append(helpSql );
		sb.append("', 'idField':'").append(idField );
		sb.append("', 'nameField':'").append(nameField );
		sb.append("', 'showField':'").append(showField );
		sb.append("', 'returnField':'").append(returnField );
		sb.append("', 'shearchField':'").append(shearchField );
		sb.append("', 'showName':'").append(showName );
		sb.append("', 'helpTable':'").append(helpTable );
		sb.append("', 'helpNote':'").append(helpNote );
		sb.append("', 'datasource':'").append(datasource );
		sb.append("', 'note':'").append(note );
		sb.append("', 'note2':'").append(note2 );
		sb.append("', 'note3':'").append(note3 );
		sb.append("'}");
		return sb.toString();
	}
}
