/*
 * Runs UrlTransform on a small database and checks that each URL_NAMES entry becomes its own
 * PUB_URLS row. Every row keeps its resource's RESOURCE_ID and FUNCTION_ID and is numbered from
 * PUB_IDTABLE.
 */
package net.privatra.bsp.tools;

import static org.junit.Assert.assertEquals;

import net.privatra.bsp.tools.urltransform.UrlTransform;

import org.junit.Test;

/** UrlTransform splits the URLs of a few resources into PUB_URLS. */
public class UrlTransformTest {

	@Test
	public void everyUrlOfAResourceBecomesARow() throws Exception {
		ToolDatabase db = new ToolDatabase("PUB_RESOURCES", "PUB_URLS", "PUB_IDTABLE");
		try {
			// R1's list splits on the semicolon into two URLs, and the query string stays with
			// b.cmd.
			db.jdbc.update("INSERT INTO PUB_RESOURCES (RESOURCE_ID, RESOURCE_NAME, URL_NAMES, SECURITY_LEVEL, FUNCTION_ID) VALUES"
					+ " ('R1', 'r1', 'a.cmd;b.cmd?method=x', 0, 'F1'), ('R2', 'r2', 'c.cmd', 0, 'F2')");
			// Only three rows are expected afterwards, so this old row must be removed.
			db.jdbc.update("INSERT INTO PUB_URLS (URL_ID, URL_NAME) VALUES ('old', 'old.cmd')");
			// No prefix and length 4, so the counter value 1 becomes URL_ID 0001.
			db.jdbc.update("INSERT INTO PUB_IDTABLE (ID_ID, ID_VALUE, IS_PREFIX, ID_LENGTH, IS_SUFFIX) VALUES ('URL_ID', 1, '0', 4, '0')");
			db.run(UrlTransform.class);

			assertEquals("[{URL_ID=0001, URL_NAME=a.cmd, RESOURCE_ID=R1, FUNCTION_ID=F1}, "
					+ "{URL_ID=0002, URL_NAME=b.cmd?method=x, RESOURCE_ID=R1, FUNCTION_ID=F1}, "
					+ "{URL_ID=0003, URL_NAME=c.cmd, RESOURCE_ID=R2, FUNCTION_ID=F2}]", db.jdbc.queryForList(
					"SELECT URL_ID, URL_NAME, RESOURCE_ID, FUNCTION_ID FROM PUB_URLS ORDER BY URL_ID").toString());
			// Three ids, 1 to 3, were used, so the counter moves on to 4.
			assertEquals(4, (int) db.jdbc.queryForObject("SELECT ID_VALUE FROM PUB_IDTABLE", Integer.class));
		} finally {
			db.drop();
		}
	}
}
