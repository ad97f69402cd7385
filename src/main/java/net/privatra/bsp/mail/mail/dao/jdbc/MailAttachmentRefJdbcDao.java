/*
 * Reads and writes rows of the PUB_MAIL_ATTACHMENT_REF table, each linking an ID to a RESOURCE_ID
 * and a FILE_ID, as MailAttachmentRef objects. The SQL text is built once into static strings.
 * Nested query and update classes bind those strings to a DataSource with VARCHAR parameters,
 * initDao builds and compiles one instance of each, and the public methods delegate to those
 * instances. initDao must run before any public method, because each of them dereferences a field
 * that starts as null.
 */
package net.privatra.bsp.mail.mail.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.mail.mail.dao.IMailAttachmentRefDao;
import net.privatra.bsp.mail.mail.data.MailAttachmentRef;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailAttachmentRefJdbcDao extends BaseJdbcDao implements
		IMailAttachmentRefDao {

	private static Log log = LogFactory.getLog(MailAttachmentRefJdbcDao.class);
	
	/**
	 * Static finals are initialised in textual order when the class loads, so these four strings
	 * exist before any nested class constructor reads them.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	
	public static String getInsertSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_MAIL_ATTACHMENT_REF (");
		sb.append("ID");
		sb.append(",");
		sb.append("RESOURCE_ID");
		sb.append(",");
		sb.append("FILE_ID");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * Placeholders run RESOURCE_ID, FILE_ID, then ID, and MailAttachmentRefUpdate.update must
	 * supply its values in that same order.
	 */
	public static String getUpdateSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_MAIL_ATTACHMENT_REF SET ");
		sb.append("RESOURCE_ID");
		sb.append("=?");
		sb.append(" , ");
		sb.append("FILE_ID");
		sb.append("=?");
		sb.append(" WHERE ");
		sb.append("ID");
		sb.append("=?");
		return sb.toString();
	}
	
	public static String getDeleteSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_MAIL_ATTACHMENT_REF WHERE ");		
		sb.append("ID");
		sb.append("=?");
		return sb.toString();
	}
	
	public static String getDetailSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ID");
		sb.append(",");
		sb.append("RESOURCE_ID");
		sb.append(",");
		sb.append("FILE_ID");
		sb.append(" FROM PUB_MAIL_ATTACHMENT_REF WHERE ");		
		sb.append("ID");
		sb.append("=?");
		return sb.toString();
	}
	
	/**
	 * Loads one row by ID; its single declared VARCHAR parameter fills the only placeholder in
	 * detailSql.
	 */
	protected static class MailAttachmentRefDetail extends MappingSqlQuery {

		protected MailAttachmentRefDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Copies the three columns by name. docContent stays null and isDelete keeps its empty
		 * default, so a loaded object carries no document content.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MailAttachmentRef mailattachmentref = new MailAttachmentRef();
			mailattachmentref.setId(rs.getString("ID"));
			mailattachmentref.setResourceId(rs.getString("RESOURCE_ID"));
			mailattachmentref.setFileId(rs.getString("FILE_ID"));
			return mailattachmentref;

		}

		/**
		 * Passes the ID as the only argument to findObject and casts the result, so mapRow must
		 * keep returning MailAttachmentRef.
		 */
		public MailAttachmentRef load(String id) {
			return (MailAttachmentRef) findObject(new Object[] { id });
		}
	}

	protected static class MailAttachmentRefInsert extends SqlUpdate {

		protected MailAttachmentRefInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Values go in column order ID, RESOURCE_ID, FILE_ID to match insertSql; the ID comes from
		 * the object and is not generated here.
		 */
		public int insert(MailAttachmentRef mailattachmentref) {
			Object[] objs = new Object[] { mailattachmentref.getId(),
					mailattachmentref.getResourceId(),
					mailattachmentref.getFileId() };

			return this.update(objs);
		}

	}

	protected static class MailAttachmentRefUpdate extends SqlUpdate {

		protected MailAttachmentRefUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * ID goes last because it binds the WHERE clause, while the first two values fill the SET
		 * list.
		 */
		public int update(MailAttachmentRef mailattachmentref) {
			Object[] objs = new Object[] { mailattachmentref.getResourceId(),
					mailattachmentref.getFileId(), mailattachmentref.getId() };

			return this.update(objs);
		}
	}

	protected static class MailAttachmentRefDelete extends SqlUpdate {
		protected MailAttachmentRefDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int delete(String id) {
			Object[] objs = new Object[] { id };
			return this.update(objs);
		}
	}

	/**
	 * Removes every row for one resource ID, which may be zero or many rows, whereas
	 * MailAttachmentRefDelete matches a single ID.
	 */
	protected static class MailAttachmentRefDelete1 extends SqlUpdate {
		protected MailAttachmentRefDelete1(DataSource ds) {
			super(ds, "DELETE FROM PUB_MAIL_ATTACHMENT_REF WHERE RESOURCE_ID=?");
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int delete(String resourceId) {
			Object[] objs = new Object[] { resourceId };
			return this.update(objs);
		}
	}

	protected static class MailAttachmentRefQuery extends MappingSqlQuery {

		protected MailAttachmentRefQuery(DataSource ds) {
			super(
					ds,
					"SELECT ID,RESOURCE_ID,FILE_ID FROM PUB_MAIL_ATTACHMENT_REF WHERE RESOURCE_ID=?");
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MailAttachmentRef mailattachmentref = new MailAttachmentRef();
			mailattachmentref.setId(rs.getString("ID"));
			mailattachmentref.setResourceId(rs.getString("RESOURCE_ID"));
			mailattachmentref.setFileId(rs.getString("FILE_ID"));

			return mailattachmentref;

		}

		/**
		 * Returns the rows for a resource as a raw List of MailAttachmentRef built by mapRow; the
		 * cast assumes execute returns a List.
		 */
		public List getAll(String resourceId) {
			return (List) execute(new Object[] { resourceId });

		}

	}

	/**
	 * Each operation object is created once in initDao and shared by every later call on this DAO.
	 */
	private MailAttachmentRefDelete deleter = null;
	private MailAttachmentRefDelete1 deleter1 = null;
	private MailAttachmentRefInsert inserter = null;
	private MailAttachmentRefDetail finder = null;
	private MailAttachmentRefUpdate updater = null;
	private MailAttachmentRefQuery queryer = null;
	

	/**
	 * Each field is built only while still null, so a second call keeps the existing objects.
	 * compile runs after the constructor has declared every parameter.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new MailAttachmentRefDelete(this.getDataSource());
			deleter.compile();
		}
		if (deleter1 == null) {
			deleter1 = new MailAttachmentRefDelete1(this.getDataSource());
			deleter1.compile();
		}
		if (inserter == null) {
			inserter = new MailAttachmentRefInsert(this.getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new MailAttachmentRefDetail(this.getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new MailAttachmentRefUpdate(this.getDataSource());
			updater.compile();
		}
		if (queryer == null) {
			queryer = new MailAttachmentRefQuery(this.getDataSource());
			queryer.compile();
		}
		
	}

	/**
	 * The row count from delete is discarded, so callers cannot tell whether any row matched.
	 */
	public void deleteMailAttachmentRef(String id) {
		this.deleter.delete(id);
	}

	public void deleteMailAttachmentRefByResourceId(String resourceId) {
		this.deleter1.delete(resourceId);
	}

	public MailAttachmentRef getMailAttachmentRef(String id) {
		return (MailAttachmentRef) this.finder.load(id);
	}

	/**
	 * Returns the same object it was given and ignores the insert count.
	 */
	public MailAttachmentRef insertMailAttachmentRef(
			MailAttachmentRef mailattachmentref) {
		this.inserter.insert(mailattachmentref);
		return mailattachmentref;

	}

	/**
	 * Like insert, returns the argument unchanged and ignores how many rows matched its ID.
	 */
	public MailAttachmentRef updateMailAttachmentRef(
			MailAttachmentRef mailattachmentref) {
		this.updater.update(mailattachmentref);
		return mailattachmentref;
	}
	
	public List queryMailAttachmentRefsByresourceId(String resourceId) {
		return this.queryer.getAll(resourceId);
	}

}
