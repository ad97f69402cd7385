/*
 * Null-aware empty-string test, and replacement of a single occurrence.
 */
package net.privatra.bsp.util;

public class StringUtil {
	/**
	 * 判断传入的字符是否为空串
	 * 
	 * @param str 传入的字符串
	 * @return 空串则返回true，非空串则返回false
	 */
	public static boolean isEmptyString(String str){
		// Whitespace counts as non-empty, so " " returns false.
		if(str == null || str.equals("")){
			return true;		
		}else{
			return false;
		}
	}

	public static String replace(String s,String target,String replace){
		if(s == null || target == null || replace == null){
		  throw new RuntimeException("字符串运算错误，进行字符串替换操作时参数不正确。");
		}
		
		// Only the first match is replaced: replace("a-b-c", "-", "+") gives "a+b-c". An empty
		// target matches at 0, so the replacement is put in front.
		int start = s.indexOf(target);
		if(start == -1){
			return s;		
		}
		
		String out = s.substring(0,start) + replace + s.substring(start+target.length());
		
		return out;
	}
	
}
