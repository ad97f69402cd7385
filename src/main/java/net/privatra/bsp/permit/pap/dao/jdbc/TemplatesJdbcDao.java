/*
 * Maps the PUB_TEMPLATES table to Template objects. Five prepared statement objects, created and
 * compiled once in initDao and kept in fields, handle lookup by id, insert, rename, delete and
 * listing. Each public method passes its argument to one of them, and both queries map TEMPLATE_ID
 * and TEMPLATE_NAME through their own mapRow.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.ITemplatesDao;
import net.privatra.bsp.permit.pap.data.Template;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ITemplatesDao 接口的JDBC实现类
 */
public class TemplatesJdbcDao extends BaseJdbcDao implements ITemplatesDao {
	private static Log log = LogFactory.getLog(TemplatesJdbcDao.class);

	protected static class TemplatesDetail extends MappingSqlQuery {
		protected TemplatesDetail(DataSource ds) {
			// The key lookup carries an ORDER BY TEMPLATE_NAME, which changes nothing when the id
			// matches one row.
			super(
					ds,
					"SELECT TEMPLATE_ID, TEMPLATE_NAME FROM PUB_TEMPLATES WHERE TEMPLATE_ID=? ORDER BY TEMPLATE_NAME");

			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Template template = new Template();
			template.setTemplateId(rs.getString("TEMPLATE_ID"));
			template.setTemplateName(rs.getString("TEMPLATE_NAME"));

			return template;
		}

		public Template load(String templateId) {
			return (Template) findObject(new Object[] {
				templateId
			});
		}

	}

	protected static class TemplatesInsert extends SqlUpdate {
		protected TemplatesInsert(DataSource ds) {
			super(ds,
					"INSERT INTO PUB_TEMPLATES (TEMPLATE_ID,TEMPLATE_NAME "
							+ ") VALUES(?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(Template template) {
			// The values follow the column list: TEMPLATE_ID first, then TEMPLATE_NAME.
			Object[] objs = new Object[] { template.getTemplateId(),
					template.getTemplateName(), };
			return super.update(objs);
		}
	}

	protected static class TemplatesUpdate extends SqlUpdate {
		protected TemplatesUpdate(DataSource ds) {
			super(ds,
					"UPDATE PUB_TEMPLATES SET TEMPLATE_NAME=? WHERE TEMPLATE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(Template template) {
			// The name comes first for SET and the id last for WHERE, the reverse of the insert
			// order.
			Object[] objs = new Object[] { template.getTemplateName(),
					template.getTemplateId(), };
			return super.update(objs);
		}
	}

	protected static class TemplatesDelete extends SqlUpdate {
		protected TemplatesDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_TEMPLATES WHERE TEMPLATE_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String templateId) {
			Object[] objs = new Object[] { 
					templateId };
			return super.update(objs);
		}
	}

	/**
	 * Returns all templates sorted by TEMPLATE_NAME, with no filter.
	 */
	protected static class TemplatesQuery extends MappingSqlQuery {
		protected TemplatesQuery(DataSource ds) {
			super(ds,
					"SELECT TEMPLATE_ID, TEMPLATE_NAME FROM PUB_TEMPLATES ORDER BY TEMPLATE_NAME");

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Template template = new Template();
			template.setTemplateId(rs.getString("TEMPLATE_ID"));
			template.setTemplateName(rs.getString("TEMPLATE_NAME"));

			return template;
		}
	}

	/**
	 * These stay null until initDao runs. The public methods use them directly, so initDao must
	 * come first.
	 */
	private TemplatesDelete deleter = null;
	private TemplatesInsert inserter = null;
	private TemplatesDetail finder = null;
	private TemplatesUpdate updater = null;
	private TemplatesQuery queryer = null;

	/**
	 * Each statement is built only when its field is null, so repeated calls reuse the compiled
	 * objects. Compiling fixes each SQL text and its parameter types before use.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new TemplatesDelete(getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new TemplatesInsert(getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new TemplatesDetail(getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new TemplatesUpdate(getDataSource());
			updater.compile();
		}

		if (queryer == null) {
			queryer = new TemplatesQuery(getDataSource());
			queryer.compile();
			
		}
	}

	public void delete(String templateId) {
		deleter.delete(templateId);
	}

	public Template get(String templateId) {
		return finder.load(templateId);
	}

	/**
	 * The inserted-row count is dropped, and the caller gets back the same object.
	 */
	public Template insert(Template template) {
		inserter.insert(template);

		return template;
	}

	/**
	 * Only TEMPLATE_NAME changes, and the given object is returned whether or not a row matched.
	 */
	public Template update(Template template) {
		updater.update(template);

		return template;
	}

	public List getAllTemplates() {
		return queryer.execute();
	}

}
