/*
 * Builds the common-parameter service by hand, without the web layer. It gets a JDBC DAO on the
 * test data source, a transaction template over that same data source and a fresh DictService. The
 * DAO and the service are each initialised with afterPropertiesSet after their setters. The single
 * test inserts, reads, updates, pages and deletes TEST. parameters, and expects reading a deleted
 * code to throw BaseRuntimeException.
 */
package net.privatra.bsp.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.base.common.dao.jdbc.CommonParmsJdbcDao;
import net.privatra.bsp.base.common.service.support.CommonParmsServiceImpl;
import net.privatra.bsp.base.common.view.CommonParmsView;
import net.privatra.bsp.test.TestDatabase;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.waf.ext.service.dict.DictService;

import org.junit.Test;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/** Maintain common parameters through the service, the JDBC DAO and the framework's JDBC objects on MariaDB. */
public class CommonParmsServiceTest {

	/**
	 * The note is derived from the code, so only code, name and value vary between calls.
	 */
	private static CommonParmsView view(String code, String name, String value) {
		CommonParmsView v = new CommonParmsView();
		v.setParmsCode(code);
		v.setParmsName(name);
		v.setParmsValue(value);
		v.setNote("note " + code);
		return v;
	}

	@Test
	public void insertReadUpdatePageDelete() throws Exception {
		DataSource ds = TestDatabase.getDataSource();
		CommonParmsJdbcDao dao = new CommonParmsJdbcDao();
		dao.setDataSource(ds);
		dao.afterPropertiesSet();
		CommonParmsServiceImpl service = new CommonParmsServiceImpl();
		service.setCommonParmsDao(dao);
		service.setTransactionTemplate(new TransactionTemplate(new DataSourceTransactionManager(ds)));
		service.setDictService(new DictService());
		service.afterPropertiesSet();

		service.insertCommonParms(view("TEST.SMTP", "smtp server", "localhost"));
		service.insertCommonParms(view("TEST.POP3", "pop3 server", "pop.local"));
		assertEquals("localhost", service.getCommonParmsView("TEST.SMTP").getParmsValue());

		service.updateCommonParms(view("TEST.SMTP", "smtp server", "mail.local"));
		assertEquals("mail.local", service.getCommonParmsView("TEST.SMTP").getParmsValue());

		// Query values are String arrays, the shape of a servlet request's parameter map, and
		// parms_nameSearch filters by name so that only TEST.POP3 matches.
		Map query = new HashMap();
		query.put("parms_nameSearch", new String[] { "pop3 server" });
		Page page = service.getAllCommonParms(new RowSelection(0, 10), query);
		assertEquals(1, page.getCount());
		assertEquals("TEST.POP3", ((CommonParmsView) page.getDatas().get(0)).getParmsCode());
		query.clear();
		query.put("parms_codeSearch", new String[] { "TEST." });
		// getCount gives the total of matching rows, 2 here, regardless of the one-row selection,
		// and the selection (1, 1) still yields exactly one row.
		assertEquals(2, service.getAllCommonParms(new RowSelection(0, 1), query).getCount());
		assertEquals(1, service.getAllCommonParms(new RowSelection(1, 1), query).getDatas().size());

		service.deleteCommonParms("TEST.SMTP");
		try {
			service.getCommonParmsView("TEST.SMTP");
			fail("a deleted parameter is still read");
		} catch (BaseRuntimeException expected) {
		}
	}
}
