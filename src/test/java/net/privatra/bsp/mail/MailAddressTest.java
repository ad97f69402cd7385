/*
 * Covers the address book for the administrator. It checks categories, contacts and groups with
 * their duplicate checks, importing a department's staff, picking recipients from the organisation
 * tree, searching the book and the blacklist. Some rows go straight into the tables with jdbc,
 * through address(), so a test can start from a known book. The organisation rows the import needs
 * are shared with other modules and are deleted in a finally block. data() returns the last
 * request's html.data, which each run call replaces, so it is read before the next call.
 */
package net.privatra.bsp.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.mail.address.view.MailAddressCategoryView;
import net.privatra.bsp.mail.address.view.MailAddressView;
import net.privatra.bsp.mail.address.view.MailGroupCardRefView;
import net.privatra.util.Page;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** The address book, importing staff and picking from the organisation, search, the blacklist. */
public class MailAddressTest extends MailTestSupport {

	/**
	 * Returns the last request's html.data untyped; callers cast it to the view or Page the
	 * command produced.
	 */
	private static Object data() {
		return lastRequest.getAttribute("html.data");
	}

	/**
	 * Inserts straight into PUB_MAIL_ADDRESS. In these tests type "0" is a group, given a null
	 * email, and "1" is a single contact.
	 */
	private static void address(String id, String name, String email, String type, String categoryId) {
		jdbc.update("INSERT INTO PUB_MAIL_ADDRESS (ADDRESS_ID, ADDRESS_NAME, ADDRESS_EMAIL, ADDRESS_TYPE, CATEGORY_ID)"
				+ " VALUES (?,?,?,?,?)", id, name, email, type, categoryId);
	}

	@Test
	public void categoriesContactsAndGroupsAreKept() throws Exception {
		assertEquals("/WEB-INF/jsp/mail/address/category_form.jsp", run(session, "mailaddresscategory.cmd?method=forinsert").getForwardedUrl());
		// The new category belongs to the logged-in user, as the USER_ID check shows. Inserting
		// the same name again goes back to the form with an exists message.
		run(session, "mailaddresscategory.cmd?method=insert", "categoryName=T9 friends");
		assertEquals("增加地址类别成功！", message("message_insert"));
		String cat = ((MailAddressCategoryView) data()).getCategoryId();
		assertEquals("SUPERADMIN", jdbc.queryForObject("SELECT USER_ID FROM PUB_MAIL_ADDRESS_CATEGORY WHERE CATEGORY_ID=?", String.class, cat));
		assertEquals("/WEB-INF/jsp/mail/address/category_form.jsp",
				run(session, "mailaddresscategory.cmd?method=insert", "categoryName=T9 friends").getForwardedUrl());
		assertTrue(message("message").contains("已经存在"));

		assertEquals("/WEB-INF/jsp/mail/address/address_detail.jsp", run(session, "mailaddress.cmd?method=insert",
				"addressType=1", "categoryId=" + cat, "addressName=Ann", "addressEmail=ann@t9.test").getForwardedUrl());
		String ann = ((MailAddressView) data()).getAddressId();
		// A group (type 0) is inserted without an email; a second group of the same name is
		// refused with an exists message.
		run(session, "mailaddress.cmd?method=insert", "addressType=0", "categoryId=" + cat, "addressName=T9 team");
		String team = ((MailAddressView) data()).getAddressId();
		run(session, "mailaddress.cmd?method=insert", "addressType=0", "categoryId=" + cat, "addressName=T9 team");
		assertTrue(message("message").contains("已经存在"));

		// Linking the contact to the group stores a reference row whose CARD_ID is the contact's
		// id.
		assertEquals("/WEB-INF/jsp/mail/address/groupcardref_detail.jsp",
				run(session, "mailgroupcardref.cmd?method=insert", "groupId=" + team, "cardId=" + ann).getForwardedUrl());
		assertEquals(ann, jdbc.queryForObject("SELECT CARD_ID FROM PUB_MAIL_GROUP_CARD_REF WHERE ID=?", String.class,
				((MailGroupCardRefView) data()).getId()));
		assertEquals("/WEB-INF/jsp/mail/address/address_form.jsp?save=insertCardInGroup",
				run(session, "mailaddress.cmd?method=forInsertCardInGroup", "groupId=" + team).getForwardedUrl());
		// Here categoryId carries the group's id, yet the stored contact lands in the group's
		// category, as the next check shows.
		run(session, "mailaddress.cmd?method=insertCardInGroup", "addressType=1", "categoryId=" + team, "addressName=Ben",
				"addressEmail=ben@t9.test");
		assertEquals(cat, jdbc.queryForObject("SELECT CATEGORY_ID FROM PUB_MAIL_ADDRESS WHERE ADDRESS_EMAIL='ben@t9.test'", String.class));

		// writing to the group writes to its members
		run(session, "mailresource.cmd?method=getEmailAddresses", "GroupId=" + team);
		// Both members, the linked contact and the one added through the group, appear in
		// emailAddresses.
		String to = (String) lastRequest.getAttribute("emailAddresses");
		assertTrue(to, to.contains("ann@t9.test") && to.contains("ben@t9.test"));

		// Deleting the category also removes its addresses and the group's member references.
		MockHttpServletResponse resp = run(session, "mailaddresscategory.cmd?method=delete", "primaryKey=" + cat);
		assertEquals("/mailaccountgeneryquery.cmd", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_MAIL_ADDRESS WHERE CATEGORY_ID=?", cat));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_MAIL_GROUP_CARD_REF WHERE GROUP_ID=?", team));
	}

	@Test
	public void staffOfADepartmentIsImportedAndTheOrganisationOffersRecipients() throws Exception {
		// A category holding one group, the targets of the two imports below.
		jdbc.update("INSERT INTO PUB_MAIL_ADDRESS_CATEGORY (CATEGORY_ID, USER_ID, CATEGORY_NAME) VALUES ('T9IMC', 'SUPERADMIN', 'T9 import')");
		address("T9IMG", "T9 staff", null, "0", "T9IMC");
		try { // a staff member of department T9DEP, employee T9EMP, removed again: the organisation is shared
			// An organ, a structure node T9EMP, and a user in department T9DEP with that employee
			// and an email. The user's DEPARTMENT_ID is what ties it to the imports.
			jdbc.update("INSERT INTO PUB_ORGAN (ORGAN_ID, ORGAN_CODE, ORGAN_NAME, SHORT_NAME, ORGAN_TYPE, BEGIN_DATE, SCN, IN_USE)"
					+ " VALUES ('T9ORG', 'T9', 'T9 Staffer', 'T9', '8', '20000101', 1, '1')");
			jdbc.update("INSERT INTO PUB_STRU (STRU_ID, ORGAN_ID, ORGAN_ALIAS, STRU_TYPE, PARENT_ID, CORPORATION_ID, STRU_LEVEL,"
					+ " STRU_PATH, STRU_ORDER, GLOBAL_ORDER, BEGIN_DATE, SCN, IS_LEAF, IN_USE, DEPARTMENT_ID) VALUES ('T9EMP',"
					+ " 'T9ORG', 'T9 Staffer', '00', '00000001', '00000001', 2, '00000101#T9EMP', 1, 1, '20000101', 1, '1', '1', '00000001')");
			jdbc.update("INSERT INTO PUB_USERS (USER_ID, USER_NAME, ACCOUNT_STATUS, SECURITY_LEVEL, MAX_SESSIONS, CORPORATION_ID,"
					+ " DEPARTMENT_ID, EMPLOYEE_ID, E_MAIL) VALUES ('T9STAFF', 'T9 Staff', '11', 1, 1, '00000101', 'T9DEP', 'T9EMP',"
					+ " 'staff@t9.test')");

			// impOrgToTeam copies the department's users into the category as addresses named
			// after each user and carrying that user's email.
			MockHttpServletResponse resp = run(session, "mailaddress.cmd?method=impOrgToTeam", "departmentId=T9DEP", "categoryId=T9IMC");
			assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
			assertEquals("T9 Staff", jdbc.queryForObject("SELECT ADDRESS_NAME FROM PUB_MAIL_ADDRESS WHERE CATEGORY_ID='T9IMC'"
					+ " AND ADDRESS_EMAIL='staff@t9.test'", String.class));

			// insertOrganToMailAddressGroup makes the department's staff members of the group,
			// through an address holding the staff email.
			run(session, "mailaddress.cmd?method=insertOrganToMailAddressGroup", "struId=T9DEP", "addressGroupId=T9IMG");
			assertEquals("人员导入成功!", message("message"));
			assertEquals(1, count("SELECT COUNT(*) FROM PUB_MAIL_GROUP_CARD_REF R, PUB_MAIL_ADDRESS A WHERE R.GROUP_ID='T9IMG'"
					+ " AND R.CARD_ID=A.ADDRESS_ID AND A.ADDRESS_EMAIL='staff@t9.test'"));
		} finally {
			jdbc.update("DELETE FROM PUB_USERS WHERE USER_ID='T9STAFF'");
			jdbc.update("DELETE FROM PUB_STRU WHERE STRU_ID='T9EMP'");
			jdbc.update("DELETE FROM PUB_ORGAN WHERE ORGAN_ID='T9ORG'");
		}

		// getEmpRoot with parentId 00000101 returns a tree whose first node is that structure id.
		assertEquals("/WEB-INF/jsp/mail/address/org_tree.jsp",
				run(session, "mailaddress.cmd?method=getEmpRoot", "parentId=00000101").getForwardedUrl());
		assertEquals("00000101", ((Map) ((List) lastRequest.getAttribute("functree")).get(0)).get("struId"));
	}

	@Test
	public void addressBookIsSearchedByCategoryNameAndAddress() throws Exception {
		// Three contacts in one new category; two of their names start with "T9 Al".
		jdbc.update("INSERT INTO PUB_MAIL_ADDRESS_CATEGORY (CATEGORY_ID, USER_ID, CATEGORY_NAME) VALUES ('T9SC', 'SUPERADMIN', 'T9 search')");
		address("T9SC1", "T9 Alice", "alice@t9.test", "1", "T9SC");
		address("T9SC2", "T9 Albert", "al@t9.test", "1", "T9SC");
		address("T9SC3", "T9 Zed", "zed@t9.test", "1", "T9SC");
		// addressType=-1 searches every category: "T9 Al" matches two names and "zed@" matches one
		// email.
		assertEquals("/WEB-INF/jsp/mail/address/address_list.jsp", run(session, "mailaccountgeneryquery.cmd",
				"addressType=-1", "addressName=T9 Al", "addressEmail=").getForwardedUrl());
		assertEquals(2, ((Page) data()).getCount());
		run(session, "mailaccountgeneryquery.cmd", "addressType=-1", "addressName=", "addressEmail=zed@");
		assertEquals("T9 Zed", ((MailAddressView) ((Page) data()).getDatas().get(0)).getAddressName());
		// A category id in addressType limits the list to that category's three contacts; the
		// categories for the filter are supplied as well.
		run(session, "mailaccountgeneryquery.cmd", "addressType=T9SC", "addressName=", "addressEmail=");
		assertEquals(3, ((Page) data()).getCount());
		assertTrue(((List) lastRequest.getAttribute("MAILADDRESS_CATEGORY_COLLECTION")).size() > 1);
	}

	@Test
	public void blacklistIsKeptAndFedFromTheInbox() throws Exception {
		// The first insert saves and returns to the form; the same email again is refused, and no
		// second row is added.
		assertEquals("/WEB-INF/jsp/mail/address/blacklist_form.jsp",
				run(session, "mailblacklist.cmd?method=insert", "blacklistName=Junk", "blacklistEmail=junk@t9.test").getForwardedUrl());
		assertEquals("保存成功！", message("message"));
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_MAIL_BLACKLIST WHERE USER_ID='SUPERADMIN' AND BLACKLIST_EMAIL='junk@t9.test'"));
		run(session, "mailblacklist.cmd?method=insert", "blacklistName=Junk", "blacklistEmail=junk@t9.test");
		assertEquals("您加入的黑名单地址已经存在！", message("message"));
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_MAIL_BLACKLIST WHERE BLACKLIST_EMAIL='junk@t9.test'"));

		// insertForBlackList adds a sender from its name and mail values and returns to the inbox
		// list.
		MockHttpServletResponse resp = run(session, "mailblacklist.cmd?method=insertForBlackList", "primaryKey=T9X",
				"name=Spammer", "mail=spammer@t9.test");
		assertEquals("/mailfolderquery.cmd?mailType=0", resp.getForwardedUrl());
		String id = jdbc.queryForObject("SELECT BLACKLIST_ID FROM PUB_MAIL_BLACKLIST WHERE BLACKLIST_EMAIL='spammer@t9.test'", String.class);

		assertEquals("/WEB-INF/jsp/mail/address/blacklist_list.jsp", run(session, "mailblacklistquery.cmd").getForwardedUrl());
		int listed = ((Page) data()).getCount();
		// At least the two entries added above are listed.
		assertTrue(listed >= 2);
		resp = run(session, "mailblacklist.cmd?method=delete", "primaryKey=" + id);
		assertEquals("/mailblacklistquery.cmd", resp.getForwardedUrl());
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_MAIL_BLACKLIST WHERE BLACKLIST_ID=?", id));
	}
}
