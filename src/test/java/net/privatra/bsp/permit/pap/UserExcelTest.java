/*
 * Exports the root organisation's users to an .xls file and reads it back with Apache POI. It then
 * fills the import template with one user and uploads it to user.cmd's importUser. The upload is
 * built by hand as a multipart request and sent through a CommandServlet behind the
 * permissionFilter bean, because a file part has to go on the request. The imported user's name
 * and department are then checked in PUB_USERS.
 */
package net.privatra.bsp.permit.pap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import javax.servlet.Filter;

import net.privatra.waf.CommandServlet;
import net.privatra.waf.ComponentFactory;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletConfig;

/** Export an organisation's users to Excel and import users from the shipped template. */
public class UserExcelTest extends PapTestSupport {

	@Test
	public void exportAndImport() throws Exception {
		MockHttpServletResponse resp = run(admin(), "user.cmd?method=forExportUser", "struId=" + ROOT);
		// The export is sent as a download, so the header starts with attachment.
		assertTrue(resp.getHeader("Content-Disposition").startsWith("attachment"));
		HSSFWorkbook exported = new HSSFWorkbook(new ByteArrayInputStream(resp.getContentAsByteArray()));
		String text = "";
		// Joins column 0 of each row with ;, and the check looks for SUPERADMIN followed by ;.
		// Cell toString gives the text of a string cell.
		for (Row row : exported.getSheetAt(0)) {
			text += row.getCell(0) + ";";
		}
		assertTrue(text, text.contains("SUPERADMIN;"));
		// Row 0, column 1 of the export holds the organisation id that was asked for.
		assertEquals(ROOT, exported.getSheetAt(0).getRow(0).getCell(1).getStringCellValue());

		// the import template filled with one user from its detail row on
		FileInputStream in = new FileInputStream("src/main/webapp/templetforserver/简单的用户导入模板.xls");
		HSSFWorkbook wb = new HSSFWorkbook(in);
		in.close();
		Sheet sheet = wb.getSheetAt(0);
		String[] user = { "U6I1", "pw6i1", "01", "导入用户", "u6i1@mail.test", "", "", "13800000000", "" };
		for (int i = 0; i < user.length; i++) {
			// Writes the values across the template's third row. getCell returns null for a cell
			// the template lacks, and setCellValue would then throw.
			sheet.getRow(2).getCell(i).setCellValue(user[i]);
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		wb.write(file);
		wb.close();

		// lastRequest is set by hand so the helpers and checks see this request. The parameters go
		// on the request directly, and only the file travels as the uploadFile part.
		MockHttpServletRequest req = request(admin(), "user.cmd");
		req.setContentType("multipart/form-data; boundary=x");
		req.addParameter("method", "importUser");
		req.addParameter("struId", ROOT);
		// After import the user is found under U6I1, the id taken from the sheet.
		req.addParameter("isgenId", "0");
		req.addPart(new MockPart("uploadFile", "users.xls", file.toByteArray()));
		lastRequest = req;
		resp = new MockHttpServletResponse();
		CommandServlet servlet = new CommandServlet();
		servlet.init(new MockServletConfig(servletContext, "command"));
		// The chain runs the permission filter first and the servlet last.
		new MockFilterChain(servlet, (Filter) ComponentFactory.getBean("permissionFilter")).doFilter(req, resp);
		assertEquals("/WEB-INF/jsp/common/success.jsp", resp.getForwardedUrl());
		assertEquals("导入用户", jdbc.queryForObject("SELECT USER_NAME FROM PUB_USERS WHERE USER_ID='U6I1'", String.class));
		// The department comes from struId, not from the sheet.
		assertEquals(ROOT, jdbc.queryForObject("SELECT DEPARTMENT_ID FROM PUB_USERS WHERE USER_ID='U6I1'", String.class));
	}
}
