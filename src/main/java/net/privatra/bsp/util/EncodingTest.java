/*
 * Prints a string's encoded bytes, or its UTF-16 chars split into bytes, as hex on standard
 * output.
 */
package net.privatra.bsp.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncodingTest {
	
	private static Log log = LogFactory.getLog(EncodingTest.class);
	
	public static void printbyte(String str, String encoding){
	    byte[] bt = null;
	    try {
			bt = str.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			
			// For an unsupported encoding name, the error is logged and nothing is printed.
			log.error("",e);
			return;
		}
	    for(int i = 0; i < bt.length; i ++){
	        // Masking stops sign extension: byte -28 prints as e4, not ffffffe4. Values below 0x10
	        // print as one digit.
	        int hex = bt[i] & 0x00FF;
	        System.out.print(Integer.toHexString(hex) + " ");
	    }
	    System.out.println("encoding = "+encoding+" length = " + bt.length);
	}

	
	public static void printchar(String str){
	    for(int i = 0; i < str.length(); i ++){
	       char c_name=str.charAt(i);
	       // Splits each char into high and low byte; 'A' (0x0041) prints as "0 41".
	       int low= c_name&0x00FF;
	       int hight=(c_name>>8)&0x00FF;
	       System.out.println(Integer.toHexString(hight)+" "+Integer.toHexString(low));
	    }
	}
		
}
