/*
 * Holds the licence details as process-wide static fields: root name, user and session limits, a
 * pass flag, an expiry time and the permitted module list. staticToString prints all of them on
 * one line, and isContains tests a module id against the list.
 */
package net.privatra.bsp.util.cryto;

import java.util.Date;

public class BSPRegInfo {
	public static String rootName = null;
	public static int userNumberLimit = -1;
	public static int sessionNumberLimit = -1;
	public static boolean isPassed = false;
	public static Date expirationTime = new Date(0);
	/*支持两种：
	 * ALL
	 * 或者完全模块id的列表，以;为分割
	 * 
	 */
	public static String function="";
	public static  String staticToString(){
		StringBuffer buf=new StringBuffer();
		buf.append("BSPRegInfo:[");
		buf.append("isPassed=").append(isPassed);
		buf.append(",rootName=").append(rootName);
		buf.append(",userNumberLimit=").append(userNumberLimit);
		buf.append(",sessionNumberLimit=").append(sessionNumberLimit);
		buf.append(",expirationTime=").append(expirationTime);
		buf.append(",function=").append(function);
		buf.append("]");
		return buf.toString();
	}
	/**
	 * Splits function on semicolons and compares each entry exactly and case-sensitively with
	 * symbol. An ALL entry allows every symbol, and a null symbol gives false unless ALL is
	 * listed.
	 */
	public static boolean isContains(String symbol){
		String[] strs= function.split(";");
		for (int i=0;i<strs.length; i++){
			if ("ALL".equals(strs[i])){
				return true;
			}
			if(strs[i].equals( symbol)) {
				return true;
			}
		}
		return false;
	}
}
