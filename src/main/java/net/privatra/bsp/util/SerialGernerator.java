/*
 * Builds a key from the fixed prefix pk12345 plus a random UUID with its four hyphens removed: 7 +
 * 32 = 39 characters.
 */
package net.privatra.bsp.util;

public class SerialGernerator {

	/**
	 * 产生测试数据所需的主键
	 * @return 主键串编号
	 */
	public static String getNextKey() {
		String nextKey = "pk12345";
		
		nextKey = nextKey + java.util.UUID.randomUUID().toString().replace("-", "");
			
		return nextKey;
	}
	
	
}
