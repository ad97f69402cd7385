/*
 * Runs the country, administrative-division, division-picker and workplace commands. It checks
 * forwarded pages, view objects, and the rows of PUB_COUNTRY, PUB_CANT and PUB_WORKPLACE. Each
 * test works on its own coded rows (T1, T91…, T81…, T71) and deletes them at the end, using the
 * existing country CN as the top parent. Refusals go through run() and assertRefused, so a refused
 * command is inspected rather than thrown.
 */
package net.privatra.bsp.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.view.CantView;
import net.privatra.bsp.organization.view.CountryView;
import net.privatra.bsp.organization.view.WorkplaceView;
import net.privatra.util.Page;

import org.junit.Test;

/** Countries, administrative divisions (and their pickers) and workplaces. */
public class PlaceCmdTest extends OrgTestSupport {

	@Test
	public void maintainCountries() throws Exception {
		// forinsert needs no parameters and just forwards to the empty form.
		assertEquals(ORG + "country_form.jsp", page("country.cmd?method=forinsert"));
		assertEquals(ORG + "country_detail.jsp", page("country.cmd?method=insert", "countryCode=T1",
				"countryName=测试国", "shortName=测", "inUse=1"));
		assertEquals("测试国", value("SELECT COUNTRY_NAME FROM PUB_COUNTRY WHERE COUNTRY_CODE='T1'"));
		assertEquals(QUERY, page("countryquery.cmd"));
		// The new country must appear in the query page's data.
		assertTrue(((Page) view()).getDatas().toString().contains("T1"));

		// a disabled country shows as disabled, and its edit form does not enable it again
		page("country.cmd?method=update", "countryCode=T1", "countryName=测试国", "shortName=测", "inUse=0");
		// inUse is stored exactly as posted, 0 here.
		assertEquals("0", value("SELECT IN_USE FROM PUB_COUNTRY WHERE COUNTRY_CODE='T1'"));
		// Reopening the edit form must keep inUse at 0 in the view.
		page("country.cmd?method=forupdate", "primaryKey=T1");
		assertEquals("0", ((CountryView) view()).getInUse());

		// The same countryCode T1 is refused a second time.
		run(session, "country.cmd?method=insert", "countryCode=T1", "countryName=again", "inUse=1");
		assertRefused("不能增加相同的国家");
		// Deleting a country redirects to the country query.
		assertEquals("/countryquery.cmd", page("country.cmd?method=delete", "primaryKey=T1"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_COUNTRY WHERE COUNTRY_CODE='T1'"));
	}

	@Test
	public void maintainDivisions() throws Exception {
		// A type-1 division sits directly below the country: at the top level superCode holds the
		// country code CN.
		assertEquals(ORG + "cant_detail.jsp", page("cant.cmd?method=insert", "cantCode=T91",
				"cantName=测试省", "cantType=1", "superCode=CN", "countryCode=CN", "inUse=1"));
		// T9101 is of type 2 and sits below T91, which is of type 1.
		page("cant.cmd?method=insert", "cantCode=T9101", "cantName=测试市", "cantType=2", "superCode=T91",
				"countryCode=CN", "inUse=1");
		assertEquals("T91", value("SELECT SUPER_CODE FROM PUB_CANT WHERE CANT_CODE='T9101'"));

		assertEquals(QUERY, page("cantquery.cmd"));
		assertTrue(((Page) view()).getDatas().toString().contains("T91"));
		// Filtering by superCode lists the children of T91. The parentCode attribute is the code
		// above T91, which is CN.
		page("cantquery.cmd", "superCode=T91");
		assertEquals("T9101", ((CantView) ((Page) view()).getDatas().get(0)).getCantCode());
		assertEquals("CN", lastRequest.getAttribute("parentCode"));

		page("cant.cmd?method=update", "cantCode=T9101", "cantName=改名市", "cantType=2", "superCode=T91",
				"countryCode=CN", "inUse=1");
		assertEquals("改名市", value("SELECT CANT_NAME FROM PUB_CANT WHERE CANT_CODE='T9101'"));

		// the rules: no division coded as a country, none twice, a child's type below its parent's, no delete of a parent
		run(session, "cant.cmd?method=insert", "cantCode=CN", "cantName=x", "cantType=1", "superCode=CN",
				"countryCode=CN");
		assertRefused("不能和国家代码一样");
		run(session, "cant.cmd?method=insert", "cantCode=T9101", "cantName=x", "cantType=3", "superCode=T91",
				"countryCode=CN");
		assertRefused("已经存在");
		// T9102 asks for type 1 under T91, itself type 1, so the types do not match; T9101 was
		// accepted earlier with type 2.
		run(session, "cant.cmd?method=insert", "cantCode=T9102", "cantName=x", "cantType=1", "superCode=T91",
				"countryCode=CN");
		assertRefused("类型不匹配");
		// T91 still holds T9101, and CN still holds T91, so both deletes are refused.
		run(session, "cant.cmd?method=delete", "primaryKey=T91");
		assertRefused("包含下级行政区");
		run(session, "country.cmd?method=delete", "primaryKey=CN");
		assertRefused("有下级行政区域");

		// The child goes first, which leaves T91 without children so its own delete then succeeds.
		assertEquals("/cantquery.cmd", page("cant.cmd?method=delete", "primaryKey=T9101", "superCode=T91"));
		page("cant.cmd?method=delete", "primaryKey=T91");
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_CANT WHERE CANT_CODE LIKE 'T91%'"));
	}

	@Test
	public void pickDivisions() throws Exception {
		// A two-level tree under CN is inserted by SQL for the pickers to show.
		jdbc.update("INSERT INTO PUB_CANT (CANT_CODE, CANT_NAME, CANT_TYPE, SUPER_CODE, COUNTRY_CODE, IN_USE)"
				+ " VALUES ('T81', '选择省', '1', 'CN', 'CN', '1'), ('T8101', '选择市', '2', 'T81', 'CN', '1')");
		assertEquals(ORG + "cant_help.jsp", page("cant.cmd?method=helpSelect"));
		// The first node of the picker's root list is the country row, matched here by its name.
		assertEquals(ORG + "cant_tree.jsp", page("cant.cmd?method=getHelpRoot"));
		assertEquals("中国", ((Map) ((List) lastRequest.getAttribute("cant_tree")).get(0)).get("cantName"));
		// The lowercase supercode parameter lists the children of T81, here only T8101.
		page("cant.cmd?method=getChoiceNode", "supercode=T81");
		Map node = (Map) ((List) lastRequest.getAttribute("cant_tree")).get(0);
		assertEquals("T8101", node.get("cantCode"));
		// The check-box variants of the picker are driven here, but only the forward of
		// getHelpRoot is checked.
		page("cant.cmd?method=getCheckNode", "supercode=T81");
		assertEquals(ORG + "cant_tree.jsp", page("cant.cmd?method=getHelpRoot", "isCheckBox=1"));

		// Looking up by the code T81 yields two grid rows, as many as the divisions inserted under
		// that code.
		assertEquals("/WEB-INF/jsp/query/canthelpquery.jsp", page("cant.cmd?method=getCantHelpByCode",
				"cantCode=T81"));
		assertEquals(2, ((List) lastRequest.getAttribute("flexgrid.data")).size());
		// The help query by superCode counts only T8101, and reports CN as the code above T81.
		assertEquals(QUERY, page("canthelpquery.cmd", "superCode=T81"));
		assertEquals("CN", lastRequest.getAttribute("parentCode"));
		assertEquals(1, ((Page) view()).getCount());
		jdbc.update("DELETE FROM PUB_CANT WHERE CANT_CODE LIKE 'T81%'");
	}

	@Test
	public void maintainWorkplaces() throws Exception {
		// A workplace refers to a division, and T71 is that division.
		jdbc.update("INSERT INTO PUB_CANT (CANT_CODE, CANT_NAME, CANT_TYPE, SUPER_CODE, COUNTRY_CODE, IN_USE)"
				+ " VALUES ('T71', '地点省', '1', 'CN', 'CN', '1')");
		// Neither id nor code is posted. The view shows that the generated id is also used as the
		// code, and that the division's name comes with it.
		assertEquals(ORG + "workplace_detail.jsp", page("workplace.cmd?method=insert",
				"workplaceName=测试地点", "cantCode=T71", "tel=123"));
		WorkplaceView w = (WorkplaceView) view();
		String id = w.getWorkplaceId();
		assertEquals(id, w.getWorkplaceCode());
		assertEquals("地点省", w.getCantName());
		assertEquals("123", value("SELECT TEL FROM PUB_WORKPLACE WHERE WORKPLACE_ID=?", id));

		// A later update replaces the code with WP1 while the id stays the same.
		page("workplace.cmd?method=update", "workplaceId=" + id, "workplaceCode=WP1", "workplaceName=改名",
				"cantCode=T71");
		assertEquals("WP1", value("SELECT WORKPLACE_CODE FROM PUB_WORKPLACE WHERE WORKPLACE_ID=?", id));
		page("workplace.cmd?method=detail", "primaryKey=" + id);
		assertEquals("改名", ((WorkplaceView) view()).getWorkplaceName());
		assertEquals(QUERY, page("workplacequery.cmd"));
		assertTrue(((Page) view()).getDatas().toString().contains("WP1"));

		// a division with workplaces and a workplace with organs stay
		run(session, "cant.cmd?method=delete", "primaryKey=T71");
		// Division T71 is refused for deletion while a workplace refers to it; next, the workplace
		// is refused while an organ refers to it.
		assertRefused("工作地点");
		// The organ row points at the workplace only for the refusal and is removed right after,
		// so that the real delete can go through.
		jdbc.update("INSERT INTO PUB_ORGAN (ORGAN_ID, ORGAN_NAME, ORGAN_TYPE, WORKPLACE_ID) VALUES ('T7ORGAN', 'x', '2', ?)",
				id);
		run(session, "workplace.cmd?method=delete", "primaryKey=" + id);
		assertRefused("引用当前工作地点");
		jdbc.update("DELETE FROM PUB_ORGAN WHERE ORGAN_ID='T7ORGAN'");

		// With no organ left, the delete succeeds and redirects to the workplace query.
		assertEquals("/workplacequery.cmd", page("workplace.cmd?method=delete", "primaryKey=" + id));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_WORKPLACE WHERE WORKPLACE_ID=?", id));
		// The division goes last, after its workplace.
		jdbc.update("DELETE FROM PUB_CANT WHERE CANT_CODE='T71'");
	}
}
