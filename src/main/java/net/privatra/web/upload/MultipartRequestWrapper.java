/*
 * Parses a multipart request once, in the constructor, into text fields and uploaded files, which
 * then back the parameter getters. Text parts are read as strings in the request encoding, and
 * file parts are copied into UploadFile objects. getParameter, getParameterValues and
 * getParameterNames see the text fields only, while getParameterMap also holds the files.
 */
package net.privatra.web.upload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.Part;

/**
 * multipart/form-data 请求的包装（Servlet 3.1 的 getParts()，servlet 需配置 multipart-config）。
 * 普通字段为 String[] 参数；文件字段在 getParameterMap() 中为 UploadFile[]，
 * 未选择文件的文件字段被忽略。
 */
public class MultipartRequestWrapper extends HttpServletRequestWrapper {
	/** 普通字段：名称到 String[] */
	private Map fields = new LinkedHashMap();

	/** 普通字段与文件字段：名称到 String[] 或 UploadFile[] */
	private Map parameters = new LinkedHashMap();

	public MultipartRequestWrapper(HttpServletRequest request) throws IOException, ServletException {
		super(request);
		// UTF-8 is used when the request declares no encoding.
		String encoding = request.getCharacterEncoding() == null ? "UTF-8" : request.getCharacterEncoding();
		Map fieldLists = new LinkedHashMap();
		Map fileLists = new LinkedHashMap();
		for (Iterator it = request.getParts().iterator(); it.hasNext();) {
			Part part = (Part) it.next();
			String fileName = part.getSubmittedFileName();
			// A null submitted file name marks a plain form field.
			if (fileName == null) {
				valueList(fieldLists, part.getName()).add(read(part.getInputStream(), encoding));
			} else if (fileName.length() > 0) {
				// A file input with no file chosen sends an empty name and is skipped above. Here
				// the path is cut off: "C:\docs\a.txt" gives "a.txt", and "a.txt" stays "a.txt"
				// since -1 + 1 is 0.
				fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
				valueList(fileLists, part.getName()).add(
						new UploadFile(fileName, part.getContentType(), part.getInputStream()));
			}
		}
		for (Iterator it = request.getParameterMap().entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// Names that also appear among the multipart text fields are skipped, so the multipart
			// values replace the container's values.
			if (!fieldLists.containsKey(entry.getKey())) {
				fields.put(entry.getKey(), entry.getValue());
			}
		}
		for (Iterator it = fieldLists.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			List list = (List) entry.getValue();
			fields.put(entry.getKey(), list.toArray(new String[list.size()]));
		}
		parameters.putAll(fields);
		// Files are added after the text fields, so a file field that shares a text field's name
		// replaces it in getParameterMap only.
		for (Iterator it = fileLists.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			List list = (List) entry.getValue();
			parameters.put(entry.getKey(), list.toArray(new UploadFile[list.size()]));
		}
	}

	private static List valueList(Map map, String name) {
		List list = (List) map.get(name);
		if (list == null) {
			list = new ArrayList();
			map.put(name, list);
		}
		return list;
	}

	private static String read(InputStream in, String encoding) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// An unknown encoding name raises UnsupportedEncodingException, which makes the
			// constructor fail.
			return out.toString(encoding);
		} finally {
			in.close();
		}
	}

	public String getParameter(String name) {
		String[] values = (String[]) fields.get(name);
		// An empty array is treated like a missing field and gives null.
		return values == null || values.length == 0 ? null : values[0];
	}

	public String[] getParameterValues(String name) {
		return (String[]) fields.get(name);
	}

	public Enumeration getParameterNames() {
		return Collections.enumeration(fields.keySet());
	}

	/**
	 * @return 普通字段为 String[]，文件字段为 UploadFile[]
	 */
	public Map getParameterMap() {
		// Every call returns the same internal map.
		return parameters;
	}
}
