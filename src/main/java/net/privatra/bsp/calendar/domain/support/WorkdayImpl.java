package net.privatra.bsp.calendar.domain.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.privatra.bsp.calendar.dao.IWorkdayDao;
import net.privatra.bsp.calendar.data.Workday;
import net.privatra.bsp.calendar.domain.IWorkday;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 组织内码，公休日期的领域服务实现类.
 * 该业务主要处理组织内码，公休日期的业务逻辑
 */
public class WorkdayImpl extends BaseDomain implements IWorkday {
	private static Log log = LogFactory.getLog(WorkdayImpl.class);

	/**
	 * Injected by setter. initDomain rejects null, and every method here dereferences it without
	 * its own check.
	 */
	private IWorkdayDao workdayDao = null;

	/**
	 * 根据solar_date删除一条指定的记录
	 * 
	 * @param solarDate
	 *            日期
	 * @param organId
	 *            组织内码
	 */
	public void deleteWorkday(String solarDate, String organId) {
		getWorkdayDao().deleteWorkday(solarDate, organId);
	}

	/**
	 * 获得指定组织内码在指定日期的记录
	 * 
	 * @param   solarDate 日期
	 * @param   organId 组织内码
	 * @return Workday 符合条件的对象
	 */
	public Workday getWorkday(String solarDate, String organId) {
		return getWorkdayDao().getWorkday(solarDate, organId);
	}

	/**
	 * 保存一条工作日记录，同一组织同一日期已存在时抛出异常
	 * 
	 * @param pubOrganWorkday:
	 *            workday的属性
	 * @return 保存后的工作日对象
	 */
	public Workday insertWorkday(Workday pubOrganWorkday) {
		// Keeps solarDate plus organId unique by refusing to insert when a row already exists.
		if (getWorkdayDao().getWorkday(pubOrganWorkday.getSolarDate(),
				pubOrganWorkday.getOrganId()) != null) {
			throw new RuntimeException("已经提交保存，不能重复提交，请返回！");
		}
		return getWorkdayDao().insertWorkday(pubOrganWorkday);
	}

	/**
	 * 更新一条工作日记录
	 * 
	 * @param pubOrganWorkday 工作日对象
	 */
	public Workday updateWorkday(Workday pubOrganWorkday) {
		return getWorkdayDao().updateWorkday(pubOrganWorkday);
	}

	public IWorkdayDao getWorkdayDao() {
		return workdayDao;
	}

	public void setWorkdayDao(IWorkdayDao dao) {
		this.workdayDao = dao;
	}

	/**
	 * Fails fast on a missing DAO, so the error names the configuration instead of a later
	 * NullPointerException.
	 */
	protected void initDomain() {
		if (getWorkdayDao() == null) {
			throw new RuntimeException("WorkdayDomainImpl配置错误,属性"
					+ "pubOrganWorkdayDao不能为空");
		}
	}

	/*
	 * 取年份对应的年历
	 * 
	 * @param organId 组织内码
	 * 
	 * @param year 年份
	 */
	public List getList(String organId, String year) {
		List list = getWorkdayDao().getList(organId, year);
		return list;
	}

	/**
	 * 保存一组工作日记录
	 */
	public List insertList(List list) {

		// Every element must be a Workday. The first duplicate throws, and the elements before it
		// have already been passed to insertWorkday.
		for (int i = 0; i < list.size(); i++) {
			Workday pubOrganWorkday = (Workday) list.get(i);
			insertWorkday(pubOrganWorkday);
		}
		return list;
	}

	/**
	 * 删除该年份的年历后重新保存一组工作日记录
	 * 
	 * @param  list 工作日列表(workday的属性)
	 * @param  year 年份
	 * @param organId 组织内码
	 */
	public List updateList(List list, String year, String organId) {
		//先删除,然后插入
		delList(organId, year);
		// 插入工作日列表
		for (int i = 0; i < list.size(); i++) {
			// The year's rows were deleted first, so they no longer trip the duplicate check. Rows
			// for another year or organization still can.
			Workday pubOrganWorkday = (Workday) list.get(i);
			insertWorkday(pubOrganWorkday);
		}
		return list;
	}

	/*
	 * 删除年份对应的年历
	 * 
	 * @param organId 组织内码
	 * 
	 * @param year 年份
	 */
	public void delList(String organId, String year) {
		getWorkdayDao().delList(organId, year);
	}

	/**
	 * 根据组织内码查询该组织内码的工作日所在的年份
	 * 
	 * @param   organId 组织内码
	 * @return  年份列表
	 */
	public List getHasYears(String organId) {
		List list = getWorkdayDao().getHasYears(organId);
		return list;
	}

	/**
	 * 取在指定的时间范围内有多少个工作日.
	 * 
	 * @param begin_date
	 * @param end_date
	 * @return 工作日的个数
	 */
	public int getCountWorkDay(String organId, String begin_date,
			String end_date) {
		// The year is the first four characters of begin_date, e.g. "20050315" gives "2005". Only
		// that year is checked, not the year of end_date.
		String id = getOrganIdHasWorkDay(organId, begin_date.substring(0, 4));
		int count = getWorkdayDao().getCountWorkDay(id, begin_date, end_date);
		return count;
	}

	/**
	 * 从指定的时间段内升序取第一个工作日
	 * 
	 * @param begin_date
	 * @param end_date
	 * @return 时间段内的第一个工作日,没有则返回null
	 */
	public Workday getFirstWorkDay(String organId, String begin_date,
			String end_date) {

		// Text comparison orders dates only when both are fixed-width yyyyMMdd, e.g. "20050131" <
		// "20050201".
		if (begin_date.compareTo(end_date) > 0)
			throw new RuntimeException("开始日期应在结束日期之前");
		String id = getOrganIdHasWorkDay(organId, begin_date.substring(0, 4));
		Workday nextWorkday = getNextWorkDay(id, begin_date);
		// A next work day past end_date means the range holds none, so null is returned.
		if (nextWorkday.getSolarDate().compareTo(end_date) > 0)
			return null;
		else
			return nextWorkday;
	}

	/**
	 * 根据solar_date升序取下一个工作日.
	 * @param date 日期
	 * @return Workday 升序排列的下一个工作日
	 */
	public Workday getNextWorkDay(String organId, String date) {
		// Throws when the organization has no calendar for the date's year.
		String id = getOrganIdHasWorkDay(organId, date.substring(0, 4));
		Workday nextWorkday = getWorkdayDao().getNextWorkDay(id, date);
		return nextWorkday;
	}

	/**
	 * 根据solar_date升序取下一个n个工作日.
	 * @param date 日期
	 * @return Workday 升序排列的下一个n个工作日
	 */
	public Workday getNextNworkDay(String organId, String date) {
		String id = getOrganIdHasWorkDay(organId, date.substring(0, 4));
		Workday nextNWorkday = getWorkdayDao().getNextNworkDay(id, date);
		return nextNWorkday;
	}

	/**
	 * 根据solar_date降序取前一个工作日.
	 * @param date 日期
	 * @return Workday 日期前的一个工作日
	 */
	public Workday getPreWorkDay(String organId, String date) {
		String id = getOrganIdHasWorkDay(organId, date.substring(0, 4));
		Workday preWorkday = getWorkdayDao().getPreWorkDay(id, date);
		return preWorkday;
	}

	/**
	 * 根据solar_date降序取日期前n个工作日
	 * @param date 日期
	 * @return Workday 日期前的n个工作日
	 */
	public Workday getPreNworkDay(String organId, String date) {
		String id = getOrganIdHasWorkDay(organId, date.substring(0, 4));
		Workday preNworkday = getWorkdayDao().getPreNworkDay(id, date);
		return preNworkday;
	}

	/** 判断该组织内码是否有工作日
	 * @param   organId 组织内码
	 * @param year 年份
	 * @return boolean 如果该组织内码在指定的年份内有工作日返回true,否则返回false
	 */
	public boolean hasWorkDay(String organId, String year) {
		// A year counts as having a calendar if any row exists, whether or not it is marked as a
		// work day.
		List list = getList(organId, year);
		if (list == null || list.size() == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 确认该组织内码在指定年份内有工作日历，没有则抛出异常
	 * @param   organId 组织内码
	 * @param year 年份
	 * @return 组织内码
	 */
	public String getOrganIdHasWorkDay(String organId, String year) {
		//先判断该组织内码在该年份内是否有工作日
		boolean flag = hasWorkDay(organId, year);
		// Returns organId unchanged; the method acts only as a guard.
		if (flag)
			return organId;
		else {
			throw new RuntimeException("该组织没有该年的工作日历!");
		}
	}

	/**
	 * 取在指定的时间范围内的日历
	 * @param beginDay
	 * @param endDay
	 * @return 在指定的时间范围内的日历
	 */
	public List getListForPeriod(String organId, String beginDay, String endDay) {
		// No year guard here, unlike the work-day queries.
		List list = getWorkdayDao().getListForPeriod(organId, beginDay, endDay);
		return list;
	}

	/**
	 * 获得包括当前日期的在指定的时间间隔之后的第一个工作日.
	 * @param   beginDay 开始日期yyyyMMdd
	 * @param   period 时间间隔的天数
	 * @return 开始日期加上时间间隔后包括当日的第一个工作日
	 */

	public Workday getWorkDayAfterPeriod(String organId, String beginDay,
			String period) {
		// Only null is rejected here; an empty or malformed string fails later in parsing.
		if (organId == null) {
			throw new RuntimeException("组织内码不能为空！");
		}
		if (beginDay == null) {
			throw new RuntimeException("开始日期不能为空！");
		}
		if (period == null) {
			throw new RuntimeException("时间间隔不能为空！");
		}
		// SimpleDateFormat is lenient by default, so "20050230" parses as 2 March 2005 instead of
		// failing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String date;
		try {
			Calendar ca = Calendar.getInstance();
			ca.setTime(sdf.parse(beginDay));
			// Calendar.add rolls over months and years, e.g. "20050228" plus "3" gives "20050303".
			// A negative period moves backwards.
			ca.add(Calendar.DATE, Integer.parseInt(period));
			date = sdf.format(ca.getTime());
		} catch (Exception e) {
			throw new RuntimeException("开始日期或者时间间隔不是有效的时间格式！");
		}
		// The shifted date itself is returned if it is a work day. No year guard is applied before
		// this call.
		return getWorkdayDao().getNextWorkDayIncludeSelf(organId, date);
	}

	/**
	 * 根据当前的日期，判断在其后的第N个工作日
	 * @param   beginDay 开始日期yyyyMMdd
	 * @param   n 工作日的天数
	 * @return Workday 返回在指定日期加上n个工作日后的第一个工作日，
	 */
	public Workday getWorkDayAfterNWorkDay(String organId, String beginDay,
			String n) {
		int day;
		try {
			// n must be a decimal integer string, e.g. "5" gives 5. The year guard is not applied
			// here.
			day = Integer.parseInt(n);
		} catch (Exception e) {
			throw new RuntimeException("工作日天数不是有效的时间格式！");
		}
		return getWorkdayDao().getWorkDayAfterNWorkDay(organId, beginDay, day);
	}

	/**
	 * 根据当前的日期，判断在其前的的第N个工作日
	 * @param endDay 结束日期yyyyMMdd
	 * @param   n 第n个工作日
	 * @return Workday 第n个工作日
	 */
	public Workday getWorkDayBeforeNWorkDay(String organId, String endDay,
			String n) {
		int day;
		try {
			// Same parsing rule as getWorkDayAfterNWorkDay. The year guard is not applied here
			// either.
			day = Integer.parseInt(n);
		} catch (Exception e) {
			throw new RuntimeException("工作日天数不是有效的时间格式！");
		}
		return getWorkdayDao().getWorkDayBeforeNWorkDay(organId, endDay, day);
	}

}
