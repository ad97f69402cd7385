/*
 * Round-trips a binary and a character large object through the lobService bean. A 70000-byte
 * stream and a two-line Chinese text are inserted, read back by their returned ids and compared
 * with the originals. Both rows are then deleted from PUB_BLOB_MEMO and PUB_CLOB_MEMO.
 */
package net.privatra.bsp.blobclob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import net.privatra.bsp.blobclob.service.ILobService;
import net.privatra.bsp.blobclob.view.BlobView;
import net.privatra.bsp.blobclob.view.ClobView;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.waf.ComponentFactory;

import org.junit.Test;

/** BLOB and CLOB storage through the lobService bean (DB2LobDao on MariaDB). */
public class LobServiceTest extends BspTestSupport {

	@Test
	public void blobAndClobAreStoredAndReadBack() throws Exception {
		ILobService lobs = (ILobService) ComponentFactory.getBean("lobService");
		// (byte) i cycles through all 256 byte values, so any shift or truncation of the 70000
		// bytes changes the comparison.
		byte[] bytes = new byte[70000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		BlobView blob = new BlobView();
		blob.setMemo(new ByteArrayInputStream(bytes));
		String blobId = lobs.insertBlob(blob).getId();
		assertNotNull(blobId);
		InputStream in = lobs.getBlob(blobId).getMemo();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// read() returns -1 at end of stream, so the loop copies exactly the stored length.
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}
		assertArrayEquals(bytes, out.toByteArray());

		ClobView clob = new ClobView();
		clob.setMemo(new StringReader("第一行\n第二行"));
		String clobId = lobs.insertClob(clob).getId();
		Reader r = lobs.getClob(clobId).getMemo();
		StringBuffer text = new StringBuffer();
		for (int c; (c = r.read()) != -1;) {
			text.append((char) c);
		}
		assertEquals("第一行\n第二行", text.toString());
		jdbc.update("DELETE FROM PUB_BLOB_MEMO WHERE ID=?", blobId);
		jdbc.update("DELETE FROM PUB_CLOB_MEMO WHERE ID=?", clobId);
	}
}
