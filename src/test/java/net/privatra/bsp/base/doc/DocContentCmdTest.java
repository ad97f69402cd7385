/*
 * Stores a document through the docContentDomain bean, then downloads it through
 * doccontent.cmd?method=detail on an admin session. The test checks status 200, an attachment
 * content-disposition header with the stored file name, and a body equal to the stored bytes. The
 * row is then removed from PUB_DOC_CONTENT with jdbc.
 */
package net.privatra.bsp.base.doc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.domain.IDocContentDomain;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.waf.ComponentFactory;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** Downloading a document stored in PUB_DOC_CONTENT through doccontent.cmd. */
public class DocContentCmdTest extends BspTestSupport {

	@Test
	public void downloadStoredDocument() throws Exception {
		DocContent doc = new DocContent();
		doc.setFileName("t10.txt");
		doc.setFileType("txt");
		doc.setContent("stored bytes".getBytes("UTF-8"));
		String fileId = ((IDocContentDomain) ComponentFactory.getBean("docContentDomain")).insertDocContent(doc)
				.getFileId();

		MockHttpServletResponse resp = run(login(ADMIN, ADMIN_PASSWORD), "doccontent.cmd?method=detail",
				"fileId=" + fileId);
		assertEquals(200, resp.getStatus());
		// A failing command leaves its exception in the request attribute exception, so a null
		// value shows the download ran without error.
		assertNull(lastRequest.getAttribute("exception"));
		assertEquals("attachment; filename=t10.txt", resp.getHeader("content-disposition"));
		assertArrayEquals("stored bytes".getBytes("UTF-8"), resp.getContentAsByteArray());
		jdbc.update("DELETE FROM PUB_DOC_CONTENT WHERE FILE_ID=?", fileId);
	}
}
