/*
 * Drives the HR event-type and HR event commands through page() and run() on the shared logged-in
 * session. It then checks each outcome three ways: the forwarded JSP, the request attributes, and
 * direct SQL on PUB_HR_EVENT_TYPE and PUB_HR_EVENT. Some rows are set up through the commands and
 * others by plain JDBC inserts, so a maintainer can see both paths reach the same tables.
 */
package net.privatra.bsp.organization;

import static net.privatra.bsp.organization.StruCmdTest.ROOT;
import static net.privatra.bsp.organization.StruCmdTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.organization.view.HrEventTypeView;
import net.privatra.bsp.organization.view.HrEventView;
import net.privatra.util.Page;

import org.junit.Test;

/** HR event types per organ type and the HR events of a member. */
public class HrEventCmdTest extends OrgTestSupport {

	@Test
	public void maintainEventTypes() throws Exception {
		assertEquals(ORG + "hreventtype_form.jsp", page("hreventtype.cmd?method=forinsert", "organType=2"));
		// forinsert seeds the form view's event type with the organ type passed, here "2", which
		// the code of a new type must start with.
		assertEquals("2", ((HrEventTypeView) view()).getEventType());
		assertEquals(ORG + "hreventtype_detail.jsp", page("hreventtype.cmd?method=insert", "eventType=2T9",
				"organType=2", "typeName=撤并", "isSys=0"));
		// The insert is checked in the table itself, not only through the forwarded detail page.
		assertEquals("撤并", value("SELECT TYPE_NAME FROM PUB_HR_EVENT_TYPE WHERE EVENT_TYPE='2T9'"));
		page("hreventtype.cmd?method=update", "eventType=2T9", "organType=2", "typeName=合并", "isSys=0");
		assertEquals("合并", value("SELECT TYPE_NAME FROM PUB_HR_EVENT_TYPE WHERE EVENT_TYPE='2T9'"));
		assertEquals(QUERY, page("hreventtypequery.cmd", "organType=2"));
		// The query page holds a Page whose data list, turned into a string, must mention the new
		// code.
		assertTrue(((Page) view()).getDatas().toString().contains("2T9"));

		// the event form of a member offers the types of the member's organ type (HrEventTypeInterceptor)
		String dept = add(ROOT, "2", "事件类型部").getStruId();
		// Opening the member's detail first follows the screens in the same order add() does
		// before the event form is asked for.
		page("stru.cmd?method=detailProxy", "primaryKey=" + dept);
		assertEquals(ORG + "hrevent_form.jsp", page("hrevent.cmd?method=forinsert", "struId=" + dept));
		// The options list must hold 2T9 because dept was added with organ type 2, the same organ
		// type the new event type belongs to.
		assertTrue(lastRequest.getAttribute("hrEventTypeOptions").toString().contains("2T9"));

		// the code starts with the organ type; system types stay; deleting a type deletes its events
		run(session, "hreventtype.cmd?method=insert", "eventType=6T9", "organType=2", "typeName=x", "isSys=0");
		assertRefused("开头");
		// IS_SYS '1' makes 2T8 a system type, which the delete below must refuse. The row is
		// removed by SQL at the end of the test.
		jdbc.update("INSERT INTO PUB_HR_EVENT_TYPE (EVENT_TYPE, ORGAN_TYPE, TYPE_NAME, IS_SYS) VALUES ('2T8', '2', '预制', '1')");
		run(session, "hreventtype.cmd?method=delete", "primaryKey=2T8", "organType=2");
		assertRefused("系统预制");
		// An event of type 2T9 is recorded so that deleting the type can be shown to remove its
		// events as well.
		page("hrevent.cmd?method=insert", "struId=" + dept, "eventType=2T9", "eventDate=20240102");
		// A successful type delete forwards to the type query JSP, whose grid data must no longer
		// mention 2T9.
		assertEquals("/WEB-INF/jsp/query/hreventtypequery.jsp", page("hreventtype.cmd?method=delete",
				"primaryKey=2T9", "organType=2"));
		assertTrue(!lastRequest.getAttribute("flexgrid.data").toString().contains("2T9"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_HR_EVENT WHERE EVENT_TYPE='2T9'"));
		jdbc.update("DELETE FROM PUB_HR_EVENT_TYPE WHERE EVENT_TYPE='2T8'");
	}

	@Test
	public void maintainEvents() throws Exception {
		// 2T7 belongs to organ type 2, the organ type of the member added next, so the event
		// insert can use it.
		jdbc.update("INSERT INTO PUB_HR_EVENT_TYPE (EVENT_TYPE, ORGAN_TYPE, TYPE_NAME, IS_SYS) VALUES ('2T7', '2', '调整', '0')");
		String dept = add(ROOT, "2", "事件部").getStruId();
		assertEquals(ORG + "hrevent_detail.jsp", page("hrevent.cmd?method=insert", "struId=" + dept,
				"eventType=2T7", "eventDate=20240103", "eventMemo=一次调整"));
		// The detail view carries both the type name for 2T7 and the generated event id that the
		// later steps use as the key.
		HrEventView e = (HrEventView) view();
		assertEquals("调整", e.getEventTypeName());
		assertEquals("2T7", value("SELECT EVENT_TYPE FROM PUB_HR_EVENT WHERE EVENT_ID=?", e.getEventId()));
		assertEquals(QUERY, page("hreventquery.cmd", "struId=" + dept));
		// The member is new, so its one event makes the page count exactly 1.
		assertEquals(1, ((Page) view()).getCount());

		page("hrevent.cmd?method=update", "eventId=" + e.getEventId(), "struId=" + dept, "eventType=2T7",
				"eventDate=20240104", "eventMemo=改过");
		assertEquals("改过", value("SELECT EVENT_MEMO FROM PUB_HR_EVENT WHERE EVENT_ID=?", e.getEventId()));
		// Deleting an event redirects to the event query command instead of forwarding to a JSP.
		assertEquals("/hreventquery.cmd", page("hrevent.cmd?method=delete", "primaryKey=" + e.getEventId(),
				"struId=" + dept));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_HR_EVENT WHERE STRU_ID=?", dept));
		// The event query needs struId; without it the command is refused.
		run(session, "hreventquery.cmd");
		assertRefused("缺少必要的参数");
	}
}
