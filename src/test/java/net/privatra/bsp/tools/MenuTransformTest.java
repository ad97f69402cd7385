/*
 * Runs MenuTransform as a separate process on a small database and checks only the rows it leaves
 * behind. The classic menu tree in PUB_MENU becomes type 01 in PUB_MENU_SYS and PUB_MENU_SYSITEM,
 * with parents relinked to the new ids. Both id counters in PUB_IDTABLE must end up past the ids
 * the tool used.
 */
package net.privatra.bsp.tools;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.tools.menutransform.MenuTransform;

import org.junit.Test;

/** MenuTransform turns a small classic menu into the system menu type 01. */
public class MenuTransformTest {

	@Test
	public void theClassicMenuBecomesTheDefaultSystemMenu() throws Exception {
		// Only these five tables are copied; LIKE copies their structure without any rows.
		ToolDatabase db = new ToolDatabase("PUB_MENU", "PUB_MENU_TYPE", "PUB_MENU_SYS", "PUB_MENU_SYSITEM", "PUB_IDTABLE");
		try {
			// Three rows form a chain: 0 is the root with parent -1, 1 is a group with a null
			// TYPE, and 2 is an item carrying FUNCTION1, OPTIONS and FUNCTION2.
			db.jdbc.update("INSERT INTO PUB_MENU (ID, TITLE, TEXT, TYPE, FUNCTION1, TARGET, PARENT, SEQ, OPTIONS, FUNCTION2) VALUES"
					+ " (0, '根', '根', '0', NULL, 'main', -1, 0, NULL, NULL), (1, '组', '组', NULL, NULL, 'main', 0, 1, NULL, NULL),"
					+ " (2, '项', '项', '1', 'R1', 'main', 1, 2, 'a:b', 'F1')");
			// queryForObject later throws unless exactly one row is left, so this old current type
			// must be gone.
			db.jdbc.update("INSERT INTO PUB_MENU_TYPE (TYPE_ID, TYPE_NAME, IS_CURRENT) VALUES ('9', 'old', '1')");
			// the program has taken item ids ahead of the system menu's: the tool numbers from the larger counter
			db.jdbc.update("INSERT INTO PUB_IDTABLE (ID_ID, ID_VALUE, ID_PREFIX, IS_PREFIX, ID_LENGTH, IS_SUFFIX)"
					+ " VALUES ('MENU_SYS_ID', 1, 'S', '1', 6, '0'), ('MENU_ID', 100, 'S', '1', 6, '0')");
			// The tool's printed output is ignored; only the database is checked.
			db.run(MenuTransform.class);

			assertEquals("01 默认 1", db.jdbc.queryForObject(
					"SELECT CONCAT_WS(' ', TYPE_ID, TYPE_NAME, IS_CURRENT) FROM PUB_MENU_TYPE", String.class));
			List<Map<String, Object>> sys = db.jdbc.queryForList(
					"SELECT MENU_SYS_ID, MENU_ID, TYPE_ID, MENU_ALIAS, PARENT_ID, SEQ FROM PUB_MENU_SYS ORDER BY MENU_SYS_ID");
			// The larger counter, MENU_ID at 100, is used with prefix S and length 6, so the nodes
			// become S00100 to S00102. Parent 0 maps to S00100, 1 maps to S00101, and -1 stays.
			assertEquals("[{MENU_SYS_ID=S00100, MENU_ID=S00100, TYPE_ID=01, MENU_ALIAS=根, PARENT_ID=-1, SEQ=0}, "
					+ "{MENU_SYS_ID=S00101, MENU_ID=S00101, TYPE_ID=01, MENU_ALIAS=组, PARENT_ID=S00100, SEQ=1}, "
					+ "{MENU_SYS_ID=S00102, MENU_ID=S00102, TYPE_ID=01, MENU_ALIAS=项, PARENT_ID=S00101, SEQ=2}]", sys.toString());
			// The null TYPE comes out as 0; FUNCTION1 becomes VALUE and FUNCTION2 becomes
			// FUNCTION_ID.
			assertEquals("{TEXT=组, TYPE=0, VALUE=null, FUNCTION_ID=null}", db.jdbc.queryForMap(
					"SELECT TEXT, TYPE, VALUE, FUNCTION_ID FROM PUB_MENU_SYSITEM WHERE MENU_ID='S00101'").toString());
			assertEquals("{TEXT=项, TYPE=1, VALUE=R1, OPTIONS=a:b, FUNCTION_ID=F1}", db.jdbc.queryForMap(
					"SELECT TEXT, TYPE, VALUE, OPTIONS, FUNCTION_ID FROM PUB_MENU_SYSITEM WHERE MENU_ID='S00102'").toString());
			// menusysitem.cmd numbers items from MENU_ID, menusys.cmd nodes from MENU_SYS_ID: both go on after the tool's ids
			assertEquals("[103, 103]", db.jdbc.queryForList("SELECT ID_VALUE FROM PUB_IDTABLE", Integer.class).toString());
		} finally {
			db.drop();
		}
	}
}
