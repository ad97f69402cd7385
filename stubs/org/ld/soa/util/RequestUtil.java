/*
 * A small stand-in for the unavailable org.ld library, written from its callers
 * (UserCmd, StruCmd). Only the members used there.
 */
package org.ld.soa.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Request and response helpers for commands.
 */
public final class RequestUtil {

	private static final int DEFAULT_PAGE_SIZE = 20;

	private RequestUtil() {
	}

	/**
	 * Sends file to the client as an attachment named fileName.
	 */
	public static void downFile(HttpServletResponse response, String fileName, File file) throws IOException {
		String name = URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"; filename*=UTF-8''" + name);
		response.setContentLength((int) file.length());
		InputStream in = new FileInputStream(file);
		try {
			OutputStream out = response.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.flush();
		} finally {
			in.close();
		}
	}

	/**
	 * Rows asked for by the request parameters pageNo (1-based, default 1) and pageSize (default 20).
	 */
	public static RowSelection getRowSelection(HttpServletRequest req) {
		int pageNo = intParam(req, "pageNo", 1);
		int pageSize = intParam(req, "pageSize", DEFAULT_PAGE_SIZE);
		return new RowSelection((pageNo - 1) * pageSize, pageSize);
	}

	/**
	 * Hands the page to the view as request attribute "html.data".
	 */
	public static void setPage(HttpServletRequest req, Page page) {
		req.setAttribute("html.data", page);
	}

	private static int intParam(HttpServletRequest req, String name, int def) {
		String s = req.getParameter(name);
		return s == null || s.trim().length() == 0 ? def : Integer.parseInt(s.trim());
	}
}
