/*
 * Formats the current moment as text using two shared static patterns, one for the date alone and
 * one for the date plus a time of day. Each getter creates a new Date when it is called and
 * formats it, so every call reads the clock again. The main method prints the current time, then
 * the result of comparing a fixed time string with now.
 */
package net.privatra.bsp.permit.pap.test;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.privatra.bsp.util.DateUtil;

/**
 * 工具类
 */
public class DateUtils{

    /**
     * 时间表示格式（年年年年月月日日" "时时：分分：秒秒）
     */
    private static SimpleDateFormat timeFormator =
	new SimpleDateFormat("yyyyMMdd HH:mm:ss");

    /**
     * 日期表示格式（年年年年月月日日）
     */
    private static SimpleDateFormat dateFormator =
	new SimpleDateFormat("yyyyMMdd");

    /**
     * 月表示格式（月月）
     */
    private static SimpleDateFormat monthFormator =
	new SimpleDateFormat("MM");

    /**
     * 取得当前系统时间
     *
     * @return String 当前系统时间（yyyyMMdd）
     */
    public static String getToday() {
        // The result is eight zero-padded digits: four for the year, then two for the month and
        // two for the day.
        Date newdate = new Date();
        return dateFormator.format(newdate);
    }

    /**
     * 取得当前系统时间
     *
     * @return String 当前系统时间（yyyyMMdd HH:mm:ss）
     */
    public static String getCurrentTime() {
        Date newdate = new Date();
        return timeFormator.format(newdate);
    }

    public static void main(String[] args){
        DateFormat bb= DateFormat.getDateInstance(DateFormat.FULL);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new java.util.Date());

        Calendar cal1 = Calendar.getInstance();

        // The printed time uses the same pattern as getCurrentTime, taken from the calendar that
        // was set to now just above.
        System.out.println("System Time: "+timeFormator.format(cal.getTime()));
        String startTime="20050323 21:26:51";
        System.out.println(DateUtil.compareDateTimeWithNow(startTime));
    }
}
