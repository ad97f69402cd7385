/*
 * Holds the SQL text for reading, inserting, updating and deleting PUB_IDTABLE rows as string
 * constants, which the JDBC query and update objects pass to their constructors. Every statement
 * binds values by position, so the order of the ? markers here fixes the order in which callers
 * declare types and supply values.
 */
package net.privatra.bsp.base.id.dao.jdbc;

public class IdTableSql {
	/**
	 * Selects all eleven columns for one row by ID_ID. The trailing space in each fragment
	 * matters, since the pieces are joined with no separator.
	 */
	public static final String detailSql = 
		"SELECT "  + 
	    "ID_ID , " + 
    	"ID_VALUE , " + 
    	"ID_NAME , " + 
    	"CACHE_SIZE , " + 
    	"ID_PREFIX ,  " + 
    	"IS_PREFIX  , " + 
    	"ID_LENGTH , " + 
    	"ID_SUFFIX , " + 
    	"IS_SUFFIX , " + 
    	"IS_GLOBAL , " + 
    	"ORGAN_ID  " +
		"FROM PUB_IDTABLE WHERE ID_ID=?";
	/**
	 * Same column list, also filtered on ORGAN_ID; the first marker takes the ID and the second
	 * the organ ID.
	 */
	public static final String detailByOrganIdSql = 
		"SELECT "+
    	"ID_ID , " + 
    	"ID_VALUE , " + 
    	"ID_NAME , " + 
    	"CACHE_SIZE , " + 
    	"ID_PREFIX , " +
    	"IS_PREFIX , " + 
    	"ID_LENGTH , " + 
    	"ID_SUFFIX , " + 
    	"IS_SUFFIX , " + 
    	"IS_GLOBAL ," + 
    	"ORGAN_ID " +
		"FROM PUB_IDTABLE WHERE ID_ID=? AND ORGAN_ID=?";
	/**
	 * The increment happens inside the database, so the stored value is raised rather than
	 * overwritten with a value read earlier.
	 */
	public static final String updateSql = 
		"UPDATE " +
		"PUB_IDTABLE SET ID_VALUE=ID_VALUE+1 " +
		"WHERE ID_ID=?";
	/**
	 * The first marker is the step and the second the ID; a step of 20 turns a stored 100 into
	 * 120.
	 */
	public static final String updateSql1 = 
			"UPDATE PUB_IDTABLE SET ID_VALUE=ID_VALUE+? WHERE ID_ID=?";
	public static final String updateByOrganIdSql = 
		"UPDATE "+
		"PUB_IDTABLE SET ID_VALUE=ID_VALUE+1 " +
		"WHERE ID_ID=? AND ORGAN_ID=?";
	public static final String updateByOrganIdSql1 = 
        "UPDATE PUB_IDTABLE SET ID_VALUE=ID_VALUE+? WHERE ID_ID=? AND ORGAN_ID=?";
	/**
	 * Eleven markers in column order, so values must follow ID_ID, ID_VALUE, and on through
	 * ORGAN_ID.
	 */
	public static final String insertSql = 
		"INSERT INTO " +
		"PUB_IDTABLE ( " +
		"ID_ID , " +
		"ID_VALUE , " +
		"ID_NAME , " +
		"CACHE_SIZE , " +
		"ID_PREFIX , "+
		"IS_PREFIX , " +
		"ID_LENGTH , " +
		"ID_SUFFIX , " +
		"IS_SUFFIX , " +
		"IS_GLOBAL , " +
		"ORGAN_ID ) " +
		"VALUES( ? , " +
				"? , " +
				"? , " +
				"? , " +
				"? , " +
				"? , " +
				"? , " +
				"? , " +
				"? , " +
				"? , " +
				"? )";
	/**
	 * All columns except ID_ID are set, including ORGAN_ID; ID_ID is the last marker, in the WHERE
	 * clause.
	 */
	public static final String updateIdTableByIdSql = 
    	"UPDATE " + 
	    "PUB_IDTABLE SET ID_VALUE=? , " + 
	    "ID_NAME=? , " +  
	    "CACHE_SIZE=? , " +  
	    "ID_PREFIX=? , " +  
	    "IS_PREFIX=? ," + 
	    " ID_LENGTH=? , " +  
	    "ID_SUFFIX=? , " + 
	    "IS_SUFFIX=? , " +  
	    "IS_GLOBAL=? , " +  
	    "ORGAN_ID=? " +   
	    "WHERE ID_ID=?";
	
	/**
	 * ORGAN_ID only filters here and is not set, so this statement cannot move a row to another
	 * organ.
	 */
	public static final String updateIdTableByIdAndOrganIdSql = 
    	"UPDATE " + 
	    "PUB_IDTABLE SET ID_VALUE=? , " + 
	    "ID_NAME=? , " +  
	    "CACHE_SIZE=? , " +  
	    "ID_PREFIX=? , " +  
	    "IS_PREFIX=? ," + 
	    " ID_LENGTH=? , " +  
	    "ID_SUFFIX=? , " + 
	    "IS_SUFFIX=? , " +  
	    "IS_GLOBAL=? " +  
	    "WHERE ID_ID=? AND ORGAN_ID=?";	
	public static final String deleteSql = "DELETE FROM PUB_IDTABLE WHERE ID_ID=?"; 
	public static final String deleteByIdAndOrganIdSql = "DELETE FROM PUB_IDTABLE WHERE ID_ID=? AND ORGAN_ID=?"; 
	/**
	 * Has no WHERE or ORDER BY and ends with a space, because the paging methods append those
	 * clauses at run time.
	 */
	public static final String queryIdOfCorporation = "SELECT " +
	"ID_ID " +
	", ID_VALUE " +
	", ID_NAME " +
	", CACHE_SIZE " +
	", ID_PREFIX " +
	", IS_PREFIX " +
	", ID_LENGTH " +
	", ID_SUFFIX " +
	", IS_SUFFIX "+
	", IS_GLOBAL " +
	",ORGAN_ID " +
	"FROM PUB_IDTABLE ";
	
	public static final String queryIdOfSubCorporation = "SELECT " +
	"ID_ID " +
	", ID_VALUE " +
	", ID_NAME " +
	", CACHE_SIZE " +
	", ID_PREFIX " +
	", IS_PREFIX " +
	", ID_LENGTH " +
	", ID_SUFFIX " +
	", IS_SUFFIX "+
	", IS_GLOBAL " +
	",ORGAN_ID " +
	"FROM PUB_IDTABLE ";
	
}
