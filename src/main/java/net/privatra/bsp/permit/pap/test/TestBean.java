/*
 * Prints the results of StringBuffer and String replacement calls on literal text, and declares
 * two f overloads that differ in their parameter lists.
 */
package net.privatra.bsp.permit.pap.test;

public class TestBean {

	public int f( ) {
		return 1;
	}
	public void f( int a ) {
	}
	public static void main(String[] args) {
      StringBuffer renewResult = new StringBuffer("CORPCODE");
      System.out.println(renewResult.indexOf("CORPCODE"));
      // replace edits the buffer in place and returns that same buffer: indexOf gives 0, so chars
      // 0 to 8 become "00000000", and the println below shows this same text.
      System.out.println(renewResult.replace(
      renewResult.indexOf("CORPCODE"),
      renewResult.indexOf("CORPCODE")+"CORPCODE".length(), "00000000"));
      System.out.println(renewResult);
      StringBuffer sb=new StringBuffer("CORP");
      // Appends one zero for each char of length difference, 8 minus 4, which gives "CORP0000".
      for (int i=0;i<"CORPCODE".length()-"CORP".length();i++){
    	  sb.append("0");
      }
      System.out.println(sb);
      StringBuffer rr = new StringBuffer(
              "dsfasd");
      StringBuffer bb = new StringBuffer("ABB");
      // Index 0 is replaced by "B", so "ABB" becomes "BBB", and bb itself holds the new text.
      System.out.println(bb.replace(bb.indexOf("A"),bb.indexOf("A")+1,"B"));
      System.out.println(bb);
      String old="AAAABBBB";
      // replaceAll treats the first argument as a pattern; here it is plain letters, so the result
      // is "CCCCCBBBB".
      String newold=old.replaceAll("AAAA","CCCCC");
      System.out.println(newold);
      String ssss=null;
      System.out.println(ssss);
	}
}
