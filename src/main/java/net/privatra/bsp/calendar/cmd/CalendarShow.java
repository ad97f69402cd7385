/*
 * Builds the HTML for a two-month calendar. getShow writes a heading row of Chinese month names,
 * then one cell per month, each filled by a getMonth overload. That overload lays out a
 * Monday-first week grid with a NONEWORK checkbox for each day, and puts a row of Lunar text under
 * each week. The flag given at construction picks the overload: "0" checks the listed holidays and
 * colors today red, while any other value checks weekends and listed days. Months are zero-based
 * (0 is January), and only December is drawn when month is 11.
 */
package net.privatra.bsp.calendar.cmd;

import java.util.Calendar;
import java.util.List;

import net.privatra.bsp.calendar.domain.support.Lunar;

public class CalendarShow {
    /**
     * Indexed by zero-based month and used only for the headings in getShow.
     */
    private static final String strChineseMonth[] = { "一", "二", "三", "四",
        "五", "六", "七", "八", "九", "十", "十一", "十二" };

    //用于表格内循环显示月份
    private static final String str2month[] = { "01", "02", "03", "04", "05",
        "06", "07", "08", "09", "10", "11", "12" };

    //用于表格内循环显示日期
    private static final String str2day[] = { "01", "02", "03", "04", "05",
        "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
        "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
        "28", "29", "30", "31" };

    /**
     * "0" selects the layout driven by the holiday list and the current date; any other value
     * selects the layout that checks weekends by default.
     */
    private String flag = "0";

    public CalendarShow() {
    }

    public CalendarShow(String flag) {
        this.flag = flag;
    }

    /**
     * 对某个日期加工.
     * 1. 打钩;
     * 2. 标红;
     * 3. 加上农历.
     */
    private String getMonth(int year, int month, List strHoliday,int cur_year,int cur_day,int cur_mon) {
        // 将某月的全部天数放到表格中,最后不满1行的也加上table表格.7列
        StringBuffer sb1 = new StringBuffer();
        // sb collects the current week's day row and temp the matching lunar row; both are flushed
        // into sb1 on each Sunday, so every day row is followed directly by its lunar row.
        StringBuffer sb = new StringBuffer();
        StringBuffer temp = new StringBuffer();
        sb1
            .append("<tr align=center class=bgck><td height=20 width=14% >一</td><td width=14% >二</td><td width=14% >三</td><td width=14% >四</td><td width=14% >五</td><td width=15% class=f12c1>六</td><td width=15% class=f12c1>日</td></tr>");

        // Calendar.getInstance uses the default time zone and locale, and set takes a zero-based
        // month, the same convention as getShow's month argument.
        Calendar c1 = Calendar.getInstance();
        // 把c1定位在指定年月的第一天
        c1.set(year, month, 1);

        //最后一天的天数
        int dayofmonth = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean newweek = true;
        boolean first = true;
        // The roll at the end of the body moves forward one day without changing the month, so c1
        // stays in step with i up to dayofmonth.
        for (int i = 1; i <= dayofmonth; i++) {
            // 1=sunday,2=monday...7=sat
            int dayofweek = c1.get(Calendar.DAY_OF_WEEK);

            // 转换为1代表星期一，6代表星期六，7代表星期日
            if (dayofweek == 1) {
                dayofweek = 7;
            } else {
                dayofweek -= 1;
            }
            // The first day always opens a row and pads it with blank cells; for example, if the
            // 1st is a Wednesday, dayofweek becomes 3 and two blanks fill Monday and Tuesday.
            if (dayofweek == 1 || first) {
                sb.append("<tr align=center class=bgck >");
            }
            if (first) {
                for (int j = 1; j < dayofweek; j++) {
                    sb.append("<td style=\"border-bottom:0px\"><br></td>");
                }
            }
            //打勾
            String checked = "";

            //标红
            String work_id = "1";
            // Builds a yyyyMMdd key, e.g. year 2005, month 0, i 5 gives "20050105". Holiday list
            // entries must match it exactly, and it is also the checkbox value posted back.
            String tempStr = year + CalendarShow.str2month[month]
                + CalendarShow.str2day[i - 1];
            // Every element is cast to String, so a non-String entry throws ClassCastException; a
            // duplicate entry only sets the same values again.
            for (int t = 0; t < strHoliday.size(); t++) {
                if (tempStr.equals((String) strHoliday.get(t))) {
                    checked = " checked";
                    work_id = "0";
                }
            }
            sb.append("<td style=\"border-bottom:0px\" id=\"" + work_id
                + "\">");
            //标红当天
            if (year == cur_year && i == cur_day && month == cur_mon) {
                sb.append("<font color=red>");
                sb.append(String.valueOf(i));
                sb.append("</font>");
            } else {
                sb.append(String.valueOf(i));
            }
            sb.append("<input type=checkbox name=\"NONEWORK\" " + " value="
                + tempStr + checked + ">").append("</td>");
            // Sunday closes the week: the day row is appended first, then the lunar row below it
            // in the second check.
            if (dayofweek == 7) {
                sb.append("</tr>");
                sb1.append(sb.toString());
                sb = new StringBuffer();
            }

            if (dayofweek == 1 || first) {
                temp.append("<tr align=center class=bgck >");
            }
            if (first) {
                for (int j = 1; j < dayofweek; j++) {
                    temp.append("<td >").append("<br>").append("</td>");
                }
            }
            String str_date = String.valueOf(i);
            temp.append("<td style=\"font-size:8pt;\">");

            Lunar lunar = new Lunar();
            // Lunar takes a one-based month, hence month + 1.
            String nongli = lunar.getLunar(year, month + 1, i);
            temp.append(nongli).append("</td>");

            if (dayofweek == 7) {
                temp.append("</tr>");
                sb1.append(temp.toString());
                temp = new StringBuffer(); ;
            }
            first = false;
            c1.roll(Calendar.DAY_OF_MONTH, 1);
        }
        // Appends any unfinished last week, i.e. when the month does not end on a Sunday, with the
        // day row before the lunar row.
        sb1.append(sb.toString());
        sb1.append(temp.toString());
        sb1.append("</tr>");
        return sb1.toString();
    }

    /**
     * month is zero-based but cur_month is one-based. For example, getShow(2005, 10, list, 2005,
     * 3, 11) with flag "0" draws November and December, with 3 November in red.
     */
    public String getShow(int year, int month, List strHoliday, int cur_year,
        int cur_day, int cur_month) {
        StringBuffer sb = new StringBuffer();
        sb.append("<table width=\"100%\">");
        sb.append("<tr><td width=\"50%\" align=center>").append(
            strChineseMonth[month]).append("月").append("</td>");
        sb.append("<td width=\"50%\" align=center>").append(
            month < 11 ? strChineseMonth[month + 1] + "月" : "").append("</td></tr>");
        sb.append("</table>");
        //将表格画出
        sb.append("<table width=\"100%\" border=1 id=\"tblContent\" class=\"tblContent\">");
        sb.append("<tr><td width=\"50%\" valign=\"top\" align=center><table valign=\"top\">");
        //组织月工作日
        String s;
        if (flag.equals("0")) {
	        s = getMonth(year, month, strHoliday,cur_year,cur_day,cur_month-1);
	        sb.append(s);
	        sb.append("</table></td>");
	        month++;
	        // December (11) has no following month in the same year, so output stops after the
	        // first month's cell.
	        if (month > 11) {
	            return sb.toString();
	        }
	        sb.append("<td width=\"50%\" valign=\"top\" align=center><table valign=\"top\">");
	        s = getMonth(year, month, strHoliday,cur_year,cur_day,cur_month-1);
	        sb.append(s);
	        sb.append("</table></td></tr></table></div>");
        } else {
	        // This path never uses cur_year, cur_day or cur_month, so no day is highlighted.
	        s = getMonth(year, month, strHoliday);
	        sb.append(s);
	        sb.append("</table></td>");
	        month++;
	        if (month > 11) {
	            return sb.toString();
	        }
	        sb.append("<td width=\"50%\" valign=\"top\" align=center><table valign=\"top\">");
	        s = getMonth(year, month, strHoliday);
	        sb.append(s);
	        sb.append("</table></td></tr></table></div>");
        }
        return sb.toString();
    }

    /**
     * 对某个日期加工.
     * 1. 打钩;
     * params:int year, int month, List strHoliday
     */
    private String getMonth(int year, int month, List strHoliday) {
        // 将某月的全部天数放到表格中,最后不满1行的也加上table表格.7列
        StringBuffer sb1 = new StringBuffer();
        StringBuffer sb = new StringBuffer();
        StringBuffer temp = new StringBuffer();
        sb1
            .append("<tr align=center class=bgck><td height=20 width=14% >一</td><td width=14% >二</td><td width=14% >三</td><td width=14% >四</td><td width=14% >五</td><td width=15% class=f12c1>六</td><td width=15% class=f12c1>日</td></tr>");

        Calendar c1 = Calendar.getInstance();

        // 把c1定位在指定年月的第一天
        c1.set(year, month, 1);

        //最后一天的天数
        int dayofmonth = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean newweek = true;
        boolean first = true;
        for (int i = 1; i <= dayofmonth; i++) {
            // 1=sunday,2=monday...7=sat
            int dayofweek = c1.get(Calendar.DAY_OF_WEEK);

            // 转换为1代表星期一，6代表星期六，7代表星期日
            if (dayofweek == 1) {
                dayofweek = 7;
            } else {
                dayofweek -= 1;
            }
            if (dayofweek == 1 || first) {
                sb.append("<tr align=center class=bgck >");
            }
            if (first) {
                for (int j = 1; j < dayofweek; j++) {
                    sb.append("<td style=\"border-bottom:0px\"><br></td>");
                }
            }
            // 默认星期六、日打钩，其他不打钩
            String checked = (dayofweek == 7 || dayofweek == 6) ? " checked"
                : "";

            // Same yyyyMMdd key as in the other overload, e.g. "20051231" for year 2005, month 11,
            // i 31.
            String tempStr = year + CalendarShow.str2month[month]
                + CalendarShow.str2day[i - 1];
            // A match can only add a check; Saturdays and Sundays are already checked whether or
            // not they are listed.
            for (int t = 0; t < strHoliday.size(); t++) {
                if (tempStr.equals((String) strHoliday.get(t))) {
                    checked = " checked";
                }
            }
            // Unlike the flag "0" layout, the cell has no id, and the day number is never colored.
            sb.append(
                "<td style=\"border-bottom:0px\">").append(
                String.valueOf(i)).append(
                "<font class=f12c1>").append(
                "<input type=checkbox name=\"NONEWORK\" " + " value="
                + tempStr + checked + ">").append("</font></td>");
            if (dayofweek == 7) {
                sb.append("</tr>");
                sb1.append(sb.toString());
                sb = new StringBuffer();
            }

            if (dayofweek == 1 || first) {
                temp.append("<tr align=center class=bgck >");
            }
            if (first) {
                for (int j = 1; j < dayofweek; j++) {
                    temp.append("<td >").append("<br>").append("</td>");
                }
            }
            String str_date = String.valueOf(i);
            temp.append("<td style=\"font-size:8pt;\">");

            Lunar lunar = new Lunar();
            String nongli = lunar.getLunar(year, month + 1, i);
            temp.append(nongli).append("</td>");

            if (dayofweek == 7) {
                temp.append("</tr>");
                sb1.append(temp.toString());
                temp = new StringBuffer(); ;
            }
            first = false;
            c1.roll(Calendar.DAY_OF_MONTH, 1);
        }
        sb1.append(sb.toString());
        sb1.append(temp.toString());
        sb1.append("</tr>");
        return sb1.toString();
    }
}
