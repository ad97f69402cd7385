/*
 * Turns a Gregorian date into the lunar label for a calendar cell. getLunar converts the date to a
 * day offset from the base new year with dayNumber, then subtracts whole lunar years (yearDays)
 * and months (monthDays, leapDays) until the offset fits inside one; the rest is the day, named by
 * dayName or, on day one, by the month name. Every helper reads LUNAR_INFO at year minus
 * FIRST_YEAR.
 */
package net.privatra.bsp.calendar.domain.support;

/**
 * 公历日期换算为农历，给出日历格中显示的农历文字：
 * 农历初一显示月名（如"正月"、"闰四月"），其余日子显示日名（如"初二"、"十五"、"廿三"）。
 * 换算范围为公历1900年1月31日（农历1900年正月初一）至2100年12月31日，范围外返回空串。
 */
public class Lunar {

	/**
	 * 1900～2100年每个农历年的信息：低4位为闰月月份（0为无闰月），
	 * 第4～15位从高到低依次表示正月至十二月是否为大月（30天，否则29天），
	 * 第16位表示闰月是否为大月。
	 */
	private static final int[] LUNAR_INFO = {
		0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
		0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
		0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
		0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
		0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
		0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
		0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
		0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
		0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
		0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
		0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
		0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
		0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
		0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
		0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
		0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
		0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
		0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
		0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
		0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
		0x0d520 };                                                                                // 2100

	private static final int FIRST_YEAR = 1900;

	/** 公历1900年1月31日（农历1900年正月初一）的儒略日数 */
	private static final int BASE_DAY = dayNumber(1900, 1, 31);

	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "冬", "腊" };

	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private static final String[] TENS = { "初", "十", "廿", "三" };

	public Lunar() {
	}

	/**
	 * @param year 公历年
	 * @param month 公历月（1～12）
	 * @param day 公历日
	 * @return 农历文字；日期超出换算范围时返回空串
	 */
	public String getLunar(int year, int month, int day) {
		int offset = dayNumber(year, month, day) - BASE_DAY;
		// Dates before the base, or Gregorian years past the table's last year, return the empty
		// string.
		if (offset < 0 || year > FIRST_YEAR + LUNAR_INFO.length - 1) {
			return "";
		}
		int lunarYear = FIRST_YEAR;
		int days = yearDays(lunarYear);
		// Removes whole lunar years; what is left is the day index within lunarYear.
		while (offset >= days) {
			offset -= days;
			lunarYear++;
			days = yearDays(lunarYear);
		}
		int leap = leapMonth(lunarYear);
		boolean isLeap = false;
		int lunarMonth = 1;
		while (true) {
			days = monthDays(lunarYear, lunarMonth);
			if (offset < days) {
				break;
			}
			offset -= days;
			// A leap month follows the regular month of the same number, so once month leap is
			// used up its leap copy is tried before moving on; isLeap records a day landing in the
			// copy.
			if (lunarMonth == leap && !isLeap) {
				isLeap = true;
				days = leapDays(lunarYear);
				if (offset < days) {
					break;
				}
				offset -= days;
			}
			isLeap = false;
			lunarMonth++;
		}
		int lunarDay = offset + 1;
		if (lunarDay == 1) {
			return (isLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
		}
		return dayName(lunarDay);
	}

	private static String dayName(int d) {
		if (d == 10) {
			return "初十";
		}
		if (d == 20) {
			return "二十";
		}
		if (d == 30) {
			return "三十";
		}
		// The tens digit picks the prefix and the units digit the numeral: 2 gives 初二, 15 gives
		// 十五, 23 gives 廿三. 10, 20 and 30 are handled above because their units digit would index
		// DIGITS at -1.
		return TENS[d / 10] + DIGITS[d % 10 - 1];
	}

	/** 农历某年的总天数 */
	private static int yearDays(int y) {
		int sum = 348;
		// Walks bits 0x8000 down to 0x10, one per month; 348 is twelve 29-day months and each set
		// bit adds one, so seven big months and no leap month give 355.
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[y - FIRST_YEAR] & bit) != 0) {
				sum++;
			}
		}
		return sum + leapDays(y);
	}

	/** 农历某年闰月的天数，没有闰月时为0 */
	private static int leapDays(int y) {
		if (leapMonth(y) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29;
	}

	/** 农历某年闰哪个月，没有闰月时为0 */
	private static int leapMonth(int y) {
		return LUNAR_INFO[y - FIRST_YEAR] & 0xf;
	}

	/** 农历某年某月（非闰月）的天数 */
	private static int monthDays(int y, int m) {
		// Month 1 tests 0x8000 and month 12 tests 0x10, the same twelve bits yearDays counts.
		return (LUNAR_INFO[y - FIRST_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	/** 公历日期的连续日数（儒略日数），用于求两个日期相差的天数 */
	private static int dayNumber(int y, int m, int d) {
		// Julian Day Number by integer arithmetic: January and February count as months 10 and 11
		// of the previous March-based year, so each leap day falls at that year's end. For
		// January, a = 1, yy drops by one and mm = 10; for March, a = 0 and mm = 0.
		int a = (14 - m) / 12;
		int yy = y + 4800 - a;
		int mm = m + 12 * a - 3;
		return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
	}
}
