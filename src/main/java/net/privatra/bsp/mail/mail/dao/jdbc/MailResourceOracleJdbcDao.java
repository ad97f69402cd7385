/*
 * Stores a mail's content in an Oracle CLOB in two steps. The inherited insert or update runs
 * first, with getContentValue overridden to give the SQL expression EMPTY_CLOB(). Then
 * ContentWriter selects the same row by resource ID with FOR UPDATE and streams the text into that
 * row's CLOB.
 */
package net.privatra.bsp.mail.mail.dao.jdbc;

import java.io.IOException;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;

import oracle.sql.CLOB;

/**
 * 邮件的JDBC数据访问(Oracle): PUB_MAIL_RESOURCE.CONTENT为CLOB,
 * 先写入EMPTY_CLOB(), 再锁定该行(FOR UPDATE)写入邮件内容; 需在事务中调用.
 * 其余与MailResourceJdbcDao相同.
 */
public class MailResourceOracleJdbcDao extends MailResourceJdbcDao {

	/**
	 * 锁定一条邮件记录, 把内容写入其CONTENT字段
	 */
	protected static class ContentWriter extends MappingSqlQuery {
		private String content;

		protected ContentWriter(DataSource ds, String content) {
			super(ds, "SELECT CONTENT FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=? FOR UPDATE");
			declareParameter(new SqlParameter(Types.VARCHAR));
			this.content = content;
		}

		/**
		 * The cast to oracle.sql.CLOB needs the Oracle driver's own LOB type, and its
		 * character-stream method is deprecated, hence the suppressed warning.
		 */
		@SuppressWarnings("deprecation")
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			CLOB clob = (CLOB) rs.getClob("CONTENT");
			Writer out = clob.getCharacterOutputStream();
			try {
				// The writer starts at the beginning of the LOB; closing it inside the try flushes
				// the text, so a failed flush also surfaces as an SQLException.
				out.write(content);
				out.close();
			} catch (IOException e) {
				throw new SQLException("写入邮件内容出错", e);
			}
			return clob;
		}

		public void write(String resourceId) {
			// Binds resourceId to the single VARCHAR parameter; the actual writing happens in
			// mapRow for the selected row.
			execute(new Object[] { resourceId });
		}
	}

	protected String getContentValue() {
		return "EMPTY_CLOB()";
	}

	private void writeContent(MailResource mailResource) {
		ContentWriter writer = new ContentWriter(getDataSource(), mailResource.getContent());
		// A fresh query object is built and compiled for every write, because each one carries
		// that mail's own content.
		writer.compile();
		writer.write(mailResource.getResourceId());
	}

	public MailResource insertMailResource(MailResource mailResource) {
		// The inherited write must come first so the row exists with an empty CLOB before it is
		// locked and filled.
		super.insertMailResource(mailResource);
		writeContent(mailResource);
		return mailResource;
	}

	public MailResource updateMailResource(MailResource mailResource) {
		super.updateMailResource(mailResource);
		writeContent(mailResource);
		return mailResource;
	}
}
