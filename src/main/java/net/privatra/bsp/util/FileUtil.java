/*
 * Stores each log as one line of URL-encoded key=value pairs in a per-day file under path, and
 * reads lines back as Maps of Strings. write appends, read, find and getSession parse whole files,
 * and delete removes files in a day range. Every public method is synchronized on the instance, so
 * calls through one FileUtil never interleave; separate instances writing to the same directory
 * are not coordinated.
 */
package net.privatra.bsp.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 安全审计日志的文件存储：每天一个文件（yyyyMMdd.log），每条日志一行，
 * 行内为 URL 编码的"字段名=值"，以 &amp; 分隔。读出的值都是字符串。
 */
public class FileUtil {

	private static Log log = LogFactory.getLog(FileUtil.class);

	private static final String SUFFIX = ".log";

	private static final String ENCODING = "UTF-8";

	/** 日志文件目录 */
	private String path = System.getProperty("java.io.tmpdir") + File.separator
			+ "bsp-securitylog";

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 把一条日志追加到指定日期的文件中。
	 * @param map 字段名到值
	 * @param day 日期（yyyyMMdd）
	 */
	public synchronized void write(Map map, String day) {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			// Entries with a null value are left out, so they read back as missing keys rather
			// than as the text "null".
			if (e.getValue() == null)
				continue;
			if (sb.length() > 0)
				sb.append('&');
			// Keys and values are both URL-encoded, which escapes '&', '=' and line breaks; e.g.
			// the value "a&b" is stored as "a%26b", which keeps each record on one line and the
			// pairs separable.
			sb.append(encode(String.valueOf(e.getKey()))).append('=')
					.append(encode(String.valueOf(e.getValue())));
		}
		File dir = new File(path);
		// Creates the directory on the first write; the boolean result is ignored, and a directory
		// that still does not exist shows up as the IOException below.
		dir.mkdirs();
		Writer w = null;
		try {
			// The true flag opens the file in append mode, so each call adds one line at the end
			// of day + ".log"; day is used as given, while dayFiles strips non-digits from its
			// bounds.
			w = new OutputStreamWriter(new FileOutputStream(new File(dir, day
					+ SUFFIX), true), ENCODING);
			w.write(sb.toString());
			w.write('\n');
		} catch (IOException e) {
			throw new RuntimeException("写安全日志文件出错：" + day, e);
		} finally {
			close(w);
		}
	}

	/**
	 * 删除起止日期（含）之间的日志文件。
	 */
	public synchronized void delete(String fromDay, String toDay) {
		// A failed delete is only logged; the loop goes on with the remaining files and the method
		// does not throw.
		File[] files = dayFiles(fromDay, toDay);
		for (int i = 0; i < files.length; i++) {
			if (!files[i].delete())
				log.warn("无法删除安全日志文件：" + files[i]);
		}
	}

	/**
	 * @return 指定日期中 LOG_ID 为 logId 的日志，没有时返回 null
	 */
	public synchronized Map read(String day, String logId) {
		// Only the file of that one day is read; a missing file gives an empty list, and the
		// method then returns null.
		List list = readFile(new File(path, day + SUFFIX));
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			// Returns the first matching line in file order, and a null logId never matches.
			if (logId != null && logId.equals(map.get("LOG_ID")))
				return map;
		}
		return null;
	}

	/**
	 * 按条件查找日志；为 null、空串或 "%"（全部，LogTypes.ALL）的条件不参与过滤。
	 * @param beginDay 开始日期
	 * @param endDay 截止日期
	 * @param type 日志类型
	 * @param corpId 单位
	 * @param userId 用户
	 * @param ip 客户端地址
	 * @return 日志（Map）列表
	 */
	public synchronized List find(String beginDay, String endDay, String type,
			String corpId, String userId, String ip) {
		List result = new ArrayList();
		File[] files = dayFiles(beginDay, endDay);
		for (int i = 0; i < files.length; i++) {
			List list = readFile(files[i]);
			for (int j = 0; j < list.size(); j++) {
				Map map = (Map) list.get(j);
				// All four conditions must hold; e.g. type "%" with userId "u1" keeps every record
				// of u1 within the day range.
				if (matches(map, "LOG_TYPE", type)
						&& matches(map, "CORPORATION_ID", corpId)
						&& matches(map, "USER_ID", userId)
						&& matches(map, "REMOTEADDR", ip))
					result.add(map);
			}
		}
		return result;
	}

	/**
	 * @return 某次会话的全部日志
	 */
	public synchronized List getSession(String sessionId) {
		List result = new ArrayList();
		// With no bounds, every log file in the directory is parsed before filtering by
		// SESSION_ID; the nested call to the synchronized find is allowed because the lock is
		// reentrant.
		List all = find(null, null, null, null, null, null);
		for (int i = 0; i < all.size(); i++) {
			Map map = (Map) all.get(i);
			if (sessionId != null && sessionId.equals(map.get("SESSION_ID")))
				result.add(map);
		}
		return result;
	}

	private static boolean matches(Map map, String key, String value) {
		// A record that lacks the key matches only when the condition is unrestricted.
		return value == null || value.length() == 0 || "%".equals(value) || value.equals(map.get(key));
	}

	/** 起止日期（含）之间的日志文件，按日期排序；日期可带分隔符，为空表示不限。 */
	private File[] dayFiles(String fromDay, String toDay) {
		final String from = toDay(fromDay);
		final String to = toDay(toDay);
		// listFiles returns null when the directory is missing or cannot be read, and that case
		// becomes an empty result.
		File[] files = new File(path).listFiles();
		if (files == null)
			return new File[0];
		List list = new ArrayList();
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (!name.endsWith(SUFFIX))
				continue;
			String day = name.substring(0, name.length() - SUFFIX.length());
			// A plain string comparison works because the names and bounds are eight-digit
			// yyyyMMdd, where text order equals date order; both bounds are inclusive.
			if ((from == null || day.compareTo(from) >= 0)
					&& (to == null || day.compareTo(to) <= 0))
				list.add(files[i]);
		}
		File[] result = (File[]) list.toArray(new File[list.size()]);
		// File compares by path name, so files from the one directory come out in ascending day
		// order.
		Arrays.sort(result);
		return result;
	}

	private static String toDay(String text) {
		if (text == null)
			return null;
		// A value in yyyy-MM-dd HH:mm:ss form loses its separators and becomes fourteen digits,
		// which the next line cuts to the first eight, its yyyyMMdd part.
		String digits = text.replaceAll("[^0-9]", "");
		if (digits.length() == 0)
			return null;
		return digits.length() > 8 ? digits.substring(0, 8) : digits;
	}

	private List readFile(File file) {
		List list = new ArrayList();
		// A missing or non-regular file reads as an empty list, which read, find and getSession
		// treat as having no records.
		if (!file.isFile())
			return list;
		BufferedReader r = null;
		try {
			r = new BufferedReader(new InputStreamReader(new FileInputStream(file),
					ENCODING));
			String line;
			while ((line = r.readLine()) != null) {
				if (line.length() == 0)
					continue;
				Map map = new HashMap();
				// Splitting on '&' is reliable because write encoded every literal '&' inside keys
				// and values.
				String[] pairs = line.split("&");
				for (int i = 0; i < pairs.length; i++) {
					int eq = pairs[i].indexOf('=');
					// Pairs with no '=' or with an empty key are skipped; everything after the
					// first '=' is taken as the value.
					if (eq > 0)
						map.put(decode(pairs[i].substring(0, eq)),
								decode(pairs[i].substring(eq + 1)));
				}
				list.add(map);
			}
		} catch (IOException e) {
			throw new RuntimeException("读安全日志文件出错：" + file.getName(), e);
		} finally {
			close(r);
		}
		return list;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			log.warn("关闭安全日志文件出错", e);
		}
	}
}
