/*
 * Tests the organisation tree commands: browsing, adding, editing, reordering, deleting and
 * merging members, matrix structures, HR events, versions and the demo employee form. The static
 * add() drives the screens in the order a user passes them: the parent's detail, the organ-type
 * choice, then the insert form. It reuses the code, dates and first department that form offers,
 * and the other test classes import it together with ROOT. Structure paths join member ids with
 * '#' from the root down. Each command's request attributes and html.data view are read straight
 * after it, so the call order matters.
 */
package net.privatra.bsp.organization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.demo.organization.view.EmployeeView;
import net.privatra.bsp.organization.view.StruRuleView;
import net.privatra.bsp.organization.view.StruVersionView;
import net.privatra.bsp.organization.view.StruView;

import net.privatra.util.Page;

import org.junit.Test;

/** The organisation tree: browsing, the members' jobs and the pickers (stru.cmd, struinsert.cmd). */
public class StruCmdTest extends OrgTestSupport {
	/**
	 * The root member of the tree below which the tests add their members; the other organisation
	 * tests use it too.
	 */
	static final String ROOT = "00000101";

	/** adds a member below parent as the screens do (its detail, the organ type, the form); returns it */
	static StruView add(String parent, String organType, String name, String... more) throws Exception {
		// Only the view and departmentCollection of the last page are read; the two pages before
		// it walk the screens a user passes through first.
		page("stru.cmd?method=detailProxy", "primaryKey=" + parent);
		page("struinsert.cmd?method=forInsertOrganType", "primaryKey=" + parent);
		page("struinsert.cmd?method=forInsertProxy", "primaryKey=" + parent, "organType=" + organType);
		StruView form = (StruView) view();
		// An empty department list sends departmentId with an empty value; otherwise the first
		// offered department's id is sent.
		List depts = (List) lastRequest.getAttribute("departmentCollection");
		String[] params = { "parentStruId=" + parent, "organType=" + organType, "organName=" + name,
				"organCode=" + form.getOrganCode(), "beginDate=" + form.getBeginDate(), "endDate=" + form.getEndDate(),
				"departmentId=" + (depts.isEmpty() ? "" : ((Map) depts.get(0)).get("departmentId")) };
		// Extra parameters, such as hrEventType, are appended after the standard ones in a single
		// array.
		String[] all = new String[params.length + more.length];
		System.arraycopy(params, 0, all, 0, params.length);
		System.arraycopy(more, 0, all, params.length, more.length);
		// The insert must forward to the member detail page, whose view is the new member returned
		// to the caller.
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=insert", all));
		return (StruView) view();
	}

	@Test
	public void browseTree() throws Exception {
		// getroot puts the top level into functree, and its first node is the root company,
		// matched by name.
		assertEquals(ORG + "stru_tree.jsp", page("stru.cmd?method=getroot"));
		List tree = (List) lastRequest.getAttribute("functree");
		assertEquals("集团公司", ((StruView) tree.get(0)).getOrganName());
		StruView dept = add(ROOT, "2", "浏览部");
		// getnode lists the children of ROOT, which must now include the new department's id.
		page("stru.cmd?method=getnode", "parentId=" + ROOT);
		assertTrue(lastRequest.getAttribute("functree").toString(), ((List) lastRequest.getAttribute("functree"))
				.toString().contains(dept.getStruId()));
	}

	/**
	 * Reads one column of the organ behind a member by joining PUB_ORGAN to PUB_STRU on ORGAN_ID.
	 * The column name is concatenated into the SQL text, and callers pass literal names.
	 */
	static String organ(String struId, String column) {
		return value("SELECT O." + column + " FROM PUB_ORGAN O, PUB_STRU S WHERE O.ORGAN_ID=S.ORGAN_ID AND S.STRU_ID=?",
				struId);
	}

	@Test
	public void maintainMembers() throws Exception {
		StruView dept = add(ROOT, "2", "维护部");
		String id = dept.getStruId();
		assertEquals("2", organ(id, "ORGAN_TYPE"));
		// A first-level member's path is the parent's path, a '#', then its own id, for example
		// 00000101#id.
		assertEquals(ROOT + "#" + id, value("SELECT STRU_PATH FROM PUB_STRU WHERE STRU_ID=?", id));
		// Once it has a child, the root is no longer a leaf and IS_LEAF reads "0".
		assertEquals("0", value("SELECT IS_LEAF FROM PUB_STRU WHERE STRU_ID=?", ROOT));
		// the rules of the organ types offer the insert form its organ types
		page("struinsert.cmd?method=forInsertProxy", "primaryKey=" + ROOT, "organType=2");
		List options = (List) lastRequest.getAttribute("organTypeOptions");
		// The rules allow five organ types below ROOT, and the first of them is type 1.
		assertEquals(5, options.size());
		assertEquals("1", ((StruRuleView) options.get(0)).getTargetRef());

		// The form view's fields are posted back unchanged in the update, except the name.
		assertEquals(ORG + "stru_form.jsp", page("stru.cmd?method=forUpdateProxy", "primaryKey=" + id));
		StruView form = (StruView) view();
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=update", "struId=" + id, "organId="
				+ form.getOrganId(), "organType=2", "organCode=" + form.getOrganCode(), "organName=改名部",
				"struType=00", "parentId=" + form.getParentId(), "corporationId=" + form.getCorporationId(),
				"struLevel=2", "struPath=" + form.getStruPath(), "struOrder=" + form.getStruOrder(), "globalOrder="
						+ form.getGlobalOrder(), "beginDate=" + form.getBeginDate(), "endDate=" + form.getEndDate()));
		assertEquals("改名部", organ(id, "ORGAN_NAME"));
		// After the update, REFRESHID names the parent, ROOT.
		assertEquals(ROOT, lastRequest.getAttribute("REFRESHID"));

		String a = add(id, "2", "甲科").getStruId();
		String b = add(id, "2", "乙科").getStruId();
		// The change-order tree for id lists exactly its two children, a and b.
		assertEquals(ORG + "stru_tree.jsp", page("stru.cmd?method=getChangeOrderRoot", "primaryKey=" + id));
		assertEquals(2, ((List) lastRequest.getAttribute("functree")).size());
		// newOrderList gives the new sequence, b before a, so b's STRU_ORDER must end lower than
		// a's. count() reads each single order value as an int.
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=changeStruOrder", "parentId=" + id,
				"newOrderList=" + b + "," + a));
		assertTrue(count("SELECT STRU_ORDER FROM PUB_STRU WHERE STRU_ID=?", b) < count(
				"SELECT STRU_ORDER FROM PUB_STRU WHERE STRU_ID=?", a));

		// forDelete forwards to the confirm page. delete then forwards to the parent's detail, so
		// the view's id is id.
		assertEquals(ORG + "stru_delete.jsp", page("stru.cmd?method=forDelete", "primaryKey=" + a));
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=delete", "primaryKey=" + a));
		assertEquals(id, ((StruView) view()).getStruId());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_STRU WHERE STRU_ID=?", a));
		// Deleting a member removes it from PUB_STRU but leaves at least one row for it in
		// PUB_STRU_HIST.
		assertTrue(count("SELECT COUNT(*) FROM PUB_STRU_HIST WHERE STRU_ID=?", a) > 0);
		// id still holds child b, so its delete is refused; the legal-entity root ROOT cannot be
		// deleted either.
		run(session, "stru.cmd?method=delete", "primaryKey=" + id);
		assertRefused("包含下级成员");
		run(session, "stru.cmd?method=delete", "primaryKey=" + ROOT);
		assertRefused("不能撤销该法人实体");
	}

	/** renames a member through its edit form */
	static void rename(String struId, String name) throws Exception {
		// Opens the current form and posts every field back unchanged except organName,
		// departmentId included.
		page("stru.cmd?method=forUpdateProxy", "primaryKey=" + struId);
		StruView f = (StruView) view();
		page("stru.cmd?method=update", "struId=" + struId, "organId=" + f.getOrganId(), "organType=" + f.getOrganType(),
				"organCode=" + f.getOrganCode(), "organName=" + name, "struType=" + f.getStruType(), "parentId="
						+ f.getParentId(), "corporationId=" + f.getCorporationId(), "struLevel=" + f.getStruLevel(),
				"struPath=" + f.getStruPath(), "struOrder=" + f.getStruOrder(), "globalOrder=" + f.getGlobalOrder(),
				"beginDate=" + f.getBeginDate(), "endDate=" + f.getEndDate(), "departmentId=" + f.getDepartmentId());
	}

	@Test
	public void legalEntityGetsItsPublicAccount() throws Exception {
		// Organ type 1 is a legal entity. Adding one creates a PUB_USERS row keyed by the member's
		// STRU_ID with IS_CPUBLIC "1", and deleting the member removes that row.
		String corp = add(ROOT, "1", "子公司").getStruId();
		assertEquals("1", value("SELECT IS_CPUBLIC FROM PUB_USERS WHERE USER_ID=?", corp));
		page("stru.cmd?method=delete", "primaryKey=" + corp);
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_USERS WHERE USER_ID=?", corp));
	}

	@Test
	public void addExistingOrganAndMerge() throws Exception {
		// A matrix structure type T5, with IS_MATRIX "1", and its root member T5ROOT on organ
		// 00000001 are inserted by SQL.
		jdbc.update("INSERT INTO PUB_STRU_TYPE (STRU_TYPE, TYPE_NAME, ROOT_ID, IS_DEFAULT, IN_USE, IS_APPLY_RULE,"
				+ " IS_MATRIX, IS_KEEP_RECORD) VALUES ('T5', '矩阵', 'T5ROOT', '0', '1', '0', '1', '0')");
		jdbc.update("INSERT INTO PUB_STRU (STRU_ID, ORGAN_ID, ORGAN_ALIAS, STRU_TYPE, PARENT_ID, CORPORATION_ID,"
				+ " STRU_LEVEL, STRU_PATH, STRU_ORDER, GLOBAL_ORDER, BEGIN_DATE, SCN, IS_LEAF, IN_USE, DEPARTMENT_ID)"
				+ " VALUES ('T5ROOT', '00000001', '矩阵根', 'T5', '-1', '00000001', 1, 'T5ROOT', 200, 1, '20000101', 1,"
				+ " '1', '1', '00000001')");
		// The department first exists in the default tree below ROOT.
		StruView dept = add(ROOT, "2", "矩阵部");
		// getAddMemberRoot exposes T5ROOT as parentId for the add page.
		assertEquals(ORG + "stru_tree.jsp", page("stru.cmd?method=getAddMemberRoot", "primaryKey=T5ROOT"));
		assertEquals("T5ROOT", lastRequest.getAttribute("parentId"));
		// primaryKey here is an organ id, not a member id. add places that existing organ under
		// T5ROOT as a second member, of type T5.
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=add", "parentId=T5ROOT", "primaryKey="
				+ dept.getOrganId()));
		// LEFT(…, 7) takes exactly the seven characters of "T5ROOT#", so the new member's path
		// must start with the matrix root.
		assertEquals("T5ROOT#", value("SELECT LEFT(STRU_PATH, 7) FROM PUB_STRU WHERE ORGAN_ID=? AND STRU_TYPE='T5'",
				dept.getOrganId()));
		// The default tree is not a matrix, so an organ already in it is refused a second place
		// under ROOT.
		run(session, "stru.cmd?method=add", "parentId=" + ROOT, "primaryKey=" + dept.getOrganId());
		assertRefused("不支持矩阵制");

		// merging moves a member below another
		String from = add(ROOT, "2", "原部").getStruId();
		String moved = add(from, "2", "迁移科").getStruId();
		String to = add(ROOT, "2", "新部").getStruId();
		// END_DATE is read before the merge so it can be compared afterwards.
		String end = value("SELECT END_DATE FROM PUB_STRU WHERE STRU_ID=?", moved);
		// getMergeRoot records the member being moved as fromStruId; getMergeNode then lists the
		// candidate targets below ROOT for it.
		assertEquals(ORG + "stru_tree.jsp", page("stru.cmd?method=getMergeRoot", "primaryKey=" + moved));
		assertEquals(moved, lastRequest.getAttribute("fromStruId"));
		page("stru.cmd?method=getMergeNode", "parentId=" + ROOT, "fromStruId=" + moved);
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=mergeTo", "fromStruId=" + moved, "toStruId=" + to));
		// The moved member's path is rebuilt under the target: ROOT#to#moved.
		assertEquals(ROOT + "#" + to + "#" + moved, value("SELECT STRU_PATH FROM PUB_STRU WHERE STRU_ID=?", moved));
		// the moved member keeps its end date; only the history records the merge
		assertEquals(end, value("SELECT END_DATE FROM PUB_STRU WHERE STRU_ID=?", moved));
		// Exactly one history row for moved has IN_USE "0".
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_STRU_HIST WHERE STRU_ID=? AND IN_USE='0'", moved));
		// to is now moved's parent, so moving to below moved is refused.
		run(session, "stru.cmd?method=mergeTo", "fromStruId=" + to, "toStruId=" + moved);
		assertRefused("不能成为自身的上下级");
	}

	@Test
	public void memberAtAnEventAndAtAVersion() throws Exception {
		// Event type 2T1 of organ type 2 lets add() send hrEventType and hrEventMemo, which
		// records an event for the new member.
		jdbc.update("INSERT INTO PUB_HR_EVENT_TYPE (EVENT_TYPE, ORGAN_TYPE, TYPE_NAME, IS_SYS) VALUES ('2T1', '2', '成立', '0')");
		String id = add(ROOT, "2", "旧名部", "hrEventType=2T1", "hrEventMemo=成立").getStruId();
		String eventId = value("SELECT EVENT_ID FROM PUB_HR_EVENT WHERE STRU_ID=? AND EVENT_TYPE='2T1'", id);
		// The version taken now marks the state before the rename; its generated id is read from
		// the view.
		assertEquals(ORG + "struversion_detail.jsp", page("struversion.cmd?method=insert", "versionNote=改名前"));
		String version = ((StruVersionView) view()).getVersion();
		rename(id, "新名部");

		// versionDetail shows the member as it stood at that version, still under the old name
		// after the rename.
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=versionDetail", "primaryKey=" + id,
				"version=" + version));
		assertEquals("旧名部", ((StruView) view()).getOrganName());
		// eventDetail shows the member as it stood at its event, also under the old name.
		assertEquals(ORG + "stru_detail.jsp", page("stru.cmd?method=eventDetail", "primaryKey=" + eventId));
		assertEquals("旧名部", ((StruView) view()).getOrganName());
		// The history tree at the version lists the old name, while the current tree lists only
		// the new one.
		assertEquals(ORG + "stru_tree.jsp", page("stru.cmd?method=getHistRoot", "version=" + version));
		page("stru.cmd?method=getHistNode", "parentId=" + ROOT, "version=" + version);
		assertTrue(names().contains("旧名部"));
		page("stru.cmd?method=getnode", "parentId=" + ROOT);
		assertTrue(names().contains("新名部") && !names().contains("旧名部"));
	}

	/**
	 * Joins the organ names of the functree nodes, each followed by a comma (for example "a,b,"),
	 * for the contains() checks.
	 */
	static String names() {
		StringBuilder sb = new StringBuilder();
		for (Object o : (List) lastRequest.getAttribute("functree")) {
			sb.append(((StruView) o).getOrganName()).append(',');
		}
		return sb.toString();
	}

	@Test
	public void maintainVersions() throws Exception {
		assertEquals(ORG + "struversion_form.jsp", page("struversion.cmd?method=forinsert"));
		// The version id is given here, and its END_SCN must equal the current SCN value in
		// PUB_SCN_INFO.
		page("struversion.cmd?method=insert", "version=V2099", "versionUser=测试", "versionNote=年底");
		assertEquals("年底", value("SELECT VERSION_NOTE FROM PUB_STRU_VERSION WHERE VERSION='V2099'"));
		assertEquals(value("SELECT VAL FROM PUB_SCN_INFO WHERE PARAM='SCN'"),
				value("SELECT END_SCN FROM PUB_STRU_VERSION WHERE VERSION='V2099'"));
		// Inserting V2099 a second time is refused.
		run(session, "struversion.cmd?method=insert", "version=V2099");
		assertRefused("已经存在");
		page("struversion.cmd?method=update", "version=V2099", "versionUser=测试", "versionNote=年中");
		assertEquals("年中", value("SELECT VERSION_NOTE FROM PUB_STRU_VERSION WHERE VERSION='V2099'"));
		assertEquals(QUERY, page("struversionquery.cmd"));
		assertTrue(((Page) view()).getDatas().toString().contains("V2099"));
		// method=query just redirects to the version query command, as delete does.
		assertEquals("/struversionquery.cmd", page("struversion.cmd?method=query"));
		assertEquals("/struversionquery.cmd", page("struversion.cmd?method=delete", "primaryKey=V2099"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_STRU_VERSION WHERE VERSION='V2099'"));
	}

	@Test
	public void demoEmployees() throws Exception {
		String dept = add(ROOT, "2", "演示部").getStruId();
		page("stru.cmd?method=detailProxy", "primaryKey=" + dept);
		// Organ type 99999 makes forInsertProxy forward to stru_form.jsp with an EmployeeView as
		// its view.
		assertEquals(ORG + "stru_form.jsp", page("struinsert.cmd?method=forInsertProxy", "primaryKey=" + dept,
				"organType=99999"));
		EmployeeView form = (EmployeeView) view();
		// Employees are inserted through employee.cmd; tel and qq land in PUB_EXAMPLE_ORGAN, keyed
		// by the organ id.
		assertEquals(ORG + "stru_detail.jsp", page("employee.cmd?method=insert", "parentStruId=" + dept,
				"organType=99999", "organName=演示员工", "organCode=" + form.getOrganCode(), "beginDate="
						+ form.getBeginDate(), "endDate=" + form.getEndDate(), "tel=12345", "qq=678"));
		EmployeeView emp = (EmployeeView) view();
		assertEquals("12345", value("SELECT TEL FROM PUB_EXAMPLE_ORGAN WHERE ORGAN_ID=?", emp.getOrganId()));
		// The employee's member detail shows the qq value stored at insert.
		page("stru.cmd?method=detailProxy", "primaryKey=" + emp.getStruId());
		assertEquals("678", ((EmployeeView) view()).getQq());
		assertEquals(ORG + "stru_form.jsp", page("stru.cmd?method=forUpdateProxy", "primaryKey=" + emp.getStruId()));
		EmployeeView f = (EmployeeView) view();
		// The update posts the form's values back with a new tel.
		page("employee.cmd?method=update", "struId=" + f.getStruId(), "organId=" + f.getOrganId(), "organType=99999",
				"organCode=" + f.getOrganCode(), "organName=演示员工", "struType=00", "parentId=" + f.getParentId(),
				"corporationId=" + f.getCorporationId(), "departmentId=" + f.getDepartmentId(), "struLevel="
						+ f.getStruLevel(), "struPath=" + f.getStruPath(), "struOrder=" + f.getStruOrder(),
				"globalOrder=" + f.getGlobalOrder(), "beginDate=" + f.getBeginDate(), "endDate=" + f.getEndDate(),
				"tel=54321");
		assertEquals("54321", value("SELECT TEL FROM PUB_EXAMPLE_ORGAN WHERE ORGAN_ID=?", emp.getOrganId()));
		// Deleting the employee forwards to a member detail and removes its PUB_EXAMPLE_ORGAN row.
		assertEquals(ORG + "stru_detail.jsp", page("employee.cmd?method=delete", "primaryKey=" + emp.getStruId()));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_EXAMPLE_ORGAN WHERE ORGAN_ID=?", emp.getOrganId()));
	}
}
