/*
 * Copies one directory entry into a row of PUB_LDAP_USER. process reads five attributes in a fixed
 * order, decodes byte values as UTF-8, trims each value and cuts it to its column's byte limit
 * with subString, then inserts the row with one prepared statement. ATTRIBUTES, LENGTHS and the
 * placeholders of INSERT_SQL line up by index, so all three must change together. The connection
 * comes from the caller and is not closed here.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import net.privatra.bsp.util.AdaptorRunner;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LDAP 用户管道：把目录中的一个用户条目（uid, cn, userPassword, mail, mobile）写入 PUB_LDAP_USER，
 * 超长的值按列宽截断。
 */
public class LdapPipe implements AdaptorRunner.Pipe {
	protected Connection _dbConnection;

	private static Log log = LogFactory.getLog(LdapPipe.class);

	private static final String INSERT_SQL = "INSERT INTO PUB_LDAP_USER (USER_ID,USER_NAME,PASSWORD,E_MAIL,MOBILE) VALUES (?,?,?,?,?)";

	private static final String[] ATTRIBUTES = { "uid", "cn", "userPassword", "mail", "mobile" };

	/**
	 * Limits are in bytes of the UTF-8 encoding, not characters.
	 */
	private static final int[] LENGTHS = { 50, 100, 200, 200, 50 };

	public LdapPipe(Connection dbConnection) {
		_dbConnection = dbConnection;
	}

	public void process(Attributes entry) throws NamingException, SQLException, UnsupportedEncodingException {
		String[] values = new String[ATTRIBUTES.length];
		for (int i = 0; i < ATTRIBUTES.length; i++) {
			Attribute attr = entry.get(ATTRIBUTES[i]);
			// Attribute.get() yields only the first value, so extra values of a multi-valued
			// attribute are dropped; a missing attribute becomes a null column.
			Object value = attr == null ? null : attr.get();
			// Values that are neither byte[] nor String make this cast throw ClassCastException.
			String s = value instanceof byte[] ? new String((byte[]) value, "UTF-8") : (String) value;
			values[i] = s == null ? null : subString(s.trim(), LENGTHS[i], "UTF-8");
		}
		// Without a uid there is no USER_ID, so the entry is logged and skipped rather than
		// inserted.
		if (values[0] == null || values[0].length() == 0) {
			log.debug("忽略没有uid的条目: " + values[1]);
			return;
		}
		PreparedStatement ps = _dbConnection.prepareStatement(INSERT_SQL);
		try {
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			ps.executeUpdate();
		} finally {
			// Closing in finally releases the statement even when executeUpdate throws.
			ps.close();
		}
	}

	/**
	 * @return str 按 encoding 编码后不超过 length 个字节的最长前缀（不截断字符）
	 */
	public static String subString(String str, int length, String encoding) throws UnsupportedEncodingException {
		// The whole string is returned unchanged when it already fits.
		if (str == null || str.getBytes(encoding).length <= length) {
			return str;
		}
		int bytes = 0;
		int i = 0;
		while (i < str.length()) {
			// Stepping by code point keeps surrogate pairs whole. Example with length 5 and
			// "aé中b": byte counts 1, then 3, then 6 > 5, so the loop stops at index 2 and returns
			// "aé".
			int next = str.offsetByCodePoints(i, 1);
			bytes += str.substring(i, next).getBytes(encoding).length;
			if (bytes > length) {
				break;
			}
			i = next;
		}
		return str.substring(0, i);
	}
}
