/*
 * Round-trips member trees through the stru.cmd Excel commands. It builds members with
 * StruCmdTest.add, exports one subtree as an HSSF workbook, writes the same workbook back below
 * another member, and checks the result in PUB_STRU and PUB_ORGAN by SQL. Uploads go through
 * importStru, which posts a multipart request and gathers the handler's messages, so each test
 * asserts on the success and failure counts in that text. Each test uses its own member names, and
 * the name-based queries depend on that.
 */
package net.privatra.bsp.organization;

import static net.privatra.bsp.organization.StruCmdTest.ROOT;
import static net.privatra.bsp.organization.StruCmdTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MessageHandler;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;

/** Export a member's underlings to Excel and import them back, with the templates under templetforserver/. */
public class StruExcelTest extends OrgTestSupport {

	/** posts the workbook to importStru below struId with the template isgenId */
	static String importStru(String struId, String isgenId, byte[] xls) throws Exception {
		// The session field and the request and run helpers come from the superclass; the forward
		// to success.jsp is asserted before any message is read, so a refused import stops here.
		MockHttpServletRequest req = request(session, "/stru.cmd");
		req.setContentType("multipart/form-data; boundary=x");
		req.addPart(new MockPart("uploadFile", "import.xls", xls));
		req.addParameter("method", "importStru");
		req.addParameter("struId", struId);
		req.addParameter("isgenId", isgenId);
		req.addParameter("organType", "2");
		assertEquals("/WEB-INF/jsp/common/success.jsp", run(req).getForwardedUrl());
		StringBuilder sb = new StringBuilder();
		// Messages are read off lastRequest, the request the run just handled, and joined one per
		// line, so a caller can look for a count with contains whatever their order.
		for (Object m : ((MessageHandler) lastRequest.getAttribute("jframe.message")).getMessages().values()) {
			sb.append(((Message) m).getText()).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void exportAndImportBack() throws Exception {
		// Three levels: the exported member, one child and one grandchild.
		String from = add(ROOT, "2", "导出部").getStruId();
		String office = add(from, "2", "导出一科").getStruId();
		add(office, "2", "导出小组");
		MockHttpServletResponse resp = run(session, "stru.cmd?method=forExport", "struId=" + from);
		assertTrue(resp.getHeader("Content-Disposition"), resp.getHeader("Content-Disposition").contains(".xls"));
		HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(resp.getContentAsByteArray()));
		Sheet sheet = wb.getSheetAt(0);
		// Layout of the exported sheet: the exported member's name sits in row 0, column 5, and
		// its underlings' names follow from row 3 on in column 2, one row each.
		assertEquals("导出部", sheet.getRow(0).getCell(5).getStringCellValue());
		assertEquals("导出一科", sheet.getRow(3).getCell(2).getStringCellValue());
		assertEquals("导出小组", sheet.getRow(4).getCell(2).getStringCellValue());

		// the exported file goes below another member: both levels arrive with new ids and their own codes
		String to = add(ROOT, "2", "导入部").getStruId();
		assertEquals(ORG + "stru_import.jsp", page("stru.cmd?method=forImport", "struId=" + to));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		// The expected count of 2 matches the two underling rows; the member named in row 0 is not
		// counted among them.
		String messages = importStru(to, "2", out.toByteArray());
		assertTrue(messages, messages.contains("导入成功：2条"));
		// STRU_PATH holds ids joined by '#', so the prefix ROOT#to# finds the new child below the
		// target; the grandchild is then found by the child's new id anywhere in its path.
		String office2 = value("SELECT S.STRU_ID FROM PUB_STRU S, PUB_ORGAN O WHERE S.ORGAN_ID=O.ORGAN_ID"
				+ " AND O.ORGAN_NAME='导出一科' AND S.STRU_PATH LIKE ?", ROOT + "#" + to + "#%");
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_STRU S, PUB_ORGAN O WHERE S.ORGAN_ID=O.ORGAN_ID"
				+ " AND O.ORGAN_NAME='导出小组' AND S.STRU_PATH LIKE ?", "%#" + office2 + "#%"));
	}

	@Test
	public void importOneLevel() throws Exception {
		String to = add(ROOT, "2", "简单导入部").getStruId();
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet();
		// A hand-built sheet: row 0 holds only a header cell, rows 1 and 2 give a name in column
		// 1, and row 2 alone also sets column 2 to "9", the value that makes that row fail.
		sheet.createRow(0).createCell(0).setCellValue("机构编码");
		sheet.createRow(1).createCell(1).setCellValue("简单一科");
		sheet.createRow(2).createCell(1).setCellValue("简单二科");
		sheet.getRow(2).createCell(2).setCellValue("9");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		String messages = importStru(to, "0", out.toByteArray());
		// a row of an unknown organ type fails alone
		assertTrue(messages, messages.contains("导入成功：1条") && messages.contains("导入失败：1条"));
		// The row that left column 2 empty ends up with ORGAN_TYPE '2', the same value importStru
		// posts as organType.
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_STRU S, PUB_ORGAN O WHERE S.ORGAN_ID=O.ORGAN_ID"
				+ " AND O.ORGAN_NAME='简单一科' AND O.ORGAN_TYPE='2' AND S.STRU_PATH LIKE ?", "%#" + to + "#%"));
		// an imported member belongs to the department it is imported under
		assertEquals(value("SELECT ORGAN_ID FROM PUB_STRU WHERE STRU_ID=?", to), value("SELECT S.DEPARTMENT_ID"
				+ " FROM PUB_STRU S, PUB_ORGAN O WHERE S.ORGAN_ID=O.ORGAN_ID AND O.ORGAN_NAME='简单一科'"));
	}
}
