/*
 * Resolves the table names for menu, menu structure, menu system, menu type and user parameter
 * data. Each name starts from a built-in default and is replaced by a key from the classpath
 * resource menuTable.props when the class is initialized. The static getters return whatever value
 * was resolved, and nothing in the class changes the fields after that.
 */
package net.privatra.bsp.util;

import java.io.InputStream;
import java.util.Properties;

public class MenuTableUtil {

	private static String PROPERTIES_FILE = "menuTable.props";
	/**
	 * Property keys; each one feeds the field with the same name minus the _KEY suffix.
	 */
	private static String MENU_TABLE_KEY = "MENU_TABLE";
	private static String MENU_PERITEM_TABLE_KEY = "MENU_PERITEM_TABLE";
	private static String MENU_STRU_TABLE_KEY = "MENU_STRU_TABLE";
	private static String MENU_STRU_TYPE_TABLE_KEY = "MENU_STRU_TYPE_TABLE";
	private static String MENU_SYS_TABLE_KEY = "MENU_SYS_TABLE";
	private static String MENU_SYSITEM_TABLE_KEY = "MENU_SYSITEM_TABLE";
	private static String MENU_TYPE_TABLE_KEY = "MENU_TYPE_TABLE";
	private static String USER_PARMS_TABLE_KEY = "USER_PARMS_TABLE";

	/**
	 * Defaults, kept when the resource is missing or has no usable value for the key.
	 */
	private static String MENU_TABLE = "PUB_MENU";
	private static String MENU_PERITEM_TABLE = "PUB_MENU_PERITEM ";
	private static String MENU_STRU_TABLE = "PUB_MENU_STRU ";
	private static String MENU_STRU_TYPE_TABLE = "PUB_MENU_STRU_TYPE ";
	private static String MENU_SYS_TABLE = "PUB_MENU_SYS ";
	private static String MENU_SYSITEM_TABLE = "PUB_MENU_SYSITEM ";
	private static String MENU_TYPE_TABLE = "PUB_MENU_TYPE ";
	private static String USER_PARMS_TABLE = "PUB_USER_PARMS ";

	static {
		reloadProperties();
	}

	private static void reloadProperties() {
		try {
			Properties properties = new Properties();
			// 使用ClassLoader加载properties配置文件生成对应的输入流
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(PROPERTIES_FILE);
			properties.load(in);

			// A key replaces its default only when it is present and non-empty, so MENU_TABLE=
			// leaves PUB_MENU in place.
			if (properties.getProperty(MENU_TABLE_KEY) != null && !"".equals(properties.getProperty(MENU_TABLE_KEY))) {
				MENU_TABLE = properties.getProperty(MENU_TABLE_KEY);
			}

			// Here any value that is present replaces the default, so MENU_PERITEM_TABLE= yields
			// an empty table name.
			if (properties.getProperty(MENU_PERITEM_TABLE_KEY) != null) {
				MENU_PERITEM_TABLE = properties.getProperty(MENU_PERITEM_TABLE_KEY);
			}

			if (properties.getProperty(MENU_STRU_TABLE_KEY) != null
					&& !"".equals(properties.getProperty(MENU_STRU_TABLE_KEY))) {
				MENU_STRU_TABLE = properties.getProperty(MENU_STRU_TABLE_KEY);
			}
			if (properties.getProperty(MENU_STRU_TYPE_TABLE_KEY) != null
					&& !"".equals(properties.getProperty(MENU_STRU_TYPE_TABLE_KEY))) {
				MENU_STRU_TYPE_TABLE = properties.getProperty(MENU_STRU_TYPE_TABLE_KEY);
			}
			if (properties.getProperty(MENU_SYS_TABLE_KEY) != null
					&& !"".equals(properties.getProperty(MENU_SYS_TABLE_KEY))) {
				MENU_SYS_TABLE = properties.getProperty(MENU_SYS_TABLE_KEY);
			}
			if (properties.getProperty(MENU_SYSITEM_TABLE_KEY) != null
					&& !"".equals(properties.getProperty(MENU_SYSITEM_TABLE_KEY))) {
				MENU_SYSITEM_TABLE = properties.getProperty(MENU_SYSITEM_TABLE_KEY);
			}

			if (properties.getProperty(MENU_TYPE_TABLE_KEY) != null
					&& !"".equals(properties.getProperty(MENU_TYPE_TABLE_KEY))) {
				MENU_TYPE_TABLE = properties.getProperty(MENU_TYPE_TABLE_KEY);
			}

			if (properties.getProperty(USER_PARMS_TABLE_KEY) != null
					&& !"".equals(properties.getProperty(USER_PARMS_TABLE_KEY))) {
				USER_PARMS_TABLE = properties.getProperty(USER_PARMS_TABLE_KEY);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getMenuTable() {
		return MENU_TABLE;
	}

	public static String getMenuPerItemTable() {
		return MENU_PERITEM_TABLE;
	}

	public static String getMenuStruTable() {
		return MENU_STRU_TABLE;
	}

	public static String getMenuStruTypeTable() {
		return MENU_STRU_TYPE_TABLE;
	}

	public static String getMenuSysTable() {
		return MENU_SYS_TABLE;
	}

	public static String getMenuSysItemTable() {
		return MENU_SYSITEM_TABLE;
	}

	public static String getMenuTypeTable() {
		return MENU_TYPE_TABLE;
	}

	public static String getUserParmsTable() {
		return USER_PARMS_TABLE;
	}

}
