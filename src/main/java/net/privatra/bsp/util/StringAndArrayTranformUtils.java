/*
 * Splits a comma-separated string into parts, trimming every part that is not blank.
 */
package net.privatra.bsp.util;

public class StringAndArrayTranformUtils {

	public static String[] getArrayFromString(String fields) {
		if(fields==null||fields.equals("")){
	    	  return new String[0]; 
	    }else{
	    	String[] memberId=fields.split(",");
	    	if(memberId!=null){
	    	  for (int i = 0; i < memberId.length; i++) {
                  // Blank parts stay as they are, and String.split drops empty parts at the end:
                  // "a, b,,c," gives [a, b, "", c], and " ,x" gives [" ", x].
                  if(!"".equals(memberId[i].trim())){
                	  memberId[i]=memberId[i].trim();
                  }
	    	  }
	    	}
	    	return memberId;
	    }			
	}
	
	
}
