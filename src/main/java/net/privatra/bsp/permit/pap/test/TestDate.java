/*
 * Prints how many days a month has, using a calendar set through lenient field values.
 */
package net.privatra.bsp.permit.pap.test;

import java.util.Calendar;

public class TestDate {
	public static void main(String[] args) {
		Calendar ca = Calendar.getInstance( );
		// Month 1 is February, and day 0 rolls back to the last day of January, so the maximum
		// printed is 31.
		ca.set(2004,1,0);
		int month=5;
		int dayofmonth = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
		System.out.println(dayofmonth);
	}
 public static String getVERInfo()
  {
    return "$Date: 2005/02/03 12:29:22 $,$Author: devuser $,$Revision: 1.4 $";
  }
}
