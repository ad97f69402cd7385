/*
 * Spring JDBC RowMapper that builds one PubComhelp from the current result-set row, reading the
 * fifteen columns by name. The row number argument is not used. rs.getString returns null for SQL
 * NULL, so the matching fields stay null, and a missing column makes getString throw SQLException.
 */
package net.privatra.help.comhelp.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.privatra.help.comhelp.data.PubComhelp;

import org.springframework.jdbc.core.RowMapper;

public class PubComhelpRowMaper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs, int num) throws SQLException {
		PubComhelp pubComhelp = new PubComhelp();
		pubComhelp.setHelpId(rs.getString("HELP_ID")); 
		pubComhelp.setHelpTitle(rs.getString("HELP_TITLE")); 
		pubComhelp.setHelpSql(rs.getString("HELP_SQL")); 
		pubComhelp.setIdField(rs.getString("ID_FIELD")); 
		pubComhelp.setNameField(rs.getString("NAME_FIELD")); 
		pubComhelp.setShowField(rs.getString("SHOW_FIELD")); 
		pubComhelp.setReturnField(rs.getString("RETURN_FIELD")); 
		pubComhelp.setShearchField(rs.getString("SHEARCH_FIELD")); 
		pubComhelp.setShowName(rs.getString("SHOW_NAME")); 
		pubComhelp.setHelpTable(rs.getString("HELP_TABLE")); 
		pubComhelp.setHelpNote(rs.getString("HELP_NOTE")); 
		pubComhelp.setDatasource(rs.getString("DATASOURCE")); 
		pubComhelp.setNote(rs.getString("NOTE")); 
		pubComhelp.setNote2(rs.getString("NOTE2")); 
		pubComhelp.setNote3(rs.getString("NOTE3")); 	
		return pubComhelp;
	}

}
